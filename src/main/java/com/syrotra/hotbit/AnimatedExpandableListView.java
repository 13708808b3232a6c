/*
 * Pairs an ExpandableListView with its BaseExpandableAdapter. The animated expand and collapse
 * calls mark the group in the adapter before the list redraws, and the adapter then serves one
 * resizing view in place of the children.
 */
package com.syrotra.hotbit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with their children growing or shrinking. Its
 * adapter must be a {@link BaseExpandableAdapter}.
 */
public class AnimatedExpandableListView extends ExpandableListView {
	private BaseExpandableAdapter adapter;

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter fails this cast. The adapter keeps this list so it can read its
		// divider settings.
		this.adapter = (BaseExpandableAdapter) adapter;
		this.adapter.setParent(this);
	}

	/**
	 * Expands the group; its children grow from nothing. An expanded group stays as it is.
	 */
	public boolean expandGroupWithAnimation(int groupPosition) {
		if (isGroupExpanded(groupPosition)) {
			return false;
		}
		// The state is set before expandGroup, so the adapter's first getChildView for the group
		// already draws the growing view.
		adapter.startAnimation(groupPosition, 0, true);
		return expandGroup(groupPosition);
	}

	/**
	 * Shrinks the group's children and collapses the group when they are gone. A group whose
	 * children the list does not show collapses at once.
	 */
	public boolean collapseGroupWithAnimation(int groupPosition) {
		if (!isGroupExpanded(groupPosition)) {
			return false;
		}
		// Example: the first child at flat position 10 with 5 children gives lastChild 14. If the
		// list shows positions 12 to 30, the animation starts at child 2.
		int firstChild = getFlatListPosition(getPackedPositionForChild(groupPosition, 0));
		int lastChild = firstChild + adapter.getRealChildrenCount(groupPosition) - 1;
		if (lastChild < getFirstVisiblePosition() || firstChild > getLastVisiblePosition()) {
			return collapseGroup(groupPosition);
		}
		// Children scrolled off the top keep their place; the shown ones shrink.
		adapter.startAnimation(groupPosition, Math.max(0, getFirstVisiblePosition() - firstChild), false);
		adapter.notifyDataSetChanged();
		return true;
	}
}
