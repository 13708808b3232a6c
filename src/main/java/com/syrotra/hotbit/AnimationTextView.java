/*
 * Draws a progress bar under a TextView's text on each redraw. setTextPadding stores the level and
 * invalidates the view, so onDraw paints the new width.
 */
package com.syrotra.hotbit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows goal progress as a bar under its text, in the text colour. setTextPadding
 * takes the progress level from 0 (under 25 %, no bar) to 4 (goal reached, full width).
 */
public class AnimationTextView extends TextView {
	private final Paint barPaint = new Paint();
	private int level = 0;
	private float barHeight;

	public AnimationTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bar is 4 dp converted to pixels, for example 8 px at density 2.
		barHeight = 4 * getResources().getDisplayMetrics().density;
	}

	public void initialize() {
		setTextPadding(0);
	}

	/**
	 * The popup shows a thinner bar.
	 */
	public void usePopupLayout() {
		barHeight = 2 * getResources().getDisplayMetrics().density;
		initialize();
	}

	public void setTextPadding(int level) {
		this.level = level;
		invalidate();
	}

	public void reset() {
		clearAnimation();
		setTextPadding(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (level > 0) {
			barPaint.setColor(getCurrentTextColor());
			// Each level adds a quarter of the width, capped at 4. For example, level 3 on a 200
			// px view draws 150 px along the bottom edge.
			canvas.drawRect(0, getHeight() - barHeight, getWidth() * Math.min(level, 4) / 4f, getHeight(), barPaint);
		}
	}
}
