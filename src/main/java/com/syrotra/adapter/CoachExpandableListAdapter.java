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

/**
 * Each exercise item of the course is one group with exactly one child row. Child holders are kept
 * per group position so callers can reach the views that show a group's live values.
 */
public class CoachExpandableListAdapter extends BaseExpandableAdapter  {
	private Context nContext;
	private CoachTracker coachingCourse;
	private ArrayList coachingExerciseItemArrayList;
	private HashMap parentViewHolderHashMap=new HashMap();
	private HashMap childViewHolderHashMap=new HashMap();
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
		nContext=context;
		this.coachingCourse=coachingCourse;
		// The group count follows the size of the course's item list, read once here.
		coachingExerciseItemArrayList=coachingCourse.getItems();
	}
	
	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		return arg1;
	}

	/**
	 * Inflates the detail layout without binding any item data.
	 */
	@Override
	public View getDummyChildView(int arg0, int arg1, boolean arg2, View arg3,
			ViewGroup arg4) {
		LayoutInflater inflater=(LayoutInflater)nContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.coach_exercise_detaillist, arg4,false);
	}

	
	/**
	 * Returns null until the child of this group has been bound at least once, and after its row
	 * went to another group.
	 */
	public ChildViewHolder getFocusChildViewHolder(int groupPosition){
		return (ChildViewHolder) childViewHolderHashMap.get(groupPosition);
	}
	
	@Override
	public Object getGroup(int arg0) {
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
	public View getGroupView(final int groupPosition, boolean arg1, View convertView,
			ViewGroup arg3) {
		// Only the kind text view is looked up, so the time and count fields of the holder stay
		// null.
		if(convertView==null){
			parentViewHolder=new ParentViewHolder();
			LayoutInflater inflater=(LayoutInflater)nContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.coach_exercise_mainlist, arg3, false);
			parentViewHolder.parentExerciseKindTextView=(TextView)convertView.findViewById(R.id.coach_list_main);
			// Holders are stored by position only when a row is first inflated, not when a
			// recycled row is reused.
			parentViewHolderHashMap.put(groupPosition, parentViewHolder);
			convertView.setTag(parentViewHolder);
		}
		else{
			parentViewHolder=(ParentViewHolder)convertView.getTag();
		}
		// A null item, view or resource is logged under the "hotbit" tag, and the row is returned
		// without new text.
		try {
			parentViewHolder.parentExerciseKindTextView.setText(
					nContext.getText(((ExerciseItem) coachingExerciseItemArrayList.get(groupPosition)).getNameRes()));
		} catch ( NullPointerException ex ) {
			Log.e("hotbit", ex.toString() );
		}
		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getRealChildView(final int groupPosition, int arg1, boolean arg2,
			View convertView, ViewGroup arg4) {
		//child view 是否有存在
		if(convertView==null||childViewHolderHashMap.get(groupPosition)==null){
			LayoutInflater inflater=(LayoutInflater)nContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.coach_exercise_detaillist, arg4,false);
			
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
			// Any failure while binding leaves the previous texts in place.
			childViewHolder.childRemainTimeTextView.setText(AppUtils.formatHms(((ExerciseItem) coachingExerciseItemArrayList.get(groupPosition)).getRemaining()));
			childViewHolder.childCoachingDetail.setText(((ExerciseItem) coachingExerciseItemArrayList.get(groupPosition)).getDetailRes());
		} catch ( Exception ex ) {
			ex.toString();
		}
		
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int arg0) {
		// Every group has exactly one child.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return false;
	}

}
