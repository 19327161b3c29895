/*
 * Text view that copies text to the clipboard when tapped. It copies the text of another view
 * named by a layout attribute, found in the same root view at tap time, or its own text if no
 * source is named. The text is trimmed before ResourceUtils.copyToClipboard receives it.
 */
package org.ixribex.newpay.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.ResourceUtils;

@SuppressLint("AppCompatCustomView")
public class EasyCopyTextView extends TextView {

    private TextView sourceView;

    private int sourceViewId;

    public EasyCopyTextView(Context context) {
        this(context, null);
    }

    public EasyCopyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyCopyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EasyCopyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.easyCopyTextView);
        if (array != null) {
            // Integer.MAX_VALUE is the default when the attribute is absent, and copyText treats
            // that value as meaning no source view.
            sourceViewId = array.getResourceId(0, Integer.MAX_VALUE);
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(v -> copyText(v));
    }

    private void copyText(View view) {
        if (sourceViewId != Integer.MAX_VALUE) {
            // The source is looked up from the root on each tap, so it can sit anywhere in the
            // same view hierarchy. If the id is not found, the lookup returns null and the view's
            // own text is copied instead.
            sourceView = getRootView().findViewById(sourceViewId);
        }

        String text = sourceView != null ? sourceView.getText().toString().trim()
                : getText().toString().trim();

        ResourceUtils.copyToClipboard(getContext(), text);

    }
}
