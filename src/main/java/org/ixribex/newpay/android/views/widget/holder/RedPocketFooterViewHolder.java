package org.ixribex.newpay.android.views.widget.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.ixribex.newpay.android.R;

/**
 * The last row of a red pocket's detail: a spinner while more receipts load and, for a pocket the
 * user sent, a button to share it again while it can still be taken.
 */
public class RedPocketFooterViewHolder extends BaseViewHolder<Object> {

    public interface RedPocketFooterListener {
        void onShareClick();
    }

    private final ProgressBar progressBar;
    private final TextView shareButton;
    private RedPocketFooterListener listener;

    public RedPocketFooterViewHolder(@LayoutRes int layoutId, ViewGroup parent, boolean isSent) {
        super(layoutId, parent);
        progressBar = findView(R.id.footerProgressBar);
        shareButton = findView(R.id.shareButton);
        shareButton.setVisibility(isSent ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(v -> {
            if (listener != null) listener.onShareClick();
        });
        hideFooter();
    }

    public void setListener(RedPocketFooterListener listener) {
        this.listener = listener;
    }

    // Whether the share button takes taps.
    public void setEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
    }

    public void showFooter() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        progressBar.setVisibility(View.GONE);
    }
}
