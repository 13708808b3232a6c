/*
 * Charts the series of one ExerciseData as local HTML chart pages in two WebViews, with eight
 * checkboxes that choose one or two series to plot. onFinishInflate binds the child views, and
 * setData must then be called: it stores the data, arrays and legend strings, builds a
 * "chartValues" JavaScript bridge for each WebView, and, when getHeartRate() divided by 60 exceeds
 * 4, checks the default boxes and loads the first chart. Every checkbox change passes through
 * onCheckedChanged, which keeps checkedArr, checkCnt and the two selected item codes in step and
 * drops the oldest series when a third box is checked. A new chart loads into whichever WebView is
 * hidden, and mGraphHandler swaps it in after the page finishes. The pages pull axis ranges,
 * labels, colour and samples through the bridge getters, which read the selection fields at the
 * moment of each call.
 */
package com.syrotra.resultview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.hotbit.R;
import com.syrotra.util.AppUtils;
import com.syrotra.util.HeartRateConstants;

import java.util.ArrayList;
import java.util.Locale;

/**
 * graphItemCodes, used below without qualification, is inherited from HeartRateConstants, since
 * RelativeLayout does not declare it.
 */
public class ResultExerciseGraph extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, HeartRateConstants {
	
	/**
	 * Made by setData. onClick only changes its text, so repeated taps reuse one toast instead of
	 * queuing several.
	 */
	private Toast toast; 
	
	/**
	 * Activity passed to setData; here it serves only as the context for the toast and as the
	 * source of resource strings.
	 */
	private Activity mParent;
	
	/**
	 * The top_column panel. It is hidden while one series is checked and shown when two are.
	 */
	private LinearLayout mGraphFirstData;
	
	/**
	 * The graph_select_checkbox row. setVisibilityLabel hides it together with the charts when the
	 * exercise is too short to plot.
	 */
	private LinearLayout mChecksView;
	
	/**
	 * Clickable frames around the distance to EPOC boxes. initGraphItemStatus greys out the frames
	 * whose data is missing, and onClick answers a tap on one of those with a toast.
	 */
	private FrameLayout mDistanceCheckView;
	private FrameLayout mSpeedCheckView;
	private FrameLayout mAltitudeCheckView;
	private FrameLayout mHeartrateCheckView;
	private FrameLayout mLevelCheckView;
	private FrameLayout mVo2CheckView;
	private FrameLayout mEpocCheckView;
	
	/**
	 * Icons inside the GPS-based frames. They are disabled together with their boxes when setData
	 * reports no GPS data.
	 */
	private ImageView mDistanceView;
	private ImageView mSpeedView;
	private ImageView mAltitudeView;
	
	/**
	 * The same, for the heart-based frames when there is no heart data.
	 */
	private ImageView mHeartrateView;
	private ImageView mLevelView;
	private ImageView mVo2View;
	private ImageView mEpocView;
	
	private Button mEditBtn, mSaveBtn, mCancelBtn;
	private EditText mDescriptionView;
	
	/**
	 * Indexed 0 to 7 as calorie, distance, speed, altitude, heart rate, level, VO2, EPOC. The same
	 * indices are stored in CheckedSeries and looked up in graphItemCodes. Null until setData finds
	 * exercise time / 60 above 4.
	 */
	CheckBox[] mGroupCheck;
	/**
	 * This field must be set before initWebView first runs, because the bridge initializers read
	 * it immediately. setThirdPageData and the bridge getters read it again later.
	 */
	ExerciseData mExerciseData;
	
	/**
	 * Per-series samples from setData, read by index from the chart page. The references are kept
	 * as passed, not copied.
	 */
	double[] mDistanceArr;
	double[] mSpeedArr;
	double[] mLevelArr;
	double[] mVO2Arr;
	double[] mEpocArr;
	/**
	 * Altitude and heart rate are int arrays, served through axisY1Value and axisY2Value. The
	 * double arrays are served through the Dcm variants.
	 */
	int[] mAltitudeArr;
	double[] mCalorieArr;
	int[] mHeartArr;
	
	/**
	 * Legend strings loaded in setData. setLabel returns one of them for the first or the second
	 * series code.
	 */
	String mHeightLegend;
	String mBpmLegend;
	String mDistanceLegend;
	String mVelocityLegend;
	String mCalorieLegend;
	String mLevelLegend;
	String mVO2Legend;
	String mEpocLegend;
	
	/**
	 * Colour strings read from resources in setData. The one-series branch of onCheckedChanged
	 * picks one of them for mSelectedItemColor.
	 */
	private String mSelectedYellow;
	private String mSelectedBlue;
	
	/**
	 * The no_content panel, shown instead of the charts for short exercises. initGraphItemStatus
	 * returns early while it is visible.
	 */
	private FrameLayout mNoContentGraph;
	
	/**
	 * Returned to the page by setGraphColor. It is assigned only in the one-series branch of
	 * onCheckedChanged, so while two series are shown it keeps the last one-series value.
	 */
	String mSelectedItemColor;
	/**
	 * Item code of the first plotted series, matched against 101 to 108 by the switches. It stays
	 * 0 until a box is checked, and a 0 makes setLabel return an empty string.
	 */
	int mSelectedItem = 0;
	
	/**
	 * The min_label text, shown only while charts are.
	 */
	private TextView mMinLabel;
	
	/**
	 * The two views work as a pair. One stays on screen while the next chart loads into the other,
	 * and mGraphHandler swaps them once loading ends.
	 */
	WebView mChartViewOne;
	WebView mChartViewTwo;
	
	/**
	 * Stays true until the first time two boxes are checked. While it is true, one- and two-box
	 * changes only set colours and load no page, because initGraphItemStatus loads the first chart
	 * itself.
	 */
	private boolean firstTime = true;
	
	/**
	 * Set by setData. When it is false, boxes 1 to 3 are hidden, their frames are greyed, and taps
	 * on those frames produce a toast.
	 */
	private boolean mHasGpsData = false;
	/**
	 * The same rule for the heart-based boxes 4 to 7.
	 */
	private boolean mHasHeartData = false;
	
	/**
	 * Count of checked boxes, kept by onCheckedChanged. It reaches 3 only for the moment before
	 * the oldest box is unchecked again.
	 */
	private int checkCnt = 0;
	/**
	 * CheckedSeries entries in the order their boxes were checked. Index 0 is the oldest and is the one
	 * dropped when a third box is checked.
	 */
	private ArrayList checkedArr = new ArrayList();
	
	/**
	 * No child views are looked up in any constructor. They are bound in onFinishInflate, and
	 * everything else waits for setData.
	 */
	public ResultExerciseGraph(Context context) {
		super(context);
	}

	public ResultExerciseGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ResultExerciseGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	/**
	 * Rounds to one decimal by formatting the value and parsing it back, so 2.46 becomes "2.5" and
	 * then 2.5. Locale.US fixes the decimal point; a locale that writes a comma would make
	 * parseDouble throw.
	 */
	final double decimalFormat(double data)
	{
		return Double.parseDouble(String.format(Locale.US, "%.1f", data));
	}
	/**
	 * Keeps array as the ordered list of checked series. A new entry takes the opposite colour
	 * flag to entry 0, or non-blue when the list is empty, so the first two entries differ. When a
	 * box is unchecked, entry 0 is removed if it holds checkItemId, otherwise entry 1 is removed.
	 * This requires a non-empty list and requires the unchecked box to be one of the first two
	 * entries.
	 */
	private void checkingBox(ArrayList array, int checkItemId, boolean isChecked)
	{
		if(isChecked)
		{
			if(array.isEmpty())
			{
				array.add(new CheckedSeries(this, checkItemId, false));
			}else{
				if(((CheckedSeries)array.get(0)).isBlue())
				{
					array.add(new CheckedSeries(this, checkItemId, false));
				}else{
					array.add(new CheckedSeries(this, checkItemId, true));
				}
			}
		}else{
			if(((CheckedSeries)array.get(0)).getCheckId() == checkItemId)
			{
				array.remove(0);
			}else{
				array.remove(1);
			}
		}
		
	}
	
/**
 * Runs on the looper of the thread that built the view, 200 ms after a page finishes. It shows the
 * WebView that just loaded (msg.obj) if it is the hidden one, hides the other, and makes the
 * checkboxes clickable again. onPageStarted made them unclickable, so no toggle can start another
 * load before this swap.
 */
Handler mGraphHandler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			
			// setGraphStatus always loads into the invisible view. A page finishing in the view
			// already shown (the first chart, still loading when setData reloads) swaps nothing.
			if(msg.obj == mChartViewTwo && mChartViewTwo.getVisibility()==INVISIBLE)
			{
				mChartViewOne.setVisibility(INVISIBLE);
				mChartViewTwo.setVisibility(VISIBLE);
			}else if(msg.obj == mChartViewOne && mChartViewOne.getVisibility()==INVISIBLE){
				mChartViewOne.setVisibility(VISIBLE);
				mChartViewTwo.setVisibility(INVISIBLE);
			}
			
			// This restores the clickability that onPageStarted removed. mGroupCheck is already
			// built here, because only setGraphStatus installs the clients that post these
			// messages, and onCheckedChanged reaches setGraphStatus only after setData has built
			// the array.
			for(int idx=0; idx<mGroupCheck.length; idx++)
			{
				mGroupCheck[idx].setClickable(true);
			}
			
			return true;
		}
	});
	
    /**
     * The suppression covers the deprecated setRenderPriority calls.
     */
    @SuppressWarnings("deprecation")
	private void initWebView(View mainview)
    {
    	// Each WebView and its bridge are created only once, on the first setData. Later calls
    	// skip to the lookups at the end. The bridge initializer reads mExerciseData and computes
    	// its ranges right away, so those ranges come from the data present at that first call.
    	if(mChartViewOne == null)
    	{
    		WebSettings webSettings;
    		mChartViewOne = (WebView)findViewById(R.id.webView_01);
    		// A fully transparent colour, so the WebView paints no background of its own.
    		mChartViewOne.setBackgroundColor(Color.TRANSPARENT);
    		webSettings = mChartViewOne.getSettings();
    		// JavaScript must be on for the chart pages to run and for the page to reach the
    		// chartValues bridge.
    		webSettings.setJavaScriptEnabled(true);
    		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    		mChartViewOne.clearCache(true);
    		
    		// Each WebView gets its own bridge instance under the name chartValues. Only methods
    		// marked @JavascriptInterface can be called from the page, so the private helpers are
    		// not reachable from JavaScript.
    		mChartViewOne.addJavascriptInterface(new Object() {
    			// These values are fixed once by the instance initializer and are not recomputed
    			// when the selection changes.
    			private int mTotExerTimeMin = 0;
	    			    			
    			private int mMinHeight = 0;
    			private int mMaxHeight = 0;
    			private int mMinBpm = 0;
    			private int mMaxBpm = 0;
    			
    			private ArrayList mXLabelTicks;
    			
    			{
    				// The minute count for the x axis is AppUtils.toMinutes of getHeartRate(),
    				// plus one when the remainder mod 60 is above 28. For example, a remainder of
    				// 30 adds one and a remainder of 20 does not.
    				mTotExerTimeMin = AppUtils.toMinutes(mExerciseData.getHeartRate());
    				if(mExerciseData.getHeartRate() % 60 > 28) {
    					mTotExerTimeMin++;
    				}
    				
	    			// The height and bpm ranges are worked out here once, so the min and max
	    			// getters below only return stored fields.
	    			calcMinMaxHeight();
	    			calcMinMaxBpm();
    			}
    			
    			// rounds the value up to the next step of 0.8
    			private double calcDecimalItemMax(double itemValue)
    			{
    				// 0 gives the first step, 0.8 (a maximum below 0.05 rounds to 0). Negative
    				// values come back unchanged. Steps are built by repeated addition, so 2.0
    				// gives roughly 2.4 after three steps, not exactly 2.4.
    				double currentMax = 0;
    				double nextMax = 0;
    				
    				while(itemValue>=0)
    				{
    					if(itemValue >= currentMax && itemValue <=  nextMax + 0.8 )
    					{
    						itemValue = nextMax + 0.8;
    						break;
    					}else{
    						currentMax = nextMax + 0.8;
    						nextMax += 0.8;
    					}
    				}
    				
    				return itemValue;
    			}
    			
    			// rounds the value up to the next step of 8
    			private int calcItemMax(double itemValue)
    			{
    				int currentMax = 0;
    				int nextMax = 0;
    				// The value is first raised to a whole number. For example, 13.2 becomes 14,
    				// which falls in the band (8, 16] and returns 16, while 16 itself stays 16.
    				int convItemValue = (int)Math.ceil(itemValue);
    				// Each pass tests the band (currentMax, nextMax + 8], and the two bounds are
    				// equal at the start of every pass. Because the lower bound is exclusive, 0
    				// matches no band, which is why callers pass only non-zero values.
    				while(convItemValue>=0)
    				{
    					if(convItemValue > currentMax && convItemValue <=  nextMax + 8 )
    					{
    						convItemValue = nextMax + 8;
    						break;
    					}else{
    						currentMax = nextMax + 8;
    						nextMax += 8;
    					}
    				}
    				
    				return convItemValue;
    			}
	    			
				private void calcMinMaxBpm() {
	    			// The range is widened by 10 below getCoachingItemTwo() and 10 above
	    			// getCoachingItemThree() before rounding.
	    			int minValue = mExerciseData.getCoachingItemTwo()-10;
	    			int maxValue = mExerciseData.getCoachingItemThree()+10;
	    			
	    			int total = maxValue-minValue;
	    			
	    			if(total == 0)
	    			{
	    				// no range between minimum and maximum: the values are used as they are
	    				mMinBpm = minValue;
	    				mMaxBpm = maxValue;
	    				
	    			}else{
		    			// With a minimum below 3, the axis starts at 0 and only the top is rounded
		    			// up to a step of 8. For example, a maximum of 45 gives an axis from 0 to
		    			// 48.
		    			if(minValue<3)
		    			{
		    				int currentMax = 0;
		    				int nextMax = 0;
		    				
		    				while(maxValue>=0)
		    				{
		    					if(maxValue > currentMax && maxValue <=  nextMax + 8 )
		    					{
		    						mMinBpm = 0;
		    						mMaxBpm = nextMax + 8;
		    						break;
		    					}else{
		    						currentMax = nextMax + 8;
		    						nextMax += 8;
		    					}
		    				}
		    			}else{
			    			int currentMax = 0;
			    			int nextMax = 0;
			    			
			    			// Otherwise the span is rounded up to a step of 8, and the extra is
			    			// shared between the two ends. For example, 85 to 172 spans 87 and
			    			// pads to 88, so calc is 1 and half is 0, giving 85 to 173. Likewise
			    			// 80 to 150 spans 70, so calc is 2, giving 79 to 151. A negative span
			    			// skips the loop and leaves both fields at 0.
			    			while(total>=0)
			    			{
			    				if(total > currentMax && total <=  nextMax + 8 )
			    				{
			    					// spread the padding up to the next step of 8 over both ends
			    					int calc = (nextMax + 8 - total);
			    					int half = calc/2;
			    					
			    					mMinBpm = minValue-half;
			    					mMaxBpm = maxValue+(calc-half);
			    					
			    					break;
			    				}else{
			    					currentMax = nextMax + 8;
			    					nextMax += 8;
			    				}
			    			}
		    			}
	    			}
	    		}
	    		
	    		private void calcMinMaxHeight() {
	    			// This uses the same rounding as calcMinMaxBpm, but on getBackgroundColor()
	    			// and getCalorieMark(), with no padding of 10. For example, 12 to 40 spans 28,
	    			// which rounds up to 32; calc is 4 and half is 2, giving 10 to 42.
	    			int minValue = mExerciseData.getBackgroundColor();
	    			int maxValue = mExerciseData.getCalorieMark();
	    			
	    			int total = maxValue-minValue;
	    			if(total == 0)
	    			{
		    			// no range between minimum and maximum: the values are used as they are
	    				mMinHeight = minValue;
	    				mMaxHeight = maxValue;
	    			}else{
		    			if(minValue<3)
		    			{
		    				int currentMax = 0;
		    				int nextMax = 0;
		    				
		    				while(maxValue>=0)
		    				{
		    					if(maxValue > currentMax && maxValue <=  nextMax + 8 )
		    					{
		    						mMinHeight = 0;
		    						mMaxHeight = nextMax + 8;
		    						break;
		    					}else{
		    						currentMax = nextMax + 8;
		    						nextMax += 8;
		    					}
		    				}
		    			}else{
		    			
			    			int currentMax = 0;
			    			int nextMax = 0;
			    			while(total>=0)
			    			{
			    				if(total > currentMax && total <=  nextMax + 8 )
			    				{
			    					// spread the padding up to the next step of 8 over both ends
			    					int calc = (nextMax + 8 - total);
			    					int half = calc/2;
			    					
			    					mMinHeight = minValue-half;
			    					mMaxHeight = maxValue+(calc-half);
			    					
			    					break;
			    				}else{
			    					currentMax = nextMax + 8;
			    					nextMax += 8;
			    				}
			    			}
		    			}
	    			}
	    		}
	    		
	    		@JavascriptInterface
	        	public double maxAxisVel()
	        	{	
	        		// The velocity axis top comes from getVo2(), rounded up to a step of 8. The
	        		// zero check keeps 0 out of calcItemMax, where it would match no band.
	        		double maxVel = mExerciseData.getVo2();
	        		double convMaxVel = 0;
	        		
	        		if(maxVel != 0)
	        		{
	        			convMaxVel = calcItemMax(maxVel);
	        		}
	        		
	        		return convMaxVel;
	        	}
	    		
	    		@JavascriptInterface
	        	public double maxAxisLevel()
	        	{	
	        		// The value from getCalorieTotal() is rounded to one decimal first and then
	        		// stepped. For example, 3.27 becomes 3.3, which falls in [3.2, 4.0], so the
	        		// result is about 4.0.
	        		double maxLev = mExerciseData.getCalorieTotal();
	        		double convMaxLev = 0;
	        		
	        		if(maxLev != 0)
	        		{
	        			convMaxLev = calcDecimalItemMax(decimalFormat(maxLev));
	        		}
	        		
	        		return convMaxLev;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisVO2()
	        	{	
	        		// This works the same way as maxAxisLevel, but starts from getSpeedMark().
	        		double maxVO2 = mExerciseData.getSpeedMark();
	        		double convMaxVO2 = 0;
	        		
	        		if(maxVO2 != 0)
	        		{
	        			convMaxVO2 = calcDecimalItemMax(decimalFormat(maxVO2));	
	        		}
	        		
	        		return convMaxVO2;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisEpoc()
	        	{	
	        		double maxEpoc = mExerciseData.getVo2Mark();
	        		double convMaxEpoc = 0;
	        		
	        		if(maxEpoc != 0)
	        		{
	        			// A non-zero value below 15 is raised to 15, so the axis top is at least
	        			// about 15.2, which is nineteen steps of 0.8. A value of 20.13 becomes
	        			// 20.1 and then about 20.8.
	        			maxEpoc = maxEpoc >= 15 ? maxEpoc : 15;
	        			convMaxEpoc = calcDecimalItemMax(decimalFormat(maxEpoc));
	        		}
	        		
	        		return convMaxEpoc;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisDist()
	        	{	
	        		double maxDist = 0 ;
	        		
	        		// The last sample of mDistanceArr is taken as the largest value, so the array
	        		// must hold at least one element. Unlike the level and VO2 axes, this value is
	        		// stepped without one-decimal rounding.
	        		maxDist = mDistanceArr[mDistanceArr.length-1];
	        		
	        		if(maxDist != 0)
	        		{
	        			maxDist = calcDecimalItemMax(maxDist);	
	        		}
	        		
	        		return maxDist;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisCal()
	        	{	
	        		// The axis top comes from the total calorie, not from mCalorieArr.
	        		double maxCal = mExerciseData.getAltitude();
	        		
	        		// There is no one-decimal rounding here either. For example, 5.0 gives about
	        		// 5.6 after seven steps.
	        		if(maxCal != 0)
	        		{
	        			maxCal = calcDecimalItemMax(maxCal);	
	        		}
	        		
	        		return maxCal;
	        	}
	    		
	    		// This getter and the three below return the ranges fixed by the initializer.
	    		@JavascriptInterface
	        	public int maxAxisHeight()
	        	{	
	        		return mMaxHeight;
	        	}
	    		
	    		@JavascriptInterface
	    		public int maxAxisBpm()
	        	{	
	        		return mMaxBpm;
	        	}
	    		
	        	@JavascriptInterface
	        	public int minAxisHeight()
	        	{	
	        		return mMinHeight;
	        	}
	        	
	        	@JavascriptInterface
	    		public int minAxisBpm()
	        	{	
	        		return mMinBpm;
	        	}

	        	// getCoachingItemOne() here and getTextColor() below go to the page unchanged.
	        	@JavascriptInterface
	    		public int startBpm()
	        	{	
	        		return mExerciseData.getCoachingItemOne();
	        	}
	        	
	        	@JavascriptInterface
	        	public int startHeight()
	        	{	
	        		return mExerciseData.getTextColor();
	        	}
	        	
	        	// Returns the colour chosen in the one-series branch of onCheckedChanged. It is
	        	// read at call time, so it follows the latest selection.
	        	@JavascriptInterface
	    		public String setGraphColor()
	        	{	
	        		return mSelectedItemColor;
	        	}

	        	// Position 1 uses mSelectedItem and position 2 uses mSecondSelectedItem. Any other
	        	// position, or a code outside 101 to 108, gives an empty string. With one series
	        	// the two codes are equal, so both positions return the same legend.
	        	@JavascriptInterface
	    		public String setLabel(int position)
	        	{	
	        		String label = "";
	        		
	        		if(position == 1)
	        		{
	        			switch(mSelectedItem) {
	        			
	        			case 102:
	        				label = mDistanceLegend;
	        				break;
	        				
	        			case 101:
	        				label = mCalorieLegend;
	            			break;
	            			
	        			case 104:
	        				label = mHeightLegend;
	            			break;
	            			
	        			case 103:
	        				label = mVelocityLegend;
	            			break;
	            			
	        			case 105:
	        				label = mBpmLegend;
	            			break;
	            			
	        			case 106:
		        			label = mLevelLegend;
		        			break;
		        			
	        			case 107:
		        			label = mVO2Legend;
		        			break;
		        			
	        			case 108:
		        			label = mEpocLegend;
		        			break;
		        			
	        			default:
	        				break;
	        		
	        			}
	        		}else if(position == 2){
	        			switch(mSecondSelectedItem) {
	        			
	        			case 102:
	        				label = mDistanceLegend;
	        				break;
	        				
	        			case 101:
		        			label = mCalorieLegend;
		        			break;
			        		
	        			case 104:
		        			label = mHeightLegend;
		        			break;
		        			
	        			case 103:
		        			label = mVelocityLegend;
		        			break;
		        			
	        			case 105:
		        			label = mBpmLegend;
		        			break;
		        			
	        			case 106:
		        			label = mLevelLegend;
		        			break;
		        			
	        			case 107:
		        			label = mVO2Legend;
		        			break;
		        			
	        			case 108:
		        			label = mEpocLegend;
		        			break;
		        			
	        			default:
	        				break;	
	        			}
	        		}
	
	        		return label;
	        	}
	    		
	    		// Every call, here and in xLabelTickValue, runs AppUtils.buildTickList again over
	    		// mXLabelTicks and mTotExerTimeMin.
	    		@JavascriptInterface
	        	public int xLabelTickNum()
	        	{	
	    			return AppUtils.buildTickList(mXLabelTicks, mTotExerTimeMin).size();
	        	}
	    		
	    		// arrayNum must be below the count from xLabelTickNum. The element is cast to int.
	    		@JavascriptInterface
	        	public int xLabelTickValue(int arrayNum)
	        	{	
	    			return (int) AppUtils.buildTickList(mXLabelTicks, mTotExerTimeMin).get(arrayNum);
	        	}
	        	
	        	// Returns the number of minutes on the x axis, including the round-up done in the
	        	// initializer.
	        	@JavascriptInterface
	        	public int axisXNum()
	        	{	
	        		return mTotExerTimeMin;
	        	}
		        	
	        	// Integer samples for the first series: the heart array for code 105, and the
	        	// altitude array for any other code. idx must lie inside the chosen array.
	        	@JavascriptInterface
	        	public int axisY1Value(int idx)
	        	{	
	        		int value = 0;
	        		
	        		if(mSelectedItem == 105) {
	        			value = mHeartArr[idx];
	        		}else{
	        			value = mAltitudeArr[idx];
	        		}
	        		
	        		return value;
	        	}
	        		
	        	// Decimal samples for the first series. Codes 104 and 105 return 0 because their
	        	// int samples come from axisY1Value, and unknown codes also return 0.
	        	@JavascriptInterface
	        	public double axisY1DcmValue(int idx)
            	{	
            		double value = 0;
            		switch(mSelectedItem) {
        			
        			case 102:
        				value = mDistanceArr[idx];
        				break;
        				
        			case 101:
        				value = mCalorieArr[idx];
        				break;
        				
        			case 104:
        				break;
        				
        			case 103:
        				value = mSpeedArr[idx];
        				break;
        				
        			case 105:
        				break;	
        			
        			case 106:
	        			value = mLevelArr[idx];
	        			break;
	        			
        			case 107:
	        			value = mVO2Arr[idx];
	        			break;
	        			
        			case 108:
	        			value = mEpocArr[idx];
	        			break;
        			
        			default:
        				break;	
        			}
        		
            		return value;
            	}
        		
	        	// Same selection as axisY1Value, but driven by mSecondSelectedItem.
	        	@JavascriptInterface
	        	public int axisY2Value(int idx)
	        	{	
	        		int value = 0;
	        		
	        		if(mSecondSelectedItem == 105) {
	        			value = mHeartArr[idx];
	        		}else{
	        			value = mAltitudeArr[idx];
	        		}
	        		
	        		return value;
	        	}
	        	
	        	// Same mapping as axisY1DcmValue, but for the second series.
	        	@JavascriptInterface
	        	public double axisY2DcmValue(int idx)
	        	{	
	        		double value = 0;
	        		
	        		switch(mSecondSelectedItem) {
        			
        			case 102:
        				value = mDistanceArr[idx];
        				break;
        				
        			case 101:
        				value = mCalorieArr[idx];
        				break;
        				
        			case 104:
        				break;
        				
        			case 103:
        				value = mSpeedArr[idx];
        				break;
        				
        			case 105:
        				break;	
        				
        			case 106:
	        			value = mLevelArr[idx];
	        			break;
	        			
        			case 107:
	        			value = mVO2Arr[idx];
	        			break;
	        			
        			case 108:
	        			value = mEpocArr[idx];
	        			break;
        			
        			default:
        				break;
        		
        			}
	        		
        			return value;
	        	}
	        	
	        	// These two getters return the codes as they are at the moment of the call and
	        	// change nothing.
	        	@JavascriptInterface
	        	public int setSelectedItem()
	        	{	
	        		return mSelectedItem;
	        	}
	        	
	        	@JavascriptInterface
	        	public int setSecondSelectedItem()
	        	{	
	        		return mSecondSelectedItem;
	        	}
            }, "chartValues");
    		
    	}
    	// The second view is set up the same way as the first, with its own bridge that computes
    	// its own ranges.
    	if(mChartViewTwo == null)
    	{
    		WebSettings webSettings;
    		mChartViewTwo = (WebView)findViewById(R.id.webView_02);    		
    		mChartViewTwo.setBackgroundColor(Color.TRANSPARENT);
    		webSettings = mChartViewTwo.getSettings();
    		webSettings.setJavaScriptEnabled(true);
    		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    		mChartViewTwo.clearCache(true);
    		
    		// This bridge repeats the first one method for method. Each page can call only the
    		// bridge of its own WebView, so a change to one bridge must be made to the other too.
    		mChartViewTwo.addJavascriptInterface(new Object() {
    			private int mTotExerTimeMin = 0;
	    			    			
    			private int mMinHeight = 0;
    			private int mMaxHeight = 0;
    			private int mMinBpm = 0;
    			private int mMaxBpm = 0;
    			
    			private ArrayList mXLabelTicks;
    			
    			{
    				// Same minute rounding as the first bridge: remainders above 28 add a minute.
    				mTotExerTimeMin = AppUtils.toMinutes(mExerciseData.getHeartRate());
    				if(mExerciseData.getHeartRate() % 60 > 28) {
    					mTotExerTimeMin++;
    				}
    				
	    			calcMinMaxHeight();
	    			calcMinMaxBpm();
    			}
    			
    			// rounds the value up to the next step of 0.8
    			private double calcDecimalItemMax(double itemValue)
    			{
    				// Same steps as the first bridge.
    				double currentMax = 0;
    				double nextMax = 0;
    				
    				while(itemValue>=0)
    				{
    					if(itemValue >= currentMax && itemValue <=  nextMax + 0.8 )
    					{
    						itemValue = nextMax + 0.8;
    						break;
    					}else{
    						currentMax = nextMax + 0.8;
    						nextMax += 0.8;
    					}
    				}
    				
    				return itemValue;
    			}
    			
    			// rounds the value up to the next step of 8
    			private int calcItemMax(double itemValue)
    			{
    				int currentMax = 0;
    				int nextMax = 0;
    				// Same ceiling and band search as the first calcItemMax; 0 matches no band
    				// here either.
    				int convItemValue = (int)Math.ceil(itemValue);
    				while(convItemValue>=0)
    				{
    					if(convItemValue > currentMax && convItemValue <=  nextMax + 8 )
    					{
    						convItemValue = nextMax + 8;
    						break;
    					}else{
    						currentMax = nextMax + 8;
    						nextMax += 8;
    					}
    				}

    				return convItemValue;
    			}
	    			
				// Same padding by 10 and the same step-of-8 rounding as the first bridge's
				// calcMinMaxBpm.
				private void calcMinMaxBpm() {
	    			int minValue = mExerciseData.getCoachingItemTwo()-10;
	    			int maxValue = mExerciseData.getCoachingItemThree()+10;
	    			
	    			int total = maxValue-minValue;
	    			
	    			if(total == 0)
	    			{
	    				// no range between minimum and maximum: the values are used as they are
	    				mMinBpm = minValue;
	    				mMaxBpm = maxValue;
	    				
	    			}else{
		    			if(minValue<3)
		    			{
		    				int currentMax = 0;
		    				int nextMax = 0;
		    				
		    				while(maxValue>=0)
		    				{
		    					if(maxValue > currentMax && maxValue <=  nextMax + 8 )
		    					{
		    						mMinBpm = 0;
		    						mMaxBpm = nextMax + 8;
		    						break;
		    					}else{
		    						currentMax = nextMax + 8;
		    						nextMax += 8;
		    					}
		    				}
		    			}else{
			    			int currentMax = 0;
			    			int nextMax = 0;
			    			
			    			while(total>=0)
			    			{
			    				if(total > currentMax && total <=  nextMax + 8 )
			    				{
			    					// spread the padding up to the next step of 8 over both ends
			    					int calc = (nextMax + 8 - total);
			    					int half = calc/2;
			    					
			    					mMinBpm = minValue-half;
			    					mMaxBpm = maxValue+(calc-half);
			    					
			    					break;
			    				}else{
			    					currentMax = nextMax + 8;
			    					nextMax += 8;
			    				}
			    			}
		    			}
	    			}
	    		}
	    		
	    		private void calcMinMaxHeight() {
	    			// Same inputs and rounding as the first bridge's calcMinMaxHeight.
	    			int minValue = mExerciseData.getBackgroundColor();
	    			int maxValue = mExerciseData.getCalorieMark();
	    			
	    			int total = maxValue-minValue;
	    			if(total == 0)
	    			{
		    			// no range between minimum and maximum: the values are used as they are
	    				mMinHeight = minValue;
	    				mMaxHeight = maxValue;
	    			}else{
		    			if(minValue<3)
		    			{
		    				int currentMax = 0;
		    				int nextMax = 0;
		    				
		    				while(maxValue>=0)
		    				{
		    					if(maxValue > currentMax && maxValue <=  nextMax + 8 )
		    					{
		    						mMinHeight = 0;
		    						mMaxHeight = nextMax + 8;
		    						break;
		    					}else{
		    						currentMax = nextMax + 8;
		    						nextMax += 8;
		    					}
		    				}
		    			}else{
		    			
			    			int currentMax = 0;
			    			int nextMax = 0;
			    			while(total>=0)
			    			{
			    				if(total > currentMax && total <=  nextMax + 8 )
			    				{
			    					// spread the padding up to the next step of 8 over both ends
			    					int calc = (nextMax + 8 - total);
			    					int half = calc/2;
			    					
			    					mMinHeight = minValue-half;
			    					mMaxHeight = maxValue+(calc-half);
			    					
			    					break;
			    				}else{
			    					currentMax = nextMax + 8;
			    					nextMax += 8;
			    				}
			    			}
		    			}
	    			}
	    		}
	    		
	    		@JavascriptInterface
	        	public double maxAxisVel()
	        	{	
	        		// From here to the end, each getter matches its counterpart in the first
	        		// bridge.
	        		double maxVel = mExerciseData.getVo2();
	        		double convMaxVel = 0;
	        		
	        		if(maxVel != 0)
	        		{
	        			convMaxVel = calcItemMax(maxVel);
	        		}
	        		
	        		return convMaxVel;
	        	}
	    		
	    		@JavascriptInterface
	        	public double maxAxisLevel()
	        	{	
	        		double maxLev = mExerciseData.getCalorieTotal();
	        		double convMaxLev = 0;
	        		
	        		if(maxLev != 0)
	        		{
	        			convMaxLev = calcDecimalItemMax(decimalFormat(maxLev));
	        		}
	        		
	        		return convMaxLev;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisVO2()
	        	{	
	        		double maxVO2 = mExerciseData.getSpeedMark();
	        		double convMaxVO2 = 0;
	        		
	        		if(maxVO2 != 0)
	        		{
	        			convMaxVO2 = calcDecimalItemMax(decimalFormat(maxVO2));	
	        		}
	        		
	        		return convMaxVO2;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisEpoc()
	        	{	
	        		// Again, a non-zero value below 15 is raised to 15 before stepping.
	        		double maxEpoc = mExerciseData.getVo2Mark();
	        		double convMaxEpoc = 0;
	        		
	        		if(maxEpoc != 0)
	        		{
	        			maxEpoc = maxEpoc >= 15 ? maxEpoc : 15;
	        			convMaxEpoc = calcDecimalItemMax(decimalFormat(maxEpoc));
	        		}
	        		
	        		return convMaxEpoc;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisDist()
	        	{	
	        		double maxDist = 0 ;
	        		
	        		// Same requirement: mDistanceArr must hold at least one element.
	        		maxDist = mDistanceArr[mDistanceArr.length-1];
	        		
	        		if(maxDist != 0)
	        		{
	        			maxDist = calcDecimalItemMax(maxDist);	
	        		}
	        		
	        		return maxDist;
	        	}
	        	
	    		@JavascriptInterface
	        	public double maxAxisCal()
	        	{	
	        		// As in the first bridge, the total calorie sets this axis, not mCalorieArr.
	        		double maxCal = mExerciseData.getAltitude();
	        		
	        		if(maxCal != 0)
	        		{
	        			maxCal = calcDecimalItemMax(maxCal);	
	        		}
	        		
	        		return maxCal;
	        	}
	    		
	    		@JavascriptInterface
	        	public int maxAxisHeight()
	        	{	
	        		return mMaxHeight;
	        	}
	    		
	    		@JavascriptInterface
	    		public int maxAxisBpm()
	        	{	
	        		return mMaxBpm;
	        	}
	    		
	        	@JavascriptInterface
	        	public int minAxisHeight()
	        	{	
	        		return mMinHeight;
	        	}
	        	
	        	@JavascriptInterface
	    		public int minAxisBpm()
	        	{	
	        		return mMinBpm;
	        	}

	        	@JavascriptInterface
	    		public int startBpm()
	        	{	
	        		return mExerciseData.getCoachingItemOne();
	        	}
	        	
	        	@JavascriptInterface
	        	public int startHeight()
	        	{	
	        		return mExerciseData.getTextColor();
	        	}
	        	
	        	@JavascriptInterface
	    		public String setGraphColor()
	        	{	
	        		return mSelectedItemColor;
	        	}

	        	// Same label lookup: position 1 uses the first code, position 2 the second, and
	        	// anything else returns an empty string.
	        	@JavascriptInterface
	    		public String setLabel(int position)
	        	{	
	        		String label = "";
	        		
	        		if(position == 1)
	        		{
	        			switch(mSelectedItem) {
	        			
	        			case 102:
	        				label = mDistanceLegend;
	        				break;
	        				
	        			case 101:
	        				label = mCalorieLegend;
	            			break;
	            			
	        			case 104:
	        				label = mHeightLegend;
	            			break;
	            			
	        			case 103:
	        				label = mVelocityLegend;
	            			break;
	            			
	        			case 105:
	        				label = mBpmLegend;
	            			break;
	            			
	        			case 106:
		        			label = mLevelLegend;
		        			break;
		        			
	        			case 107:
		        			label = mVO2Legend;
		        			break;
		        			
	        			case 108:
		        			label = mEpocLegend;
		        			break;
		        			
	        			default:
	        				break;	
	        			}
	        		}else if(position == 2){
	        			switch(mSecondSelectedItem) {
	        			
	        			case 102:
	        				label = mDistanceLegend;
	        				break;
	        				
	        			case 101:
		        			label = mCalorieLegend;
		        			break;
			        		
	        			case 104:
		        			label = mHeightLegend;
		        			break;
		        			
	        			case 103:
		        			label = mVelocityLegend;
		        			break;
		        			
	        			case 105:
		        			label = mBpmLegend;
		        			break;
		        			
	        			case 106:
		        			label = mLevelLegend;
		        			break;
		        			
	        			case 107:
		        			label = mVO2Legend;
		        			break;
		        			
	        			case 108:
		        			label = mEpocLegend;
		        			break;
		        			
	        			default:
	        				break;
	        		
	        			}
	        		}
	
	        		return label;
	        	}
	    		
	    		@JavascriptInterface
	        	public int xLabelTickNum()
	        	{	
	    			return AppUtils.buildTickList(mXLabelTicks, mTotExerTimeMin).size();
	        	}
	    		
	    		@JavascriptInterface
	        	public int xLabelTickValue(int arrayNum)
	        	{	
	    			return (int) AppUtils.buildTickList(mXLabelTicks, mTotExerTimeMin).get(arrayNum);
	        	}
	        	
	        	@JavascriptInterface
	        	public int axisXNum()
	        	{	
	        		return mTotExerTimeMin;
	        	}
		        	
	        	@JavascriptInterface
	        	public int axisY1Value(int idx)
	        	{	
	        		int value = 0;
	        		
	        		if(mSelectedItem == 105) {
	        			value = mHeartArr[idx];
	        		}else{
	        			value = mAltitudeArr[idx];
	        		}
	        		
	        		return value;
	        	}
	        		
	        	// Codes 104 and 105 return 0 here too, because their samples come from
	        	// axisY1Value.
	        	@JavascriptInterface
	        	public double axisY1DcmValue(int idx)
            	{	
            		double value = 0;
            		switch(mSelectedItem) {
        			
        			case 102:
        				value = mDistanceArr[idx];
        				break;
        				
        			case 101:
        				value = mCalorieArr[idx];
        				break;
        				
        			case 104:
        				break;
        				
        			case 103:
        				value = mSpeedArr[idx];
        				break;
        				
        			case 105:
        				break;	
        			
        			case 106:
	        			value = mLevelArr[idx];
	        			break;
	        			
        			case 107:
	        			value = mVO2Arr[idx];
	        			break;
	        			
        			case 108:
	        			value = mEpocArr[idx];
	        			break;
        			
        			default:
        				break;	
        			}
        		
            		return value;
            	}
        		
	        	@JavascriptInterface
	        	public int axisY2Value(int idx)
	        	{	
	        		int value = 0;
	        		
	        		if(mSecondSelectedItem == 105) {
	        			value = mHeartArr[idx];
	        		}else{
	        			value = mAltitudeArr[idx];
	        		}
	        		
	        		return value;
	        	}
	        	
	        	@JavascriptInterface
	        	public double axisY2DcmValue(int idx)
	        	{	
	        		double value = 0;
	        		
	        		switch(mSecondSelectedItem) {
        			
        			case 102:
        				value = mDistanceArr[idx];
        				break;
        				
        			case 101:
        				value = mCalorieArr[idx];
        				break;
        				
        			case 104:
        				break;
        				
        			case 103:
        				value = mSpeedArr[idx];
        				break;
        				
        			case 105:
        				break;	
        				
        			case 106:
	        			value = mLevelArr[idx];
	        			break;
	        			
        			case 107:
	        			value = mVO2Arr[idx];
	        			break;
	        			
        			case 108:
	        			value = mEpocArr[idx];
	        			break;
        			
        			default:
        				break;
        		
        			}
	        		
        			return value;
	        	}
	        	
	        	@JavascriptInterface
	        	public int setSelectedItem()
	        	{	
	        		return mSelectedItem;
	        	}
	        	
	        	@JavascriptInterface
	        	public int setSecondSelectedItem()
	        	{	
	        		return mSecondSelectedItem;
	        	}
            }, "chartValues");
    	}
    	
		// Hiding view two on every call leaves view one as the shown view, so the next
		// setGraphStatus loads into view two.
		mChartViewTwo.setVisibility(INVISIBLE);
    	// These lookups repeat on every call, unlike the WebView setup above.
    	mMinLabel = (TextView)findViewById(R.id.min_label);
    	mNoContentGraph = (FrameLayout)findViewById(R.id.no_content);
    	mChecksView = (LinearLayout)findViewById(R.id.graph_select_checkbox);
    	mGraphValue = (LinearLayout)findViewById(R.id.graph_value);
    }
	
	/**
	 * Requires exactly two entries in checkedArr, and only entry 0's colour flag is read. If entry
	 * 0 is blue, entry 1 becomes mSelectedItem with graph_select_button_01 and entry 0 becomes
	 * mSecondSelectedItem with graph_select_button_02. Otherwise the roles are reversed.
	 */
	private void setCheckItemColor()
	{
		if(((CheckedSeries)(checkedArr.get(0))).isBlue())
		{
			mGroupCheck[((CheckedSeries)(checkedArr.get(0))).getCheckId()].setBackgroundResource(R.drawable.graph_select_button_02);
			mGroupCheck[((CheckedSeries)(checkedArr.get(1))).getCheckId()].setBackgroundResource(R.drawable.graph_select_button_01);
			
			// graphItemCodes turns a checkbox index into the item code used by the switches.
			mSelectedItem = graphItemCodes[((CheckedSeries)(checkedArr.get(1))).getCheckId()];
			mSecondSelectedItem = graphItemCodes[((CheckedSeries)(checkedArr.get(0))).getCheckId()];
		}else{
			mGroupCheck[((CheckedSeries)(checkedArr.get(0))).getCheckId()].setBackgroundResource(R.drawable.graph_select_button_01);
			mGroupCheck[((CheckedSeries)(checkedArr.get(1))).getCheckId()].setBackgroundResource(R.drawable.graph_select_button_02);
			
			mSelectedItem = graphItemCodes[((CheckedSeries)(checkedArr.get(0))).getCheckId()];
			mSecondSelectedItem = graphItemCodes[((CheckedSeries)(checkedArr.get(1))).getCheckId()];
		}
	}

	/**
	 * Called with the new count of checked boxes. A count of 1 loads one_line_chart.html, 2 loads
	 * Chart.html, and any other count loads nothing. New clients replace the previous ones on
	 * every call.
	 */
	private void setGraphStatus(int checkbtnCount)
    {
    	// onPageStarted blocks every box, and onPageFinished posts the loaded view as msg.obj to
    	// mGraphHandler 200 ms later for the swap.
    	mChartViewTwo.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				mGraphHandler.sendMessageDelayed(mGraphHandler.obtainMessage(0, view), 200);
				super.onPageFinished(view, url);
			}
			
			@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
				for(int idx=0; idx<mGroupCheck.length; idx++)
				{
					mGroupCheck[idx].setClickable(false);
				}
        		super.onPageStarted(view, url, favicon);
        	}
		});
    	
    	// The same pair of callbacks is installed for view one.
    	mChartViewOne.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				mGraphHandler.sendMessageDelayed(mGraphHandler.obtainMessage(0, view), 200);
				super.onPageFinished(view, url);
			}
			
			@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
				for(int idx=0; idx<mGroupCheck.length; idx++)
				{
					mGroupCheck[idx].setClickable(false);
				}
        		super.onPageStarted(view, url, favicon);
        	}
		});

    	// The page loads into the view that is hidden now, so the chart on screen stays until the
    	// new page is ready. If view one is visible, the load goes to view two.
    	if(mChartViewOne.getVisibility() == INVISIBLE)
    	{
	    	switch(checkbtnCount)
	    	{
	    	case 1:
	    		mChartViewOne.loadUrl("file:///android_asset/www/js/one_line_chart.html");
	    		break;
	    		
	    	case 2:
	    		mChartViewOne.loadUrl("file:///android_asset/www/js/Chart.html");
	    		break;
				
			default:
				break;
	    	}
    	}else{
    		switch(checkbtnCount)
	    	{
	    	case 1:
	    		mChartViewTwo.loadUrl("file:///android_asset/www/js/one_line_chart.html");
	    		break;
	    		
	    	case 2:
	    		mChartViewTwo.loadUrl("file:///android_asset/www/js/Chart.html");
	    		break;
				
			default:
				break;
	    	}
    	}
    }
	
	/**
	 * The graph_value panel, looked up in initWebView and shown only together with the charts.
	 */
	private LinearLayout mGraphValue;
	
	/**
	 * Two rows of subject, value and unit. setThirdPageData fills the first row from mSelectedItem
	 * and the second row from mSecondSelectedItem.
	 */
	private TextView mFirstSubject;
	private TextView mFirstContent;
	private TextView mFirstUnit;
	private TextView mSecondSubject;
	private TextView mSecondContent;
	private TextView mSecondUnit;
	
	/**
	 * Code of the second series. It equals mSelectedItem while only one box is checked.
	 */
	int mSecondSelectedItem = 0;
	
	/**
	 * Fills both summary rows from ExerciseData totals for the two selected codes. A code outside
	 * 101 to 108 leaves that row's text unchanged.
	 */
	private void setThirdPageData(boolean isBtnOne)
	{
		String maxBpm = String.valueOf(mExerciseData.getCoachingItemThree());
		// getLatitude() is divided by 1000 before AppUtils.round to one place and is shown under
		// R.string.km. For example, 12345 becomes 12.345 before rounding.
		String distance = String.valueOf(AppUtils.round(mExerciseData.getLatitude() / 1000.0, 1));
		String velocity = String.valueOf(AppUtils.round(mExerciseData.getVo2(), 1));
		// The altitude text uses getCalorieMark(), the same value calcMinMaxHeight uses as its
		// upper bound. The calorie text uses getAltitude(), as maxAxisCal does.
		String altitude = String.valueOf(mExerciseData.getCalorieMark());
		String calorie = String.valueOf(AppUtils.round(mExerciseData.getAltitude(), 1));
		String level = String.valueOf(AppUtils.round(mExerciseData.getCalorieTotal(), 1));
		String vo2 = String.valueOf(AppUtils.round(mExerciseData.getSpeedMark(), 1));
		String epoc = String.valueOf(AppUtils.round(mExerciseData.getVo2Mark(), 1));
		
		if(isBtnOne)
		{
			// With a single series, both rows show it, because the second code is overwritten with
			// the first.
			mSecondSelectedItem = mSelectedItem;
		}
		
		switch(mSelectedItem)
		{
		case 101:
			mFirstSubject.setText(R.string.total_calorie);
			mFirstContent.setText(calorie);
			mFirstUnit.setText(R.string.kcal);
			break;
			
		case 102:
			mFirstSubject.setText(R.string.total_distance);
			mFirstContent.setText(distance);
			mFirstUnit.setText(R.string.km);
			break;
			
		case 103:
			mFirstSubject.setText(R.string.max_velocity);
			mFirstContent.setText(velocity);
			mFirstUnit.setText(R.string.kmh);
			break;
			
		case 104:
			mFirstSubject.setText(R.string.max_altitude);
			mFirstContent.setText(altitude);
			mFirstUnit.setText(R.string.m);
			break;
		case 105:
			mFirstSubject.setText(R.string.max_heart);
			mFirstContent.setText(maxBpm);
			mFirstUnit.setText(R.string.bpm);
			break;
			
		case 106:
			mFirstSubject.setText(R.string.max_level);
			mFirstContent.setText(level);
			// The level row has no unit, so its unit text is cleared.
			mFirstUnit.setText(null);
			break;
			
		case 107:
			mFirstSubject.setText(R.string.max_vo2);
			mFirstContent.setText(vo2);
			mFirstUnit.setText(R.string.ml);
			break;
			
		case 108:
			mFirstSubject.setText(R.string.max_epoc);
			mFirstContent.setText(epoc);
			mFirstUnit.setText(R.string.ml_kg);
			break;
			
		default:
			break;
		}
		
		switch(mSecondSelectedItem)
		{
		case 101:
			mSecondSubject.setText(R.string.total_calorie);
			mSecondContent.setText(calorie);
			mSecondUnit.setText(R.string.kcal);
			break;
			
		case 102:
			mSecondSubject.setText(R.string.total_distance);
			mSecondContent.setText(distance);
			mSecondUnit.setText(R.string.km);
			break;
			
		case 103:
			mSecondSubject.setText(R.string.max_velocity);
			mSecondContent.setText(velocity);
			mSecondUnit.setText(R.string.kmh);
			break;
			
		case 104:
			mSecondSubject.setText(R.string.max_altitude);
			mSecondContent.setText(altitude);
			mSecondUnit.setText(R.string.m);
			break;
		case 105:
			mSecondSubject.setText(R.string.max_heart);
			mSecondContent.setText(maxBpm);
			mSecondUnit.setText(R.string.bpm);
			break;
			
		case 106:
			mSecondSubject.setText(R.string.max_level);
			mSecondContent.setText(level);
			mSecondUnit.setText(null);
			break;
			
		case 107:
			mSecondSubject.setText(R.string.max_vo2);
			mSecondContent.setText(vo2);
			mSecondUnit.setText(R.string.ml);
			break;
			
		case 108:
			mSecondSubject.setText(R.string.max_epoc);
			mSecondContent.setText(epoc);
			mSecondUnit.setText(R.string.ml_kg);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * true shows the chart controls and hides no_content, but leaves the WebViews as initWebView
	 * set them. false does the reverse and also sets both WebViews to GONE.
	 */
	private void setVisibilityLabel(boolean isGraph)
	{
		if(isGraph)
		{
			mMinLabel.setVisibility(VISIBLE);
			mChecksView.setVisibility(VISIBLE);
			mNoContentGraph.setVisibility(GONE);
			mGraphValue.setVisibility(VISIBLE);
		}else{
			mMinLabel.setVisibility(GONE);
			mChecksView.setVisibility(GONE);
			mNoContentGraph.setVisibility(VISIBLE);
			mGraphValue.setVisibility(GONE);
			
			mChartViewOne.setVisibility(GONE);
			mChartViewTwo.setVisibility(GONE);
		}
	}
	    
    /**
     * Returns at once if initWebView has not yet looked up the panels, if no_content is showing,
     * or if the checkboxes were never built. Otherwise it greys out the series without data and
     * checks the default pair.
     */
    public void initGraphItemStatus()
    {
    	if(mNoContentGraph == null || mNoContentGraph.getVisibility() == VISIBLE || mGroupCheck == null)
    	{
    		return;
    	}
    	
    	// Without GPS data, boxes 1 to 3 are hidden and their frames greyed. The frames keep their
    	// click listener, so taps on them still reach onClick and its toast.
    	if(!mHasGpsData)
    	{
    		mGroupCheck[1].setVisibility(INVISIBLE);
    		mGroupCheck[2].setVisibility(INVISIBLE);
    		mGroupCheck[3].setVisibility(INVISIBLE);
    		
    		mDistanceCheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			mSpeedCheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			mAltitudeCheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			
  			mDistanceView.setEnabled(false);
  			mSpeedView.setEnabled(false);
  			mAltitudeView.setEnabled(false);
    		
    	}
    	
    	// Without heart data, the same is done for boxes 4 to 7.
    	if(!mHasHeartData)
    	{
    		mGroupCheck[4].setVisibility(INVISIBLE);
    		mGroupCheck[5].setVisibility(INVISIBLE);
    		mGroupCheck[6].setVisibility(INVISIBLE);
    		mGroupCheck[7].setVisibility(INVISIBLE);
    		
    		mHeartrateCheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			mLevelCheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			mVo2CheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			mEpocCheckView.setBackgroundResource(R.drawable.btn_graph_03);
  			
  			mHeartrateView.setEnabled(false);
  			mLevelView.setEnabled(false);
  			mVo2View.setEnabled(false);
  			mEpocView.setEnabled(false);
    	}
    	
    	// Box 0 is checked first. With firstTime set, this check and the second one only set state
    	// and colours in onCheckedChanged, so the page is loaded directly into view one below
    	// rather than through setGraphStatus.
    	mGroupCheck[0].setChecked(true);
    	// Heart data without GPS pairs box 0 with box 4. Neither kind of data leaves box 0 alone
    	// on the one-line chart. Any case with GPS pairs box 0 with box 1.
    	if(!mHasGpsData && mHasHeartData)
    	{
    		mGroupCheck[4].setChecked(true);
    		mChartViewOne.loadUrl("file:///android_asset/www/js/Chart.html");
    		
    	}else if(!mHasGpsData && !mHasHeartData) {
    		mChartViewOne.loadUrl("file:///android_asset/www/js/one_line_chart.html");
    		
    	}else{
    		mGroupCheck[1].setChecked(true);
    		mChartViewOne.loadUrl("file:///android_asset/www/js/Chart.html");
    	}
    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// checkCnt follows every state change, including those made by setChecked calls in code.
		if(isChecked)
		{
			checkCnt+=1;
		}else{	
			checkCnt-=1;
		}
		
		// Maps each button id to its index in mGroupCheck. These indices must match the order in
		// which setData builds that array.
		switch(buttonView.getId())
		{
		case R.id.calorie_btn:
			checkingBox(checkedArr, 0, isChecked);
			break;
			
		case R.id.distance_btn:
			checkingBox(checkedArr, 1, isChecked);
			break;
			
		case R.id.speed_btn:
			checkingBox(checkedArr, 2, isChecked);
			break;
			
		case R.id.altitude_btn:
			checkingBox(checkedArr, 3, isChecked);
			break;
			
		case R.id.heartrate_btn:
			checkingBox(checkedArr, 4, isChecked);
			break;
			
		case R.id.level_btn:
			checkingBox(checkedArr, 5, isChecked);
			break;
			
		case R.id.vo2_btn:
			checkingBox(checkedArr, 6, isChecked);
			break;
			
		case R.id.epoc_btn:
			checkingBox(checkedArr, 7, isChecked);
			break;
		}
		
		// With one series, the remaining checked box is disabled, which stops it from being
		// unchecked and leaving nothing plotted. Its code becomes mSelectedItem.
		if(checkCnt==1 )
		{
			for(int idx=0; idx<mGroupCheck.length; idx++)
			{
				if(mGroupCheck[idx].isChecked())
				{
					mGroupCheck[idx].setEnabled(false);
					mSelectedItem=graphItemCodes[idx];
				}
			}
			
			// The colour follows the remaining entry's flag, which can be blue after earlier
			// rebuilds of the list.
			if(((CheckedSeries)(checkedArr.get(0))).isBlue())
			{
				mSelectedItemColor = mSelectedBlue;
			}else{
				mSelectedItemColor = mSelectedYellow;
			}
			
			// On the first pass, initGraphItemStatus loads the page itself, so only the background
			// is set here.
			if(!firstTime)
			{
				setGraphStatus(checkCnt);
			}else{
				mGroupCheck[((CheckedSeries)(checkedArr.get(0))).getCheckId()].setBackgroundResource(R.drawable.graph_select_button_01);
			}

			mGraphFirstData.setVisibility(GONE);
			setThirdPageData(true);
			
		}else if(checkCnt==2)
		{
			// With two series, every box is enabled again, including the one disabled in the
			// one-series state.
			for(int idx=0; idx<mGroupCheck.length; idx++)
			{
				mGroupCheck[idx].setEnabled(true);
			}
			
			// The first time two boxes are checked only ends the first-time setup, because
			// initGraphItemStatus loads the page right after.
			if(!firstTime)
			{
				setGraphStatus(checkCnt);
			}else{
				firstTime = false;
			}
			
			// checkedArr now holds two entries, which setCheckItemColor requires.
			setCheckItemColor();
			mGraphFirstData.setVisibility(VISIBLE);
			
			setThirdPageData(false);
			
		}else if(checkCnt==3)
		{
			// These values are read before the loop because unchecking the oldest box re-enters
			// this method with a count of 2. That nested call removes entry 0 and redraws with the
			// two kept series. setChecked(false) on a box that is already unchecked fires no
			// callback, so only the oldest box calls back.
			boolean isBlue = ((CheckedSeries)(checkedArr.get(1))).isBlue();
			int secondCheckId = ((CheckedSeries)(checkedArr.get(1))).getCheckId();
			int thirdCheckId = ((CheckedSeries)(checkedArr.get(2))).getCheckId();
			
			for(int idx=0; idx<mGroupCheck.length; idx++)
			{
				if(idx != secondCheckId && idx != thirdCheckId)
				{
					mGroupCheck[idx].setChecked(false);
				}
			}
			
			// The list is then rebuilt so the two kept entries have opposite flags, with the newer
			// entry opposite to the older one. For example, [A not blue, B blue, C blue] becomes
			// [B blue, C not blue].
			checkedArr.clear();
			checkedArr.add(new CheckedSeries(this, secondCheckId, isBlue));
			checkedArr.add(new CheckedSeries(this, thirdCheckId, isBlue?false:true));
		}
	}
	
	public void setData(
			Activity activity,
			ExerciseData exerciseData, 
			double[] DistanceArr, 
			double[] SpeedArr, 
			int[] AltitudeArr, 
			double[] CalorieArr, 
			int[] HeartArr, 
			double[] levelArr,
			double[] vo2Arr,
			double[] epocArr,
			boolean hasGpsData,
			boolean hasHeartData,
			boolean heartDataCheckOnly) {
		
		mParent = activity;
		
    	mSelectedYellow = activity.getResources().getString(R.string.graph_color_yellow);
		mSelectedBlue = activity.getResources().getString(R.string.graph_color_blue);
		
		toast = Toast.makeText(mParent, "", Toast.LENGTH_SHORT);
		
		// The data must be stored before initWebView, whose bridge initializers read mExerciseData
		// when the bridges are constructed.
		mExerciseData = exerciseData;
    	mDistanceArr = DistanceArr;
    	mSpeedArr = SpeedArr;
    	mAltitudeArr = AltitudeArr;
    	mCalorieArr = CalorieArr;
    	mHeartArr = HeartArr;
    	mLevelArr = levelArr;
    	mVO2Arr = vo2Arr;
    	mEpocArr = epocArr;
    	    	
    	mBpmLegend = activity.getResources().getString(R.string.graph_legend_bpm);
		mDistanceLegend = activity.getResources().getString(R.string.graph_legend_distance);
		mVelocityLegend = activity.getResources().getString(R.string.graph_legend_velocity);
		mHeightLegend = activity.getResources().getString(R.string.graph_legend_height);
		mCalorieLegend = activity.getResources().getString(R.string.graph_legend_calorie);
		mLevelLegend = activity.getResources().getString(R.string.graph_legend_level);
		mVO2Legend = activity.getResources().getString(R.string.graph_legend_vo2);
		mEpocLegend = activity.getResources().getString(R.string.graph_legend_epoc);
    	
		mHasGpsData = hasGpsData;
		mHasHeartData = hasHeartData;
		
    	initWebView(this);
    	
		// A value of 240 gives exactly 4, which shows no_content and leaves mGroupCheck null. A
		// value of 360 gives 6 and builds the checkboxes.
		if((mExerciseData.getHeartRate() / 60) > 4)
	    {
	    	// This array order defines the indices 0 to 7 used by onCheckedChanged, checkingBox,
	    	// initGraphItemStatus and graphItemCodes.
	    	mGroupCheck = new CheckBox[] {
	    			(CheckBox) findViewById(R.id.calorie_btn), (CheckBox) findViewById(R.id.distance_btn),
	    			(CheckBox) findViewById(R.id.speed_btn), (CheckBox) findViewById(R.id.altitude_btn),
	    			(CheckBox) findViewById(R.id.heartrate_btn), (CheckBox) findViewById(R.id.level_btn),
	    			(CheckBox) findViewById(R.id.vo2_btn), (CheckBox) findViewById(R.id.epoc_btn)
	    	};
	    	
			// Listeners are attached only here, so a short exercise never reaches
			// onCheckedChanged.
			for(int idx=0; idx<mGroupCheck.length; idx++)
			{
				mGroupCheck[idx].setOnCheckedChangeListener(this);
				mGroupCheck[idx].setOnClickListener(this);
			}
	
	    	initGraphItemStatus();
	    	setVisibilityLabel(true);
		}else{
			setVisibilityLabel(false);
		}
    	
		// Forces a fixed pair of boxes to be checked. Each setChecked that changes a box runs
		// onCheckedChanged, so when two boxes are already checked, the newly checked one takes the
		// third-box path and the oldest is dropped. Without listeners, only the check marks
		// change.
		if(heartDataCheckOnly)
    	{
        	if(hasHeartData) {
        		CheckBox first = (CheckBox) findViewById(R.id.epoc_btn);
        		CheckBox second = (CheckBox) findViewById(R.id.heartrate_btn);

        		first.setChecked(true);
    			second.setChecked(true);
        	}else{
        		CheckBox first = (CheckBox) findViewById(R.id.distance_btn);
        		CheckBox second = (CheckBox) findViewById(R.id.calorie_btn);

        		first.setChecked(true);
        		second.setChecked(true);
        	}
    	}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();  

		// Binds the children once inflation ends. setData, initGraphItemStatus and onClick use
		// these fields, so they depend on this having run first.
		mGraphFirstData = (LinearLayout)findViewById(R.id.top_column);
		
		mFirstSubject = (TextView)findViewById(R.id.line_1_subject);
		mFirstContent = (TextView)findViewById(R.id.line_1_content);
		mFirstUnit = (TextView)findViewById(R.id.line_1_unit);
		mSecondSubject = (TextView)findViewById(R.id.line_2_subject);
		mSecondContent = (TextView)findViewById(R.id.line_2_content);
		mSecondUnit = (TextView)findViewById(R.id.line_2_unit);
    	
    	mDistanceCheckView = (FrameLayout) findViewById(R.id.distance_view);
    	mSpeedCheckView= (FrameLayout) findViewById(R.id.speed_view);
    	mAltitudeCheckView= (FrameLayout) findViewById(R.id.altitude_view);
    	mHeartrateCheckView = (FrameLayout) findViewById(R.id.heartrate_view);
    	mLevelCheckView = (FrameLayout) findViewById(R.id.level_view);
    	mVo2CheckView = (FrameLayout) findViewById(R.id.vo2_view);
    	mEpocCheckView = (FrameLayout) findViewById(R.id.epoc_view);
    	
    	// The frames get the click listener so that taps on series without data can be answered
    	// with a toast.
    	mDistanceCheckView.setOnClickListener(this);
    	mSpeedCheckView.setOnClickListener(this);
    	mAltitudeCheckView.setOnClickListener(this);
    	mHeartrateCheckView.setOnClickListener(this);
    	mLevelCheckView.setOnClickListener(this);
    	mVo2CheckView.setOnClickListener(this);
    	mEpocCheckView.setOnClickListener(this);
    	
    	mDistanceView = (ImageView) findViewById(R.id.distance_image);
    	mSpeedView = (ImageView) findViewById(R.id.speed_image);
    	mAltitudeView= (ImageView) findViewById(R.id.altitude_image);
    	mHeartrateView = (ImageView) findViewById(R.id.heartrate_image);
    	mLevelView = (ImageView) findViewById(R.id.level_image);
    	mVo2View = (ImageView) findViewById(R.id.vo2_image);
    	mEpocView = (ImageView) findViewById(R.id.epoc_image);
	}
	
	@Override
	public void onClick(View v) {
		// Checkbox clicks also arrive here but match no case. Only taps on frames whose data is
		// missing show a message, and the shared toast just gets new text before show.
		switch(v.getId())
		{
		case R.id.distance_view:
			if(!mHasGpsData)
			{
		  		toast.setText(R.string.graph_gps_no_data);	    			
		  		toast.show();	
			}
			break;
			
		case R.id.speed_view:
			if(!mHasGpsData)
			{
		  		toast.setText(R.string.graph_gps_no_data);	    			
		  		toast.show();	
			}
			break;
			
		case R.id.altitude_view:
			if(!mHasGpsData)
			{
	    		toast.setText(R.string.graph_gps_no_data);	    			
	    		toast.show();
			}
			break;
			
		case R.id.heartrate_view:
			if(!mHasHeartData)
			{
				toast.setText(R.string.graph_heartreate_no_data);	    			
		  		toast.show();
			}
			break;
			
		case R.id.level_view:
			if(!mHasHeartData)
			{
				toast.setText(R.string.graph_heartreate_no_data);	    			
		  		toast.show();
			}
			break;
			
		case R.id.vo2_view:
			if(!mHasHeartData)
			{
				toast.setText(R.string.graph_heartreate_no_data);	    			
		  		toast.show();
			}
			break;
			
		case R.id.epoc_view:
			if(!mHasHeartData)
			{
				toast.setText(R.string.graph_heartreate_no_data);	    			
		  		toast.show();
			}
			break;
		}
	}	    
}
