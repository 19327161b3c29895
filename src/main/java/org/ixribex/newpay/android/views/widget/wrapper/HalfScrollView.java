/*
 * Scroll view that takes a touch gesture from its children as soon as the finger has moved
 * vertically more than the system touch slop since the down event. In every other case
 * ScrollView's own interception rules decide.
 */
package org.ixribex.newpay.android.views.widget.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class HalfScrollView extends ScrollView {
    private int downX;

    private int downY;

    private int touchSlop;

    public HalfScrollView(Context context) {
        super(context);
        // The touch slop is the scaled distance a finger may drift before a motion counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HalfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HalfScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical travel is tested. For example, with a slop of 16 px a move of 20
                // px from the down point returns true, and the rest of the gesture goes to this
                // view.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
