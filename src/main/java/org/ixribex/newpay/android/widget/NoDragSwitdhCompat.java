package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A switch that shows a setting but takes no touches of its own: it can be neither dragged nor
 * tapped, so touches fall to the row around it, whose click changes the setting.
 */
public class NoDragSwitdhCompat extends SwitchCompat {

    public NoDragSwitdhCompat(Context context) {
        super(context);
    }

    public NoDragSwitdhCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDragSwitdhCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
