/*
 * Adapts the item list of a CoachTracker to an expandable list with one group per exercise item
 * and exactly one child row per group. Group rows show the item's name resource, and child rows
 * show its remaining time and detail text. Each bound child holder is stored in a map under its
 * group position, so getFocusChildViewHolder can give a caller the text views that currently show
 * that group. The two holder fields are scratch values that every getGroupView or getRealChildView
 * call overwrites.
 */
package com.syrotra.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotra.coach.CoachTracker;
import com.syrotra.coach.ExerciseItem;
import com.syrotra.hotbit.BaseExpandableAdapter;
import com.syrotra.hotbit.R;
import com.syrotra.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CoachExpandableListAdapter extends BaseExpandableAdapter  {
	private Context mContext;
	private CoachTracker coachingCourse;
	private ArrayList coachingExerciseItemArrayList;
	private HashMap parentViewHolderHashMap=new HashMap();
	/**
	 * Maps a boxed group position to the child holder last bound for that group; getRealChildView
	 * writes it and getFocusChildViewHolder reads it.
	 */
	private HashMap childViewHolderHashMap=new HashMap();
	/**
	 * Scratch holder that is only meaningful during the bind that set it, because the next bind
	 * replaces it.
	 */
	private ParentViewHolder parentViewHolder=null;
	private ChildViewHolder childViewHolder=null;
	public class ParentViewHolder {
		public TextView parentExerciseKindTextView;
		public TextView parentExerciseTimeTextView;
		public TextView parentCountTextView;
	}
	
	public class ChildViewHolder {
		public TextView childHeartrateTextView;
		public TextView childRemainTimeTextView;
		public TextView childPowerTextView;
		public TextView childCoachingDetail;
	}
	
	public CoachExpandableListAdapter( Context context,CoachTracker coachingCourse){
		mContext=context;
		this.coachingCourse=coachingCourse;
		// The list is read once here; the group count and every bind index into it by group
		// position.
		coachingExerciseItemArrayList=coachingCourse.getItems();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group, this id is 0 in practice.
		return childPosition;
	}

	@Override
	public View getDummyChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Returns a freshly inflated detail row with nothing bound into it.
		LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.coach_exercise_detaillist, parent,false);
	}

	
	/**
	 * Returns null until the child of this group has been bound at least once, and after its row
	 * went to another group.
	 */
	public ChildViewHolder getFocusChildViewHolder(int groupPosition){
		return (ChildViewHolder) childViewHolderHashMap.get(groupPosition);
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return coachingExerciseItemArrayList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Inflates only when no recycled row is passed in. The holder rides on the row as its tag,
		// and only the kind text view is looked up, so the other two holder fields stay null.
		if(convertView==null){
			parentViewHolder=new ParentViewHolder();
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.coach_exercise_mainlist, parent, false);
			parentViewHolder.parentExerciseKindTextView=(TextView)convertView.findViewById(R.id.coach_list_main);
			// Records the holder under the group it was created for; a later reuse for another
			// group does not update this entry.
			parentViewHolderHashMap.put(groupPosition, parentViewHolder);
			convertView.setTag(parentViewHolder);
		}
		else{
			parentViewHolder=(ParentViewHolder)convertView.getTag();
		}
		try {
			// The item stores a string resource id, which is resolved through the context. If the
			// element at this position is null, the NullPointerException is logged and the row
			// keeps its previous text.
			parentViewHolder.parentExerciseKindTextView.setText(
					mContext.getText(((ExerciseItem) coachingExerciseItemArrayList.get(groupPosition)).getNameRes()));
		} catch ( NullPointerException ex ) {
			Log.e("hotbit", ex.toString() );
		}
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		//child view 是否有存在
		if(convertView==null||childViewHolderHashMap.get(groupPosition)==null){
			// This also runs when a recycled row exists but this group has no registered holder,
			// so a group's first bind always gets a fresh row and the recycled one is dropped.
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.coach_exercise_detaillist, parent,false);
			
			childViewHolder=new ChildViewHolder();
			childViewHolder.childHeartrateTextView=(TextView)convertView.findViewById(R.id.coach_heartrate);
			childViewHolder.childPowerTextView=(TextView)convertView.findViewById(R.id.coach_power);
			childViewHolder.childRemainTimeTextView=(TextView)convertView.findViewById(R.id.coach_timer);
			childViewHolder.childCoachingDetail = (TextView) convertView.findViewById(R.id.coach_detail_list_description);
			childViewHolderHashMap.put(groupPosition, childViewHolder);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder=(ChildViewHolder)convertView.getTag();
			// A recycled holder leaves the group it showed before and is registered under this
			// group, so getFocusChildViewHolder returns the views that now show it.
			childViewHolderHashMap.values().remove(childViewHolder);
			childViewHolderHashMap.put(groupPosition, childViewHolder);
		}
		try {
			// Only the remaining time and the detail text are set here; heart rate and power are
			// left for whoever holds the view through getFocusChildViewHolder. Any failure, such
			// as a bad index or resource, is swallowed and the row keeps its earlier text.
			childViewHolder.childRemainTimeTextView.setText(AppUtils.formatHms(((ExerciseItem) coachingExerciseItemArrayList.get(groupPosition)).getRemaining()));
			childViewHolder.childCoachingDetail.setText(((ExerciseItem) coachingExerciseItemArrayList.get(groupPosition)).getDetailRes());
		} catch ( Exception ex ) {
			ex.toString();
		}
		
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Every group has exactly one detail child.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow an item if the list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
