/*
 * Combines result bitmaps into one image. stackBitmapsVertically draws a list top to bottom with
 * 7dp gaps over a background fill. saveResultImage lays the list out as a two-column grid under a
 * header band showing dateInfo, draws divider lines and writes the result as a JPEG to path. Both
 * methods take the output width from the first bitmap.
 */
package com.syrotra.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.syrotra.hotbit.R;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImageUtils implements HeartRateConstants {

	public static float dipToPixels(final float dip, final Context context) {
		Resources r = context.getResources();
		// Scales by densityDpi over 160, so at 480 dpi 7 dip becomes 21 px.
		return dip * (r.getDisplayMetrics().densityDpi / 160.0f);
	}

	public static Bitmap stackBitmapsVertically(ArrayList<Bitmap> bitmaps,
			boolean recycle, Context context) {
		int height = 0;

		// An empty list yields null rather than an empty bitmap.
		if (bitmaps.size() < 1) {
			return null;
		} else {

			BitmapFactory.Options options = new BitmapFactory.Options();

			int separation = (int) dipToPixels(7.0f, context);

			int size = bitmaps.size();
			// Gaps go only between bitmaps: two 100 px bitmaps at 480 dpi give a height of 100 +
			// 100 + 21 = 221.
			int deltaSize = (size - 1) * separation;

			for (int i = 0; i < size; i++) {
				height += bitmaps.get(i).getHeight();
			}
			height += deltaSize;
			// The width comes from the first bitmap, so any wider later bitmap is cut off at the
			// right edge.
			int width = bitmaps.get(0).getWidth();

			options.inDither = true;
			options.inPurgeable = true;

			Paint pt = new Paint();
			pt.setDither(true);
			pt.setFlags(Paint.ANTI_ALIAS_FLAG);

			int bgColor = context.getResources().getColor(R.color.black_bg);
			Paint bgPaint = new Paint();
			bgPaint.setColor(bgColor);
			bgPaint.setStyle(Paint.Style.FILL);

			Bitmap result = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(result);
			c.drawRect(0, 0, width, height, bgPaint);

			int move = 0;

			for (int i = 0; i < size; i++) {
				c.drawBitmap(bitmaps.get(i), 0, move, pt);
				move += bitmaps.get(i).getHeight() + separation;
				// Each source is recycled right after it is drawn, so callers passing true must
				// not use those bitmaps afterwards.
				if (recycle)
					bitmaps.get(i).recycle();
			}

			return result;
		}
	}

	public static void saveResultImage(Context context,
			ArrayList<Bitmap> bitmaps, String path, String dateInfo) {
		// Walking backwards lets items be removed from the caller's own list without skipping the
		// element that slides into the freed slot.
		for (int i = bitmaps.size() - 1; i >= 0; i--){
			if (bitmaps.get(i) == null){
				bitmaps.remove(i);
			}
		}
		int lineSize = context.getResources().getDimensionPixelSize(R.dimen.hotbit_result_image_line_size);
		int lineColor = context.getResources().getColor(R.color.result_divider);
		int textHeight = (int) (context.getResources().getDimension(R.dimen.hotbit_result_image_text_heigt));
		int textSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25,
				context.getResources().getDisplayMetrics()));

		int width = 0;
		int height = 0;
		if (bitmaps.size() < 1) {
			return;
		} else {

			BitmapFactory.Options options = new BitmapFactory.Options();
			int size = bitmaps.size();

			// Only even indexes, which form the left column, add height, so each row is as tall as
			// its left bitmap.
			for (int i = 0; i < size; i++) {
				if (i%2 == 0){
					height += bitmaps.get(i).getHeight();
				}
			}
			width = bitmaps.get(0).getWidth() * 2;

			options.inDither = true;
			options.inPurgeable = true;

			Paint pt = new Paint();
			pt.setDither(true);
			pt.setFlags(Paint.ANTI_ALIAS_FLAG);

			Paint lPaint = new Paint();
			lPaint.setColor(lineColor);
			lPaint.setStyle(Paint.Style.STROKE);
			lPaint.setStrokeWidth(lineSize);

			Paint tPaint = new Paint();
			tPaint.setColor(Color.WHITE);
			tPaint.setAntiAlias(true);
			tPaint.setTextSize(textSize);

			// For two 300x200 bitmaps with lineSize 2 and textHeight 40, the image is 606 by 246.
			Bitmap result = Bitmap.createBitmap(width + lineSize*3, height + lineSize*3 + textHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(result);

			int move = lineSize + textHeight;
			for (int i = 0; i < size; i++) {
				// Odd items go in the right column and then advance move to the next row. Even
				// items go left without advancing, so a final unpaired item sits alone on the
				// left.
				if ((i%2) == 1){
					c.drawBitmap(bitmaps.get(i), bitmaps.get(0).getWidth() + lineSize*2, move, pt);
					move += bitmaps.get(i).getHeight() + lineSize;
				} else {
					c.drawBitmap(bitmaps.get(i), (lineSize), move, pt);
				}

			}

			int bgColor = context.getResources().getColor(R.color.black_bg);
			Paint bgPaint = new Paint();
			bgPaint.setColor(bgColor);
			bgPaint.setStyle(Paint.Style.FILL);
			c.drawRect(0, 0, width + lineSize*3, textHeight, bgPaint);
			c.drawRect(0, 0, width + lineSize*3, textHeight, lPaint);
			c.drawText(dateInfo, 5, (int) (textHeight/1.2f), tPaint);
			c.drawRect(0, textHeight, width + lineSize*3, height + lineSize*3 + textHeight, lPaint);

			// The vertical divider sits at the first bitmap's width plus lineSize, which is 302 in
			// that example. The single horizontal line lies below the first row, at 242.
			c.drawLine(bitmaps.get(0).getWidth() + lineSize, textHeight, bitmaps.get(0).getWidth() + lineSize, height+lineSize*3 + textHeight, lPaint);
			c.drawLine(0, bitmaps.get(0).getHeight() + lineSize + textHeight, width + lineSize*3, bitmaps.get(0).getHeight() + lineSize + textHeight, lPaint);

			try {
				// Saved as a JPEG at quality 100; any failure is printed and not rethrown.
				FileOutputStream out = new FileOutputStream(path);
				result.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				result.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
