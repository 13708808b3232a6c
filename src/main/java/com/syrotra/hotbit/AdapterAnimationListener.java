/*
 * When the animation on one group's DividerLayout ends, tells BaseExpandableAdapter that group has
 * stopped animating, asks the adapter to redraw and resets the view's tag to 0; start and repeat
 * events are ignored.
 */
package com.syrotra.hotbit;

import android.view.animation.Animation;

/**
 * Animation listener for {@link BaseExpandableAdapter}.
 * 
 */
class AdapterAnimationListener implements Animation.AnimationListener {
		final BaseExpandableAdapter adapter;
		private final int groupPosition;
		private final DividerLayout view;

		AdapterAnimationListener(BaseExpandableAdapter adapter, int groupPosition, DividerLayout view) {
			this.adapter = adapter;
			this.groupPosition = groupPosition;
			this.view = view;
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Cleared before the refresh on the next line, so that refresh runs after this group's
			// animation state has changed.
			adapter.stopAnimation(groupPosition);
			adapter.notifyDataSetChanged();
			
			view.setTag(Integer.valueOf(0));
		}
	}
