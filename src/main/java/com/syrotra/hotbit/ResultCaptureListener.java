package com.syrotra.hotbit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

import com.syrotra.resultview.ResultExerciseMap;
import com.syrotra.util.ImageUtils;

import java.util.ArrayList;

/**
 * Receives the rendered map from ResultExerciseMap and turns it into the saved result image. The
 * summary, the map with its title, the graph and the diagram are collected in that order. They are
 * written with a share caption to a fixed file on external storage. Then 312 is posted so that
 * ResultCaptureHandler returns the path.
 */
class ResultCaptureListener implements ResultExerciseMap.IListener {
    final ResultCaptureActivity activity;

    ResultCaptureListener(ResultCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drawComplete(Bitmap bitmapMap) {
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

        ArrayList<Bitmap> mapWithTitle = new ArrayList<Bitmap>();

        bitmaps.add(activity.resultView.getBitmapSummary());

        mapWithTitle.add(activity.resultView.getMapTitle());
        // The title goes into the list ahead of the map, so the vertical stack puts it first.
        mapWithTitle.add(bitmapMap);

        bitmaps.add(ImageUtils.stackBitmapsVertically(mapWithTitle, false,
                activity.context));

        bitmaps.add(activity.resultView.getBitmapGraph());
        bitmaps.add(activity.resultView.getBitmapDiagram());

        PackageManager packageManager = activity.getPackageManager();
        @SuppressWarnings("unused")
        String packageName = activity.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            @SuppressWarnings("unused")
            String dataDir = packageInfo.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("yourtag",
                    "Error Package name not found ", e);
        }

        String storageRoot = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        // Each capture reuses the same path. ResultCaptureHandler hands this path back on 312.
        activity.imagePath = storageRoot + "/" + "result_Image" + ".jpg";

        String shareText = "";
        if (activity.hasDistance) {
            try {
                shareText =
                        activity.service.getStartAddress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Both branches fill R.string.share_string with one argument: the start address when
            // there is distance data, otherwise an empty string. A failed address lookup leaves
            // that argument empty.
            shareText = String.format(activity.getString(R.string.share_string),
                    shareText);
        } else {
            shareText = String.format(activity.getString(R.string.share_string),
                    "");
        }

        ImageUtils.saveResultImage(activity.context, bitmaps, activity.imagePath, shareText);
        Log.i("ResultCapture",
                "capture end");
        // Posted only after saveResultImage returns, and delayed by 500 ms.
        activity.handler.sendEmptyMessageDelayed(312, 500);
    }

}
