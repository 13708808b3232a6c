/*
 * Runs ResultExercise's UI steps on the handler's thread. 310 is posted by
 * ResultExerciseServiceConnection once the data is loaded. It builds the page adapter and one
 * action-bar tab per page, with the activity as both the page-change listener and the tab
 * listener. 311 and 314 show and dismiss the progress dialog, and 315 starts a CustomDialog
 * without asking for a result.
 */
package com.syrotra.hotbit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syrotra.adapter.ResultPageAdapter;

import java.util.ArrayList;

/**
 * Handler for {@link ResultExercise}
 * 
 */
class ResultExerciseHandler extends Handler {
    final ResultExercise activity;

    ResultExerciseHandler(ResultExercise activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 310:
            // The handler itself goes into the adapter with the data, which gives the pages a way
            // to post messages to it.
            activity.pageAdapter = new ResultPageAdapter(
                    activity, activity.exerciseData,
                    activity.distanceArr, activity.speedArr, activity.altitudeArr,
                    activity.calorieArr, activity.heartRateArr,
                    activity.levelArr, activity.vo2Arr,
                    activity.epocArr, activity.lapTimeList, activity.polylineOptionsList, activity.hasHeartRate,
                    activity.hasDistance, activity.exerciseIndex,
                    activity.handler);

            activity.viewPager.setAdapter(activity.pageAdapter);
            activity.viewPager.setOnPageChangeListener(activity);
            activity.tabIcons = new ArrayList<Integer>();
            activity.tabIcons.add(R.drawable.icon_tap_exercise_02);
            activity.tabIcons.add(R.drawable.icon_tap_move);
            activity.tabIcons.add(R.drawable.icon_tap_graph);
            activity.tabIcons.add(R.drawable.icon_tap_record);
            activity.tabIcons.add(R.drawable.icon_tap_memo);
            // Tab i takes icon i, so the adapter may report at most the five icons listed. A sixth
            // page would make get throw IndexOutOfBoundsException.
            for (int i = 0; i < activity.pageAdapter.getCount(); i++) {
                activity.actionBar.addTab(activity.actionBar.newTab()
                        .setIcon(activity.tabIcons.get(i))
                        .setTabListener(activity));
            }
            break;
        case 311:
            if (activity.progressDialog != null) {
                activity.progressDialog.show();
            }
            break;
        case 314:
            // Unlike 311, this branch has no null check, so progressDialog must exist before 314
            // arrives.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            break;
        case 315:

            Intent intent = new Intent(activity,
                    CustomDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("dialogSort",
                    22
                    );

            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
