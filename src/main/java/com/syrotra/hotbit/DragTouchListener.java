/*
 * Stores each down or move event on the DragLinearLayout as its last touch. It always returns
 * false, so the touched view still handles the event itself.
 */
package com.syrotra.hotbit;

import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final DragLinearLayout layout;

    DragTouchListener(DragLinearLayout dragLayout) {
        this.layout = dragLayout;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Falls through to return false.
                this.layout.lastTouchEvent = event;
            default:
                return false;
        }
    }
}
