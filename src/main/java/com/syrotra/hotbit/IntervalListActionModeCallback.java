/*
 * Drives IntervalList's delete action mode. Creating the mode publishes the mode, its menu and the
 * confirm item on IntervalList. Confirm opens a CustomDialog with the checked count and cancel
 * ends the mode. Ending the mode leaves delete mode and decides whether the delete menu item shows
 * again.
 */
package com.syrotra.hotbit;

import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Callback object for {@link IntervalList}.
 * 
 */
class IntervalListActionModeCallback implements ActionMode.Callback {
    final IntervalList intervalList;

    IntervalListActionModeCallback(IntervalList intervalList) {
        this.intervalList = intervalList;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        intervalList.actionMenu = menu;
        intervalList.actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.action_mode, menu);
        // Looked up only after inflate, because the item exists only once R.menu.action_mode has
        // been added. onPrepareActionMode and onActionItemClicked both use it.
        intervalList.deleteConfirmItem = intervalList.actionMenu.findItem(R.id.action_delete_confirm);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Confirm starts disabled each time the mode is prepared. Returning false tells the
        // framework the menu was not changed.
        intervalList.deleteConfirmItem.setEnabled(false);
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_delete_confirm:
            // A disabled confirm still consumes the click but opens nothing; request code 13
            // matches the dialogSort.
            if (intervalList.deleteConfirmItem.isEnabled()) {
                Intent intent = new Intent(intervalList, CustomDialog.class);
                intent.putExtra("dialogSort", 13);
                intent.putExtra("deleteCount", intervalList.adapter.checkdCount());
                intervalList.startActivityForResult(intent, 13);
            }
            return true;
        case R.id.action_delete_cancel:
            intervalList.actionMode.finish();
            return true;
        default:
            return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        intervalList.finishDeleteMode();

        if (intervalList.adapter != null) {
            // Example: with delete mode off and 3 items the delete item shows. With 2 items, or
            // with delete mode still on, it is hidden.
            if (!intervalList.adapter.getDeletemode()
                    && intervalList.adapter.getCount() > 2) {
                intervalList.deleteMenuItem.setVisible(true);
            } else {
                intervalList.deleteMenuItem.setVisible(false);
            }
        }
    }
}
