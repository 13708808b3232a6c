/*
 * Writes a choice from the popup dialog's list into PopUpSettings.popupValues so that the two
 * slots do not hold the same item, then refreshes the preview and closes the dialog. It needs both
 * indexes of popupValues to be filled, which PopUpSettingsServiceConnection does.
 */
package com.syrotra.hotbit;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick for one popup slot. popupId is R.id.popup_1 (slot 0) or R.id.popup_2 (slot 1).
 */
class PopUpItemClickListener implements AdapterView.OnItemClickListener {
    final PopUpSettings settings;
    private final int popupId;

    PopUpItemClickListener(PopUpSettings settings, int popupId) {
        this.settings = settings;
        this.popupId = popupId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (popupId) {
        case R.id.popup_1:
            // Swap the slots when the chosen item is already in the other one
            if (settings.dialogAdapter.getArrayList().get(position) == settings.popupValues
                    .get(1)) {
                // Example: the slots hold [3, 5] and 5 is picked for slot 0. Slot 1 first takes
                // the old 3, then slot 0 takes 5, which gives [5, 3].
                settings.popupValues.set(1, settings.popupValues.get(0));
            }
            settings.popupValues.set(0, (Integer) settings.dialogAdapter.getArrayList().get(
                    position));
            break;
        case R.id.popup_2:
            if (settings.dialogAdapter.getArrayList().get(position) == settings.popupValues
                    .get(0)) {
                settings.popupValues.set(0, settings.popupValues.get(1));
            }
            settings.popupValues.set(1, (Integer) settings.dialogAdapter.getArrayList().get(
                    position));
            break;

        default:
            break;
        }
        // Runs for every popupId, so an unknown id still refreshes the preview and dismisses the
        // dialog without changing any values.
        settings.refreshPopupPreview();
        settings.popupDialog.dismiss();
    }
}
