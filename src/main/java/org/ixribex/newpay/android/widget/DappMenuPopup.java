/*
 * Full-screen menu popup for a dapp with an about item and a cancel item. The about item calls
 * DappAboutListener.openDappAbout without closing the popup, while cancel, the empty area and any
 * other clicked view dismiss it.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.DappInfo;

public class DappMenuPopup extends PopupWindow implements View.OnClickListener {

    private ViewGroup contentView;
    private DappInfo dapp;
    private Context context;
    /**
     * Must be non-null, since the about click calls it without a check.
     */
    private DappAboutListener listener;

    public DappMenuPopup(Context context, DappInfo dapp, DappAboutListener listener) {
        this.context = context;
        this.dapp = dapp;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.pop_dapp, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        initViews();
    }

    private void initViews() {
        TextView aboutTextView = contentView.findViewById(R.id.aboutTextView);
        TextView cancelTextView = contentView.findViewById(R.id.cancelTextView);
        LinearLayout emptyView = contentView.findViewById(R.id.emptyView);

        aboutTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutTextView:
                // No dismiss follows, so the popup stays open after the listener returns unless
                // something else closes it.
                listener.openDappAbout();
                break;
            case R.id.cancelTextView:
            case R.id.emptyView:
            // The default case sends any other view that uses this listener to dismiss as well.
            default:
                dismiss();
                break;
        }
    }

    public interface DappAboutListener {
        void openDappAbout();
    }
}
