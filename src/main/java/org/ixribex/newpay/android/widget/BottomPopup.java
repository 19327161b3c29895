/*
 * Full-screen popup with a cancel item and a quit item: tapping the background or cancel just
 * dismisses it, and quit dismisses it and then calls the registered OnItemClickListener.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.ixribex.newpay.android.R;

public class BottomPopup extends PopupWindow {

    private final ViewGroup contentView;
    private ConstraintLayout rootLayout;
    private TextView cancelTextView;
    private TextView quitTextView;
    /**
     * Optional and set through setOnItemClickListener after construction. While it is null, the
     * quit item does nothing and the popup stays open.
     */
    private OnItemClickListener itemClickListener;

    public BottomPopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.popuwindow_bottom, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        initViews();
    }

    private void initViews() {
        rootLayout = contentView.findViewById(R.id.rootView);
        rootLayout.setOnClickListener(view -> onRootClick(view));
        cancelTextView = contentView.findViewById(R.id.cancelTextView);
        cancelTextView.setOnClickListener(view -> onCancelClick(view));
        quitTextView = contentView.findViewById(R.id.quitTextView);
        quitTextView.setOnClickListener(view -> onQuitClick(view));
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onQuitClick(View view) {
        if (itemClickListener != null) {
            // Dismissing first means the popup is already gone when onItemClick runs.
            dismiss();
            itemClickListener.onItemClick();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A single callback, fired only by the quit item.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
