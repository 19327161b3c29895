package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import org.ixribex.newpay.android.R;

/**
 * Flow layout that places children left to right and wraps to a new line when the next child would
 * pass the inner width. Bounds are worked out in onMeasure and stored per child in this layout, so
 * onLayout depends on a measure pass having run first.
 */
public class TagsLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private final Map<View, TagBounds> childBounds = new WeakHashMap<>();

    public TagsLayout(Context context) {
        super(context);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of the styleable is read as the horizontal gap and index 1 as the vertical gap,
        // both defaulting to 0 px.
        TypedArray aArr = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout);
        if (aArr != null) {
            horizontalSpacing = aArr.getDimensionPixelSize(0, 0);
            verticalSpacing = aArr.getDimensionPixelSize(1, 0);
            aArr.recycle();
        }
    }

    /**
     * Spacing is read only by the two-argument constructor; views built through this one keep both
     * gaps at 0.
     */
    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wrapParentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int wrapParentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int wM = MeasureSpec.getMode(widthMeasureSpec);
        int hM = MeasureSpec.getMode(heightMeasureSpec);

        int children = getChildCount();

        // Current layout position
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Size of the current line, widest finished line and height of the finished lines
        int lineW = 0;
        int lineH = 0;
        int totalW = 0;
        int totalH = 0;

        for (int i = 0; i < children; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                int childWS = widthMeasureSpec;
                int childHS = heightMeasureSpec;
                // Each child is measured against this layout's own specs, so a child can be as
                // wide as the whole parent.
                measureChild(v, childWS, childHS);

                // Widths and heights include the trailing gap, so a line of two 50 px children
                // with a 10 px gap reaches 120 before the wrap test.
                int w = v.getMeasuredWidth() + horizontalSpacing;
                int h = v.getMeasuredHeight() + verticalSpacing;
                int lineEnd = lineW + w;
                // A child wider than the inner width still goes onto its own line; it is never
                // split or clipped here.
                if (wM != MeasureSpec.UNSPECIFIED
                        && lineEnd - horizontalSpacing > wrapParentWidth - getPaddingLeft() - getPaddingRight()) {
                    // Start a new line with this child
                    totalW = Math.max(totalW, lineW);
                    totalH += lineH;

                    int l = left;
                    // The gap is taken back off so the child's right edge ends before its trailing
                    // spacing.
                    int r = w + left - horizontalSpacing;
                    int t = top + totalH;
                    int b = totalH + v.getMeasuredHeight() + top;
                    childBounds.put(v, new TagBounds(l, t, r, b));

                    lineH = h;
                    lineW = w;
                } else {
                    int l = lineW + left;
                    int r = lineEnd - horizontalSpacing + left;
                    int t = top + totalH;
                    int b = totalH + v.getMeasuredHeight() + top;
                    childBounds.put(v, new TagBounds(l, t, r, b));

                    lineH = Math.max(lineH, h);
                    lineW = lineEnd;
                }
            }
        }
        // Final width is the widest line plus both side paddings.
        totalW = Math.max(totalW, lineW) + getPaddingRight() + getPaddingLeft();
        // In EXACTLY mode the reported height is the given size, which already includes the
        // vertical padding.
        int hh = wrapParentHeight;
        totalH += lineH + (getPaddingTop() + getPaddingBottom());

        setMeasuredDimension(
                wM == MeasureSpec.EXACTLY ? wrapParentWidth : totalW,
                hM == MeasureSpec.EXACTLY ? hh : totalH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                // No bounds exist for a child until a measure pass has stored them.
                TagBounds tag = childBounds.get(v);
                v.layout(tag.left, tag.top, tag.right, tag.bottom);
            }
        }
    }

    private class TagBounds {
        public int left;
        public int bottom;
        public int top;
        public int right;

        public TagBounds(int l, int t, int r, int b) {
            left = l;
            bottom = b;
            top = t;
            right = r;
        }

    }
}
