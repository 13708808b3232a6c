/*
 * Loads PopUpSettings' stored popup look from the service once the binder arrives: alpha, text
 * colour, background colour and the two popup items. Each value is first read into a field on
 * PopUpSettings and then pushed into the preview, the colour indicators and the alpha seek bar.
 * The method ends with a preview refresh.
 */
package com.syrotra.hotbit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrotra.aidl.HotbitServiceStub;

/**
 * Service connection for {@link PopUpSettings}.
 * 
 */
class PopUpSettingsServiceConnection implements ServiceConnection {
    final PopUpSettings settings;

    PopUpSettingsServiceConnection(PopUpSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        if (service != null) {
            settings.service = HotbitServiceStub.asInterface(service);
            try {
                settings.service.registerCallback(settings.serviceCallback);

                settings.service.removePopUpWindow();

                settings.popupAlpha = settings.service.getPopupAlpha();
                settings.textColor = settings.service.getTextColor();
                settings.backgroundColor = settings.service.getBackgroundColor();

                settings.previewLayout.setBackgroundColor(settings.backgroundColor);
                settings.applyTextColor(settings.textColor);
                settings.selectBackgroundColorIndicator(settings.backgroundColor);
                settings.selectTextColorIndicator(settings.textColor);

                // One alpha value drives both the seek bar and the preview background, so both
                // start at the stored value. A Drawable's setAlpha takes 0 to 255.
                settings.alphaSeekBar.setProgress(settings.popupAlpha);
                settings.previewLayout.getBackground().setAlpha(settings.popupAlpha);
                // Entries are appended to an emptied list: index 0 is the first slot and index 1
                // the second. PopUpItemClickListener depends on exactly these two indexes.
                settings.popupValues.clear();
                settings.popupValues.add(settings.service.getPopupFirstItem());
                settings.popupValues.add(settings.service.getPopupSecondItem());
                settings.refreshPopupPreview();
            } catch (RemoteException e) {
                // The exception is only printed. A failure partway leaves the steps already done
                // in place and skips the rest, including the popupValues refill.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
