/*
 * White panel inflated from the warning backup layout, whose single button reports taps to a
 * BackupClickListener. The two setters fill plain fields in any order, and both fields are read
 * only at tap time. A tap before setWallet therefore passes null, and a tap with no listener does
 * nothing.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.views.widget.BackupClickListener;

/**
 * White panel with a backup button. Clicks are forwarded to the listener together with the wallet
 * given to setWallet.
 */
public class BackupWarningView extends FrameLayout implements View.OnClickListener {
    private BackupClickListener listener;

    private Wallet wallet;

    public BackupWarningView(@NonNull Context context) {
        // Both shorter constructors chain down to the three-argument one, so every construction
        // path sets the background and inflates the layout.
        this(context, null);
    }

    public BackupWarningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackupWarningView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(R.layout.layout_dialog_warning_backup);
    }

    private void inflateLayout(@LayoutRes int layout) {
        // The colour is set on this FrameLayout itself, so it shows behind the inflated children.
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        // The button can be found here because the layout was inflated with attachToRoot true,
        // which makes it a child of this view.
        findViewById(R.id.backup_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backup_action) {
            if (listener != null) listener.onBackupClick(view, wallet);
        }
    }

    public void setOnPositiveClickListener(BackupClickListener listener) {
        this.listener = listener;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }
}
