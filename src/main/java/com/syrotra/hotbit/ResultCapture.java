/*
 * FrameLayout that inflates copies of the result pages and their title bars so they can be
 * rendered into bitmaps. onFinishInflate creates every child and must run before setData or any
 * getter. setData fills each page, and each getBitmap method stacks a title's drawing cache above
 * its page's through ImageUtils. The map page's content is captured through its own saveScreen
 * callback, and only its title goes through a drawing cache.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.resultview.ResultExerciseDescription;
import com.syrotra.resultview.ResultExerciseDiagram;
import com.syrotra.resultview.ResultExerciseGraph;
import com.syrotra.resultview.ResultExerciseMap;
import com.syrotra.resultview.ResultExerciseMap.IListener;
import com.syrotra.resultview.ResultExerciseSummary;
import com.syrotra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultCapture extends FrameLayout {
	private static final String TAG = "fitapp";

	private ResultExerciseSummary sum;
	private ResultExerciseMap map;
	private ResultExerciseGraph graph;
	private ResultExerciseDiagram dia;
	private ResultExerciseDescription des;
	private ResultTitle sumTitle;
	private ResultTitle mapTitle;
	private ResultTitle graphTitle;
	private ResultTitle diaTitle;
	/**
	 * Kept for ImageUtils.stackBitmapsVertically when the bitmaps are combined.
	 */
	private Context context;
	
	
	public ResultCapture(Context context) {
		super(context);
		this.context = context;
	}

	public ResultCapture(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ResultCapture(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Builds both caches before reading either one. A null view is skipped, so a null v2 yields
	 * only v1's bitmap. v1 is placed on top of v2.
	 */
	private Bitmap combineDrawingCaches(View v1, View v2) {
		if(v1 != null) {
			v1.buildDrawingCache(true);	
		}
		if(v2 != null) {
			v2.buildDrawingCache(true);	
		}
		ArrayList bitmaps = new ArrayList();
		if(v1 != null) {
			bitmaps.add(v1.getDrawingCache());
		}
		if(v2 != null) {
			bitmaps.add(v2.getDrawingCache());
		}
		
		return ImageUtils.stackBitmapsVertically(bitmaps, false, context);
	}
	
	/**
	 * Passes the data straight to each page. Only the map receives progressHandler. Each page is
	 * invalidated afterwards so it redraws with the new data before a capture.
	 */
	public void setData(Activity activity, ExerciseData exerciseData, double[] distanceArray,
			double[] speedArray, int[] altitudeArray, double[] calorieArray,
			int[] heartRateArray, double[] levelArray, double[] vo2Array,
			double[] epocArray, List lapTimeList, ArrayList polylineOptionsList, boolean hasHeartRate,
			boolean hasDistance, long exerciseIndex, Handler progressHandler) {

		Log.i(TAG, "setData start");
		
		sum.setmExerciseData(exerciseData);
		map.setResultExerciseMap(activity, polylineOptionsList, progressHandler, exerciseData, true); 
		graph.setData(activity, exerciseData, distanceArray, speedArray, altitudeArray, calorieArray,
				heartRateArray, levelArray, vo2Array, epocArray, hasDistance, hasHeartRate, true);
		dia.setData(activity, exerciseData, lapTimeList, hasHeartRate, hasDistance);
		des.setData(activity, exerciseData, exerciseIndex);
		
		sum.invalidate();
		map.invalidate();
		graph.invalidate();
		dia.invalidate();
		des.invalidate();
		
		Log.i(TAG, "setData end");
	}
	
	/**
	 * The map's image is handed to callBack through the map's saveScreen and is not returned here.
	 */
	public void saveMapScreen(IListener callBack) {
		map.saveScreen(callBack);
	}
	
	public Bitmap getBitmapDiagram() {
		return combineDrawingCaches(diaTitle, dia);
	}
	
	public Bitmap getBitmapGraph() {
		return combineDrawingCaches(graphTitle, graph);
	}

	public Bitmap getBitmapSummary() {
		return combineDrawingCaches(sumTitle, sum);
	}
	
	/**
	 * Returns only the map's title bar. The map image itself comes from saveMapScreen.
	 */
	public Bitmap getMapTitle() {
		return combineDrawingCaches(mapTitle, null);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		Log.i(TAG, "ResultCaptureInflate start");
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		sum = (ResultExerciseSummary) inflater.inflate(R.layout.result_page_1, this, false);
		map = (ResultExerciseMap) inflater.inflate(R.layout.result_page_2, this, false);
		graph = (ResultExerciseGraph) inflater.inflate(R.layout.result_page_3, this, false);
		dia = (ResultExerciseDiagram) inflater.inflate(R.layout.result_page_4, this, false);
		des = (ResultExerciseDescription) inflater.inflate(R.layout.result_page_5, this, false);
		sumTitle = (ResultTitle) inflater.inflate(R.layout.result_capture_title, this, false);
		mapTitle = (ResultTitle) inflater.inflate(R.layout.result_capture_title, this, false);
		graphTitle = (ResultTitle) inflater.inflate(R.layout.result_capture_title, this, false);
		diaTitle = (ResultTitle) inflater.inflate(R.layout.result_capture_title, this, false);
		
		// In a FrameLayout the add order sets stacking, and here des is added before dia.
		addView(sum);
		addView(map);
		addView(graph);
		addView(des);
		addView(dia);
		addView(sumTitle);
		addView(mapTitle);
		addView(graphTitle);
		addView(diaTitle);
		
		// Pages and titles are made INVISIBLE rather than GONE, so they stay measured and laid out
		// and keep a size for their drawing caches. The map page is left visible.
		sum.setDrawingCacheEnabled(true);
		sum.setVisibility(View.INVISIBLE);
		map.setDrawingCacheEnabled(true);
		graph.setDrawingCacheEnabled(true);
		graph.setVisibility(View.INVISIBLE);
		dia.setDrawingCacheEnabled(true);
		dia.setVisibility(View.INVISIBLE);
		des.setDrawingCacheEnabled(true);
		des.setVisibility(View.INVISIBLE);
		sumTitle.setDrawingCacheEnabled(true);
		mapTitle.setDrawingCacheEnabled(true);
		graphTitle.setDrawingCacheEnabled(true);
		diaTitle.setDrawingCacheEnabled(true);
		sumTitle.setVisibility(View.INVISIBLE);
		mapTitle.setVisibility(View.INVISIBLE);
		graphTitle.setVisibility(View.INVISIBLE);
		diaTitle.setVisibility(View.INVISIBLE);
		
		sumTitle.updateTabs(true, 1);
		mapTitle.updateTabs(true, 2);
		graphTitle.updateTabs(true, 3);
		diaTitle.updateTabs(true, 4);
		
		Log.i(TAG, "ResultCaptureInflate end");
	}
}
