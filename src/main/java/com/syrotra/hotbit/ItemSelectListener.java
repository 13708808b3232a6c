/*
 * Handles a tap in the dialog's list. It stores the adapter's Integer at that position as the
 * chosen item and finishes the dialog with result code 123. The result intent carries both the
 * earlier selected item and the chosen one.
 */
package com.syrotra.hotbit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener {
    final CustomDialog dialog;

    ItemSelectListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's backing list directly, so the element there must be
        // an Integer.
        this.dialog.chosenItem = (Integer) this.dialog.listAdapter.getArrayList().get(position);
        Intent result = new Intent();
        result.putExtra("informSelectedItem", this.dialog.selectedItem);
        result.putExtra("informChooseItem", this.dialog.chosenItem);
        this.dialog.setResult(123, result);
        this.dialog.finish();
    }
}
