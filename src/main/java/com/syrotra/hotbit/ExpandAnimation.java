/*
 * Animates a view's layout height from a start value to an end value. Each frame's height is also
 * written into the shared GroupState, so other code can read the height while it is changing.
 */
package com.syrotra.hotbit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    private int deltaHeight;
    private int startHeight;
    private View target;
    private GroupState group;

    ExpandAnimation(View view, int fromHeight, int toHeight, GroupState groupState) {
        this.startHeight = fromHeight;
        this.deltaHeight = toHeight - fromHeight;
        this.target = view;
        this.group = groupState;
        // The view takes the start height at construction, before the first frame runs.
        view.getLayoutParams().height = fromHeight;
        view.requestLayout();
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        int height;
        if (interpolatedTime < 1.0F) {
            // Example: from 0 to 200 at time 0.5 gives 100; the int cast truncates fractional
            // pixels.
            height = this.startHeight + (int) (this.deltaHeight * interpolatedTime);
            this.target.getLayoutParams().height = height;
            this.group.animatedHeight = height;
            this.target.requestLayout();
        } else {
            // The final frame sets the exact end height, so truncation never leaves the view
            // short.
            height = this.startHeight + this.deltaHeight;
            this.target.getLayoutParams().height = height;
            this.group.animatedHeight = height;
            this.target.requestLayout();
        }

    }
}
