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
    final ResultExercise exercise;

    ResultExerciseHandler(ResultExercise exercise) {
        this.exercise = exercise;
    }

    /**
     * 310 builds the pager and its tabs. 311 shows the progress dialog and 314 dismisses it. 315
     * opens the dialog with dialogSort 22.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 310:
            exercise.pageAdapter = new ResultPageAdapter(
                    exercise, exercise.exerciseData,
                    exercise.distanceArr, exercise.speedArr, exercise.altitudeArr,
                    exercise.calorieArr, exercise.heartRateArr,
                    exercise.levelArr, exercise.vo2Arr,
                    exercise.epocArr, exercise.lapTimeList, exercise.polylineOptionsList, exercise.hasHeartRate,
                    exercise.hasDistance, exercise.exerciseIndex,
                    exercise.handler);

            exercise.viewPager.setAdapter(exercise.pageAdapter);
            exercise.viewPager.setOnPageChangeListener(exercise);
            // Icons are listed in page order: the first goes to page 0, and so on.
            exercise.tabIcons = new ArrayList<Integer>();
            exercise.tabIcons.add(R.drawable.icon_tap_exercise_02);
            exercise.tabIcons.add(R.drawable.icon_tap_move);
            exercise.tabIcons.add(R.drawable.icon_tap_graph);
            exercise.tabIcons.add(R.drawable.icon_tap_record);
            exercise.tabIcons.add(R.drawable.icon_tap_memo);
            // Icons are looked up by page index, so the adapter may have at most five pages, and
            // the icon order must match the page order.
            for (int i = 0; i < exercise.pageAdapter.getCount(); i++) {
                exercise.actionBar.addTab(exercise.actionBar.newTab()
                        .setIcon(exercise.tabIcons.get(i))
                        .setTabListener(exercise));
            }
            break;
        case 311:
            if (exercise.progressDialog != null) {
                exercise.progressDialog.show();
            }
            break;
        case 314:
            if (exercise.progressDialog.isShowing()) {
                exercise.progressDialog.dismiss();
            }
            break;
        case 315:

            Intent intent = new Intent(exercise,
                    CustomDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("dialogSort",
                    22
                    );

            exercise.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
