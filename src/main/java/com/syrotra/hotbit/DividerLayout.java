package com.syrotra.hotbit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A View that draws a list of other views stacked top to bottom, with an optional divider drawable
 * after each one, without adding them as real child views. addChildView lays each view out at this
 * view's width and its own measured height. dispatchDraw then paints them one below another,
 * moving the canvas down by each height and by the divider height. Dividers appear only after
 * setDivider gets a non-null drawable.
 */
class DividerLayout extends View {
    private List children = new ArrayList();
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;

    public DividerLayout(Context context) {
        super(context);
    }

    public void clearChildren() {
        this.children.clear();
    }

    public void setDivider(Drawable drawable, int width, int height) {
        // A null drawable is ignored, so an earlier divider stays in place.
        if (drawable != null) {
            this.divider = drawable;
            this.dividerWidth = width;
            this.dividerHeight = height;
            drawable.setBounds(0, 0, width, height);
        }

    }

    public void addChildView(View child) {
        // The child must already be measured, because its measured height fixes both its layout
        // and the vertical space it takes when drawn.
        child.layout(0, 0, this.getWidth(), child.getMeasuredHeight());
        this.children.add(child);
    }

    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (this.divider != null) {
            // The bounds stay at the origin, so each draw lands wherever the canvas has been
            // translated to.
            this.divider.setBounds(0, 0, this.dividerWidth, this.dividerHeight);
        }

        int count = this.children.size();

        for (int index = 0; index < count; ++index) {
            View child = (View) this.children.get(index);
            canvas.save();
            canvas.clipRect(0, 0, this.getWidth(), child.getMeasuredHeight());
            child.draw(canvas);
            canvas.restore();
            // Example: children 40 and 60 px high with a 2 px divider put the second child at
            // y=42, and the drawing ends at y=104, since a divider also follows the last child.
            canvas.translate(0.0F, child.getMeasuredHeight());
            if (this.divider != null) {
                this.divider.draw(canvas);
                canvas.translate(0.0F, this.dividerHeight);
            }
        }

        // Restores the outer save so the translations built up in the loop don't affect later
        // drawing.
        canvas.restore();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = this.children.size();

        for (int index = 0; index < count; ++index) {
            View child = (View) this.children.get(index);
            // Nested DividerLayout children keep the full-width layout they got in addChildView.
            if (!(child instanceof DividerLayout)) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }

    }
}
