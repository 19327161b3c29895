/*
 * getItemOffsets reserves a gap below each row, and onDraw paints the line into that gap. Both
 * leave out the child whose adapter position is itemCount − 1, so the two checks must stay the
 * same. Otherwise a line would be drawn where no space was reserved.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.ixribex.newpay.android.R;

/**
 * A one-pixel line under every row of a list except the last.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Raw pixels, not dp, so the line stays one device pixel on every density.
     */
    private final int height = 1;

    public ListDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.dividerColor));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view being removed can report NO_POSITION (−1). With an item count of 0 that equals 0
        // − 1, so it is treated as last.
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        // Only the bottom edge gets space, so rows keep their own widths and tops.
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's inner width, inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // onDraw paints beneath the children, so the line is drawn into the gap reserved under
            // each child's bottom edge.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
