/*
 * Result screen section that finds its title row, no-content panel and lap list when inflated, and
 * on setData picks which of them to show. The first matching case wins: no GPS and no heart data;
 * then a heart-rate value below 300; otherwise the lap list, fed through a new ResultAdapter.
 */
package com.syrotra.resultview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotra.adapter.ResultAdapter;
import com.syrotra.aidl.ExerciseData;
import com.syrotra.hotbit.R;

import java.util.List;

// GPS/ANT+ 데이터가 없거나 부족할 때는 안내 문구를, 그 외에는 랩타임 목록을 보여준다

public class ResultExerciseDiagram extends RelativeLayout{
  private ListView resultListView;
  private Activity mParent;
  private ExerciseData mExerciseData;
  private List mLapTimeList;
  private boolean mHasGpsData = false;
  private boolean mHasHeartData = false;
  private FrameLayout mNoContent; //데이터 없을 경우 뜨는 부분 
  private LinearLayout mLapTimeTitle; //랩타임 타이틀
  
  /**
   * Constructor
   * @param context
   */
  public ResultExerciseDiagram(Context context) {
    super(context);
  }
  
  /**
   * Constructor
   * @param context
   * @param attrs
   */
  public ResultExerciseDiagram(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  /**
   * Constructor
   * @param context
   * @param attrs
   * @param defStyle
   */
  public ResultExerciseDiagram(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void onFinishInflate() { //뷰 객체화
    super.onFinishInflate();
    // setData uses these lookups, so it must be called after inflation, or the views are null.
    mLapTimeTitle = (LinearLayout) findViewById(R.id.result_title);
    mNoContent = (FrameLayout) findViewById(R.id.no_content);
    resultListView = (ListView) findViewById(R.id.result_listview);
  }

  public void setData(Activity parent, ExerciseData exerciseData, List lapTimeList, boolean heartData, boolean gpsData) {
    mParent = parent;
    mHasGpsData = gpsData;
    mHasHeartData = heartData;
    mExerciseData = exerciseData;
    mLapTimeList = lapTimeList;
    // A new adapter is made on every call but attached only in the last branch, so in the other
    // two the list keeps whatever adapter it had.
    ResultAdapter adapter = new ResultAdapter(parent);
    
    // exerciseData is read only when at least one data source is present, so it may be null only
    // when both flags are false.
    if(!mHasGpsData && !mHasHeartData) {//GPS/ANT+ 데이터가 모두 없을 경우  
      ((TextView)findViewById(R.id.no_content_textview)).setText(mParent.getResources().getString(R.string.not_enough_gps_ant)); 
      mNoContent.setVisibility(View.VISIBLE);
      mLapTimeTitle.setVisibility(View.GONE);
    } else if(mExerciseData.getHeartRate() < 300) {
      ((TextView)findViewById(R.id.no_content_textview)).setText(mParent.getResources().getString(R.string.not_enough_lap_data)); 
      mNoContent.setVisibility(View.VISIBLE);
      mLapTimeTitle.setVisibility(View.GONE);
    } else {
      // Only this branch shows the title; mNoContent is not hidden here, so it keeps the
      // visibility set by the layout or an earlier call.
      mLapTimeTitle.setVisibility(View.VISIBLE);
      adapter.setArrayList(mLapTimeList);
      resultListView.setAdapter(adapter);
    }
  }
}
