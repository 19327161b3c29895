/*
 * A base class for dialog fragments. It inflates the layout a subclass names and hands a
 * ViewHolder over that layout to the subclass's bindView. In onStart it sizes and positions the
 * dialog window from its fields. The fluent setters must be called before show, because their
 * values are read only when onStart runs.
 */
package org.ixribex.newpay.android.views.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.ixribex.newpay.android.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Filled in onCreate from getLayoutId and used by onCreateView, so it is set before any
     * inflation.
     */
    @LayoutRes
    protected int layoutId;
    private Context context;
    private float dimAmount = 0.5f;
    /**
     * Margin in dp on each side; it is used only while dialogWidth is 0.
     */
    private int horizontalMargin = 0;
    /**
     * Sizes in dp. A value of 0 means full width less the margins, or wrap-content height.
     */
    private int dialogWidth, dialogHeight;
    private boolean gravityBottom;
    /**
     * A value of 0 keeps the window's default animations.
     */
    private int animationStyle = 0;
    private boolean cancelable = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.dialog);

        // Cached here so onCreateView can inflate without calling the subclass again.
        layoutId = getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ViewHolder holder = ViewHolder.from(view);
        bindView(holder, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so the layout is applied here rather than in
        // onCreateView.
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;
            if (gravityBottom) {
                layoutParams.gravity = Gravity.BOTTOM;
            }

            if (dialogWidth == 0) {
                // Example: a 1080 px wide screen at density 3 with a 16 dp margin loses 48 px on
                // each side, giving 984 px.
                layoutParams.width = getScreenWidth(getContext())
                        - (dpToPx(getContext(), horizontalMargin) * 2);
            } else {
                layoutParams.width = dpToPx(getContext(), dialogWidth);
            }

            if (dialogHeight == 0) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = dpToPx(getContext(), dialogHeight);
            }

            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            window.setAttributes(layoutParams);
        }

        // The cancelable flag is applied on every start, so a value set through setCancelable2
        // before show takes effect.
        setCancelable(cancelable);
    }

    public BaseDialogFragment setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public BaseDialogFragment setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialogFragment show(FragmentManager fragmentManager) {
        // The tag comes from the current time in milliseconds, so it usually differs between
        // shows.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public abstract void bindView(ViewHolder holder, BaseDialogFragment dialogFragment);

    @LayoutRes
    public abstract int getLayoutId();

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 16.25 dp at density 2 gives 32.5 + 0.5, which
        // truncates to 33.
        return (int) (dp * scale + 0.5f);
    }
}
