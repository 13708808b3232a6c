/*
 * Feeds a ViewPager five result pages: summary, map, graph, diagram and description. The
 * constructor inflates each page once from its own layout and fills it with the exercise data and
 * arrays. instantiateItem attaches the page for a position and destroyItem detaches it, while the
 * adapter keeps every instance. The same page objects, with their state, are therefore re-attached
 * each time. Other public methods forward status changes to the description and map pages.
 * saveJpeg is a separate static helper that writes a bitmap as a JPEG file under external storage.
 */
package com.syrotra.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.syrotra.aidl.ExerciseData;
import com.syrotra.util.HeartRateConstants;
import com.syrotra.hotbit.R;
import com.syrotra.resultview.ResultExerciseDescription;
import com.syrotra.resultview.ResultExerciseDiagram;
import com.syrotra.resultview.ResultExerciseGraph;
import com.syrotra.resultview.ResultExerciseMap;
import com.syrotra.resultview.ResultExerciseSummary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ResultPageAdapter extends PagerAdapter implements HeartRateConstants {

    private ArrayList PagerView;
    private LayoutInflater mInflater;
    private ArrayList mPolylineOptionsList;
    private Activity mParent;
    private ResultExerciseSummary mResultExerciseSummary;
    private ResultExerciseMap mResultExerciseMap;
    private ResultExerciseGraph mResultExerciseGraph;
    private ResultExerciseDiagram mResultExerciseDiagram;
    private ResultExerciseDescription mResultExerciseDescription;
    /**
     * Field initializers run before the constructor body, so this array holds five nulls. The
     * constructor's later assignments to the page fields do not update it.
     */
    private View[] views = {mResultExerciseSummary, mResultExerciseMap, mResultExerciseGraph, mResultExerciseDiagram, mResultExerciseDescription};

    private boolean isDescriptionExist = false;
    private String mDescription = "";
    private boolean isEditMode = false;

    public ResultPageAdapter(Activity parent, ExerciseData exerciseData, double[] distanceArr, double[] speedArr, int[] altitudeArr, double[] calorieArr
            , int[] heartRateArr, double[] levelArr, double[] vo2Arr, double[] epocArr, List lapTimeList, ArrayList polylineOptionsList,
                             boolean hasHeartRate, boolean hasDistance, long exerciseIndex, Handler handler) {
        mInflater = LayoutInflater.from(parent);
        mParent = parent;
        PagerView = new ArrayList();

        // Inflated with no parent, so the pager can attach the page later. Each layout's root must
        // be the matching custom view class, or the cast throws ClassCastException.
        mResultExerciseSummary = (ResultExerciseSummary) mInflater.inflate(R.layout.result_page_1, null, false);
        mResultExerciseMap = (ResultExerciseMap) mInflater.inflate(R.layout.result_page_2, null, false);
        mResultExerciseGraph = (ResultExerciseGraph) mInflater.inflate(R.layout.result_page_3, null, false);
        mResultExerciseDiagram = (ResultExerciseDiagram) mInflater.inflate(R.layout.result_page_4, null, false);
        mResultExerciseDescription = (ResultExerciseDescription) mInflater.inflate(R.layout.result_page_5, null, false);

        // The insertion order fixes positions 0 to 4, which must match the cases in
        // instantiateItem's switch.
        PagerView.add(mResultExerciseSummary);
        PagerView.add(mResultExerciseMap);
        PagerView.add(mResultExerciseGraph);
        PagerView.add(mResultExerciseDiagram);
        PagerView.add(mResultExerciseDescription);

        mResultExerciseSummary.setmExerciseData(exerciseData);
        mResultExerciseMap.setResultExerciseMap(parent, polylineOptionsList, handler, exerciseData, false);
        mResultExerciseGraph.setData(parent, exerciseData, distanceArr, speedArr, altitudeArr, calorieArr
                , heartRateArr, levelArr, vo2Arr, epocArr, hasDistance, hasHeartRate, false);
        mResultExerciseDiagram.setData(parent, exerciseData, lapTimeList, hasHeartRate, hasDistance);
        mResultExerciseDescription.setData(parent, exerciseData, exerciseIndex);

        // Kept only so getLocationSize can report how many entries it holds.
        mPolylineOptionsList = polylineOptionsList;

        if(mDescription.equals("")) {
            isDescriptionExist = false;
        } else {
            isDescriptionExist = true;
        }
    }

    /**
     * Does nothing for a null bitmap. The target is the external storage root, then the type
     * folder, then the name with ".jpg" appended. Type "photo" and name "run1" give
     * <external>/photo/run1.jpg, written at JPEG quality 100. Errors are logged rather than
     * thrown.
     */
    public static void saveJpeg(Bitmap pBitmap, String pFileType, String pFileName) {
        if (pBitmap != null) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            String filePath = "/" + pFileType + "/";
            pFileName = pFileName + ".jpg";

            try {
                File file = new File(extStorageDirectory + filePath);
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // stream throws FileNotFoundException, which is logged below.
                if (!file.isDirectory()) {
                    file.mkdirs();
                } // end if

                OutputStream outStream = null;
                File imageFile = new File(extStorageDirectory + filePath + pFileName);

                outStream = new FileOutputStream(imageFile);
                pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                outStream.close();
            } catch (FileNotFoundException e) {
                Log.e("FileNotFoundException", e.getMessage());
            } catch (IOException e) {
                Log.e("IOException", e.getMessage());
            }
        }
    }

    @Override
    public int getCount() {
        return PagerView.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        View view = null;
        // The null checks fall back to the PagerView entry, but the constructor already set every
        // field. Positions outside 0 to 4 return the summary page without adding it, though
        // getCount keeps positions within range.
        switch (position) {
            case 0:
                if (mResultExerciseSummary == null) {
                    mResultExerciseSummary = (ResultExerciseSummary) PagerView.get(position);
                }
                ((ViewPager) collection).addView(mResultExerciseSummary, 0);
                view = mResultExerciseSummary;
                break;
            case 1:
                if (mResultExerciseMap == null) {
                    mResultExerciseMap = (ResultExerciseMap) PagerView.get(position);
                }
                ((ViewPager) collection).addView(mResultExerciseMap, 0);
                view = mResultExerciseMap;
                break;
            case 2:
                if (mResultExerciseGraph == null) {
                    mResultExerciseGraph = (ResultExerciseGraph) PagerView.get(position);
                }
                // Resets the graph's checkbox selection each time the pager re-attaches this page
                // after destroying it.
                mResultExerciseGraph.initGraphItemStatus();  //init graph item checkbox
                ((ViewPager) collection).addView(mResultExerciseGraph, 0);
                view = mResultExerciseGraph;
                break;
            case 3:
                if (mResultExerciseDiagram == null) {
                    mResultExerciseDiagram = (ResultExerciseDiagram) PagerView.get(position);
                }
                ((ViewPager) collection).addView(mResultExerciseDiagram, 0);
                view = mResultExerciseDiagram;
                break;
            case 4:
                if (mResultExerciseDescription == null) {
                    mResultExerciseDescription = (ResultExerciseDescription) PagerView.get(position);
                }
                ((ViewPager) collection).addView(mResultExerciseDescription, 0);
                view = mResultExerciseDescription;
                break;
            default:
                view = mResultExerciseSummary;
                break;
        }
        return view;
    }

    public int getLocationSize() {
        return mPolylineOptionsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Only detaches the page. The adapter still holds the instance, so it comes back with its
     * state intact.
     */
    @Override
    public void destroyItem(View col, int position, Object view) {
        ((ViewPager) col).removeView((View) view);
    }

    @Override
    public Parcelable saveState() {
        // Returns null, so the pager keeps no adapter state across its own save and restore.
        return null;
    }

    public void setDescriptionStatus(int s) {
        if (mResultExerciseDescription != null) {
            mResultExerciseDescription.setDescriptionStatus(s);
        }
    }

    public void setSoftInput(int s) {
        if (mResultExerciseDescription != null) {
            mResultExerciseDescription.setSoftInput(s);
        }
    }

    /**
     * Reads the description page's edit flag directly and stores it in isEditMode before returning
     * it.
     */
    public boolean isEditableMode() {
        isEditMode = mResultExerciseDescription.isEditMode();
        return isEditMode;
    }

    public void setNetworkMessage(boolean flag) {
        if (mResultExerciseMap != null) {
            mResultExerciseMap.setVisibleNetworkMessage(flag);
        }
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns the flag computed once in the constructor, not a fresh check of the description
     * page.
     */
    public boolean getDescription() {
        return isDescriptionExist;
    }


}
