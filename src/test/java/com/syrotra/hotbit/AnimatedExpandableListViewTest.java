/*
 * Puts the coach_main layout's AnimatedExpandableListView in a bare activity and fills it with a
 * CoachExpandableListAdapter over one catalog tracker. The main looper is advanced by fixed
 * amounts so layout and the expand and collapse animations can finish before rows are read. A
 * second test rebinds a detail row from group 3 to group 1 and checks the adapter's holder lookup.
 * A third draws a DividerLayout onto a canvas that records its vertical offset, to locate each
 * divider.
 */
package com.syrotra.hotbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrotra.adapter.CoachExpandableListAdapter;
import com.syrotra.coach.CoachCatalog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coaching page's list of course items, each opening on its detail row with an animation. */
@RunWith(RobolectricTestRunner.class)
public class AnimatedExpandableListViewTest {

	private static void idle(int millis) {
		// idleFor moves the paused main looper's clock forward and runs every message that falls
		// due. idle(0) runs only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void groupOpensAndClosesWithItsAnimation() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.coach_main);
		AnimatedExpandableListView list = (AnimatedExpandableListView) activity.findViewById(R.id.coach_list);
		list.setAdapter(new CoachExpandableListAdapter(activity, CoachCatalog.getInstance().getTracker(0, 1, 0)));
		// Runs the pending layout pass, so getCount and getChildAt see the rows.
		idle(0);
		assertEquals(8, list.getCount());
		assertEquals(activity.getString(R.string.coach_exericise_oneset),
				((TextView) list.getChildAt(1).findViewById(R.id.coach_list_main)).getText().toString());

		list.expandGroupWithAnimation(1);
		idle(1000);
		assertTrue(list.isGroupExpanded(1));
		// Once group 1 is open, child 2 is its detail row, which carries the timer.
		assertEquals("00:03:00", ((TextView) list.getChildAt(2).findViewById(R.id.coach_timer)).getText().toString());

		// The group stays open while its detail row shrinks.
		list.collapseGroupWithAnimation(1);
		assertTrue(list.isGroupExpanded(1));
		idle(1000);
		// After the animation, child 2 is group 2's header, which shows the rest label.
		assertFalse(list.isGroupExpanded(1));
		assertEquals(activity.getString(R.string.coach_rest),
				((TextView) list.getChildAt(2).findViewById(R.id.coach_list_main)).getText().toString());
	}

	@Test
	public void recycledDetailRowBelongsOnlyToItsNewGroup() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.coach_main);
		AnimatedExpandableListView list = (AnimatedExpandableListView) activity.findViewById(R.id.coach_list);
		CoachExpandableListAdapter adapter = new CoachExpandableListAdapter(activity, CoachCatalog.getInstance().getTracker(0, 1, 0));
		adapter.getRealChildView(1, 0, true, null, list);
		// Both detail rows are built without a convertView, so each gets its own holder, stored as
		// the view's tag.
		View third = adapter.getRealChildView(3, 0, true, null, list);

		// the list hands group 3's row to group 1
		adapter.getRealChildView(1, 0, true, third, list);
		// After the rebind, group 1 resolves to the moved row's holder and group 3 no longer
		// resolves to any holder.
		assertSame(third.getTag(), adapter.getFocusChildViewHolder(1));
		assertNull(adapter.getFocusChildViewHolder(3));
	}

	/** A canvas that keeps its vertical offset through save, translate and restore. */
	private static class OffsetCanvas extends Canvas {
		/**
		 * Mirrors the canvas's save/restore stack so y returns to its earlier value on each
		 * restore.
		 */
		final ArrayDeque<Float> saved = new ArrayDeque<Float>();
		float y;

		@Override
		public int save() {
			saved.push(y);
			return super.save();
		}

		@Override
		public void restore() {
			y = saved.pop();
			super.restore();
		}

		@Override
		public void translate(float dx, float dy) {
			// Only dy is tracked, since the test checks vertical placement alone.
			y += dy;
			super.translate(dx, dy);
		}
	}

	/** The animated rows as the layout's own comment draws them: rows 40 and 60 high, a 2 px divider below each. */
	@Test
	public void dividerIsDrawnBelowEachRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Float> dividers = new ArrayList<Float>();
		DividerLayout layout = new DividerLayout(activity);
		// The drawable records the canvas's offset at each draw instead of painting.
		layout.setDivider(new ColorDrawable() {
			@Override
			public void draw(Canvas canvas) {
				dividers.add(((OffsetCanvas) canvas).y);
			}
		}, 100, 2);
		for (int height : new int[] { 40, 60 }) {
			View row = new View(activity);
			// Rows are measured exactly, 100 wide and 40 or 60 tall, before they are added.
			row.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			layout.addChildView(row);
		}
		layout.dispatchDraw(new OffsetCanvas());
		// The first divider is at 40, below the first row. The second is at 40 + 2 + 60 = 102,
		// below the second row.
		assertEquals("[40.0, 102.0]", dividers.toString());
	}
}
