package com.syrotra.hotbit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Root of each metric cell on the exercise page. Its DragTouchListener keeps the latest down or
 * move event in lastTouchEvent.
 */
public class DragLinearLayout extends LinearLayout {
    MotionEvent lastTouchEvent;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new DragTouchListener(this));
    }
}
