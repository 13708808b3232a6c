/*
 * Finishes a collapse animation for one group of an expandable list. When the animation ends, it
 * tells the adapter to stop animating that group and collapses the group in the list view. It then
 * refreshes the adapter and resets the shared group height and the divider view's tag. The start
 * and repeat callbacks do nothing.
 */
package com.syrotra.hotbit;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

final class AnimationCollapseListener implements Animation.AnimationListener {
    final BaseExpandableAdapter adapter;
    private final ExpandableListView listView;
    private final int groupPosition;
    private final DividerLayout tagView;
    private final GroupState group;

    AnimationCollapseListener(BaseExpandableAdapter expandableAdapter, int groupPosition, ExpandableListView expandableListView, GroupState groupState, DividerLayout dividerLayout) {
        this.adapter = expandableAdapter;
        this.groupPosition = groupPosition;
        this.listView = expandableListView;
        this.group = groupState;
        this.tagView = dividerLayout;
    }

    public void onAnimationEnd(Animation animation) {
        this.adapter.stopAnimation(this.groupPosition);
        this.listView.collapseGroup(this.groupPosition);
        this.adapter.notifyDataSetChanged();
        // Other code that reads animatedHeight no longer sees a height in progress once it is set
        // back to -1.
        this.group.animatedHeight = -1;
        this.tagView.setTag(Integer.valueOf(0));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
