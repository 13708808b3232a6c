package com.syrotra.hotbit;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * Finishes a collapse only after the animation ends, so the list keeps the group visible while it
 * shrinks.
 */
final class AnimationCollapseListener implements Animation.AnimationListener {
    final BaseExpandableAdapter adapter;
    private final ExpandableListView listView;
    private final int position;
    private final DividerLayout tagView;
    private final GroupState group;

    AnimationCollapseListener(BaseExpandableAdapter expandableAdapter, int groupPosition, ExpandableListView expandableListView, GroupState groupState, DividerLayout dividerLayout) {
        this.adapter = expandableAdapter;
        this.position = groupPosition;
        this.listView = expandableListView;
        this.group = groupState;
        this.tagView = dividerLayout;
    }

    public void onAnimationEnd(Animation animation) {
        this.adapter.stopAnimation(this.position);
        // The adapter stops animating this group before the list collapses it and redraws.
        this.listView.collapseGroup(this.position);
        this.adapter.notifyDataSetChanged();
        // -1 matches the initial value in GroupState.
        this.group.expandedPosition = -1;
        this.tagView.setTag(Integer.valueOf(0));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
