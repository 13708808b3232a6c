/*
 * Swaps a group's children for one animated DividerLayout while the list view has marked the group
 * through startAnimation. A GroupState per group, kept in a SparseArray, tells getChildrenCount,
 * getChildType and getChildView whether to serve the real rows or the animated view. The animation
 * listeners are given the adapter, the group and the layout. Subclasses supply the real children,
 * their count, and the dummy rows drawn into the animated layout.
 */
package com.syrotra.hotbit;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of an {@link AnimatedExpandableListView}. While a group opens or closes, its children are
 * shown as one {@link DividerLayout} whose height the animation changes; otherwise the subclass's
 * real child views are shown.
 */
public abstract class BaseExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Tags of the animated DividerLayout: 0 idle, or the kind of animation running on it.
	 */
	private static final int TAG_EXPANDING = 1;
	private static final int TAG_COLLAPSING = 2;
	/**
	 * The length of each expand or collapse, in milliseconds.
	 */
	private static final int ANIMATION_DURATION = 300;

	private SparseArray<GroupState> groupStates = new SparseArray<GroupState>();
	private AnimatedExpandableListView listView;

	public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent);

	public abstract int getRealChildrenCount(int groupPosition);

	/**
	 * The child row drawn while its group is animated.
	 */
	public abstract View getDummyChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent);

	void setParent(AnimatedExpandableListView listView) {
		this.listView = listView;
	}

	/**
	 * Creates and stores a state on first lookup, so even a group that was never animated gets an
	 * entry.
	 */
	private GroupState getGroupState(int groupPosition) {
		GroupState state = groupStates.get(groupPosition);
		if (state == null) {
			state = new GroupState();
			groupStates.put(groupPosition, state);
		}
		return state;
	}

	/**
	 * Children before firstChild stay as they are; the rest are animated as one view.
	 */
	void startAnimation(int groupPosition, int firstChild, boolean expand) {
		GroupState state = getGroupState(groupPosition);
		state.animating = true;
		state.expanding = expand;
		state.firstChildPosition = firstChild;
	}

	void stopAnimation(int groupPosition) {
		getGroupState(groupPosition).animating = false;
	}

	/**
	 * The animated DividerLayout is a child type of its own, so that it is never handed to
	 * getRealChildView as a view to reuse.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Type 1 while animating, 0 otherwise; getChildTypeCount must stay 2 to cover both.
		return getGroupState(groupPosition).animating ? 1 : 0;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		GroupState state = getGroupState(groupPosition);
		if (state.animating) {
			// Rows before firstChildPosition become empty placeholders, and one more row holds the
			// animated layout. For example, firstChildPosition 2 gives 3 rows: 0 and 1 empty, 2
			// animated.
			return state.firstChildPosition + 1;
		}
		return getRealChildrenCount(groupPosition);
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		GroupState state = getGroupState(groupPosition);
		if (!state.animating) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}
		DividerLayout layout;
		// A recycled view is reused only if it is already a DividerLayout. A new one starts with
		// height 0 and tag 0, meaning no animation is running.
		if (convertView instanceof DividerLayout) {
			layout = (DividerLayout) convertView;
		} else {
			layout = new DividerLayout(parent.getContext());
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
			layout.setTag(Integer.valueOf(0));
		}
		if (childPosition < state.firstChildPosition) {
			layout.getLayoutParams().height = 0;
			return layout;
		}

		// The rows from the first animated child on, as far as the list can show them.
		layout.clearChildren();
		layout.setDivider(listView.getDivider(), parent.getWidth(), listView.getDividerHeight());
		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int count = getRealChildrenCount(groupPosition);
		int height = 0;
		// Rows are measured at the parent's width and their natural height, and adding stops once
		// the total reaches the parent's height. Each row also counts one divider: three 50 px
		// rows with 1 px dividers give 153.
		for (int child = state.firstChildPosition; child < count && height < parent.getHeight(); child++) {
			View row = getDummyChildView(groupPosition, child, child == count - 1, null, parent);
			row.measure(widthSpec, heightSpec);
			height += row.getMeasuredHeight() + listView.getDividerHeight();
			layout.addChildView(row);
		}

		// The tag stops a repeated getChildView during the same animation from restarting it; only
		// a change of direction starts a new one.
		int running = ((Integer) layout.getTag()).intValue();
		if (state.expanding && running != TAG_EXPANDING) {
			ExpandAnimation animation = new ExpandAnimation(layout, 0, height, state);
			animation.setDuration(ANIMATION_DURATION);
			animation.setAnimationListener(new AdapterAnimationListener(this, groupPosition, layout));
			layout.startAnimation(animation);
			layout.setTag(Integer.valueOf(TAG_EXPANDING));
		} else if (!state.expanding && running != TAG_COLLAPSING) {
			// A collapse that interrupts an expansion starts from the height reached.
			int from = state.animatedHeight == -1 ? height : state.animatedHeight;
			ExpandAnimation animation = new ExpandAnimation(layout, from, 0, state);
			animation.setDuration(ANIMATION_DURATION);
			animation.setAnimationListener(new AnimationCollapseListener(this, groupPosition, listView, state, layout));
			layout.startAnimation(animation);
			layout.setTag(Integer.valueOf(TAG_COLLAPSING));
		}
		return layout;
	}
}
