package org.ixribex.newpay.android.views.widget.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.ixribex.newpay.android.R;

/**
 * The last row of a paged list: a spinner with "loading" while the next page loads, otherwise a
 * note that nothing more is loading. A tap on the row goes to the footer listener (the screens
 * load the current page again).
 */
public class FooterViewHolder extends BaseViewHolder<Object> {

    public interface FooterListener {
        void onFooterClick();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private FooterListener listener;

    public FooterViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
        super(layoutId, parent);
        progressBar = findView(R.id.footerProgressBar);
        textView = findView(R.id.footerTextView);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onFooterClick();
        });
        hideLoading();
    }

    public void setFooterListener(FooterListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.action_loading);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.footer_no_more);
    }
}
