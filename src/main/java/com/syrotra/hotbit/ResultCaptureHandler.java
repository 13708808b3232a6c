/*
 * Sequences the capture of a result as numbered messages on ResultCaptureActivity's handler. 310
 * hands the loaded data to resultView and 311 shows the progress dialog. 314 waits 2000 ms and
 * then posts 313, which asks resultView to render the map into mapListener. 312 closes the
 * activity with the saved image path as its result.
 */
package com.syrotra.hotbit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message handler for {@link ResultCaptureActivity}.
 * 
 */
class ResultCaptureHandler extends Handler {
    final ResultCaptureActivity activity;

    ResultCaptureHandler(ResultCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;

        switch (msg.what) {
            case 311:
                if (activity.progressDialog != null) {
                    activity.progressDialog.show();
                }
                break;
            case 310:
                // The handler is passed along with the data, which gives resultView a way to post
                // back to it.
                activity.resultView.setData(activity, activity.exerciseData,
                        activity.distanceArr, activity.speedArr, activity.altitudeArr,
                        activity.calorieArr, activity.heartRateArr,
                        activity.levelArr, activity.vo2Arr,
                        activity.epocArr, activity.lapTimeList, activity.polylineOptionsList,
                        activity.hasHeartRate, activity.hasDistance, activity.exerciseIndex,
                        activity.handler
                        );

                // Posted 500 ms after setData returns, so the dialog appears only after the data
                // has been handed over.
                activity.handler.sendEmptyMessageDelayed(311, 500);
                break;
            case 313:
                activity.resultView.saveMapScreen(
                        activity.mapListener
                        );
                break;
            case 314:
                activity.handler.sendEmptyMessageDelayed(313, 2000);
                break;
            case 312:
                // Unlike 311, this branch has no null check, so progressDialog must exist by the
                // time 312 arrives.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                intent = new Intent();

                // ResultCaptureListener.drawComplete sets imagePath before it posts 312.
                activity.setSavePath(intent, activity.imagePath);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
