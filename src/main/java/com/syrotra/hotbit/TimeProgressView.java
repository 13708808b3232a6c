/*
 * Draws a horizontal progress bar. setProgress stores elapsed and total and asks for a redraw.
 * onDraw fills the whole view with the track colour, then paints the elapsed share from the left.
 */
package com.syrotra.hotbit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar showing the elapsed share of a course: the elapsed part in mint over a grey track.
 */
public class TimeProgressView extends View {
	private int elapsed;
	private int total;
	private Paint paint = new Paint();

	public TimeProgressView(Context context) {
		super(context);
	}

	public TimeProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A total of 0 shows an empty bar; an elapsed time past the total shows a full one.
	 */
	public void setProgress(int elapsed, int total) {
		this.elapsed = elapsed;
		this.total = total;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(getResources().getColor(R.color.result_divider));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		if (total > 0) {
			paint.setColor(getResources().getColor(R.color.mint_font));
			// Example: elapsed 30 of total 120 on a 400 px view fills 0 to 100 px. The float cast
			// keeps the division fractional, and the total > 0 check avoids dividing by zero.
			canvas.drawRect(0, 0, getWidth() * (float) Math.min(elapsed, total) / total, getHeight(), paint);
		}
	}
}
