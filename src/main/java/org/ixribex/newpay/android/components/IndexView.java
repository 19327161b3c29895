/*
 * Draws a vertical strip of letters, each centred in an equal-height cell, and maps a touch height
 * back to its cell. setLetters copies and sorts the array, so the strip shows sorted String order
 * whatever order the caller passes. Each down or move touch reports the letter under the finger to
 * the listener.
 */
package org.ixribex.newpay.android.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import org.ixribex.newpay.android.R;

/**
 * The letter bar beside the address book: the first letters of the contacts, top to bottom in
 * alphabetical order; touching a letter reports it to the listener.
 */
public class IndexView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private OnLetterSelectedListener listener;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(ContextCompat.getColor(context, R.color.textSecondary));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    // null shows no letters.
    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters.clone();
        Arrays.sort(this.letters);
        invalidate();
    }

    public String[] getLetters() {
        return letters.clone();
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) return;
        // Example: a height of 260 with 26 letters gives cells of 10 pixels, so letter 3 is
        // centred at y 35.
        float cellHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyph sits centred on the cell's middle.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: y 95 of height 260 with 26 letters gives 9.5, truncated to 9; the clamp
            // keeps a finger dragged above or below the view on the first or last letter.
            int index = (int) (event.getY() / getHeight() * letters.length);
            index = Math.max(0, Math.min(letters.length - 1, index));
            if (listener != null) {
                listener.onLetterSelected(letters[index]);
            }
            return true;
        }
        // UP is consumed so the gesture ends here; every other action falls back to View's own
        // handling.
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }
}
