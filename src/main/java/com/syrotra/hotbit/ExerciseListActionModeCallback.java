/*
 * Runs ExerciseList's delete action mode. Creating the mode stores the mode and its confirm item
 * on the list. The confirm item asks CustomDialog to confirm deleting the checked rows, with
 * request code 13, and cancel finishes the mode. Ending the mode leaves delete mode and restores
 * the options menu's delete item, so ExerciseList must have created deleteMenuItem before the mode
 * can end.
 */
package com.syrotra.hotbit;

import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Delete mode of {@link ExerciseList}.
 */
class ExerciseListActionModeCallback implements ActionMode.Callback {
    final ExerciseList exerciseList;

    ExerciseListActionModeCallback(ExerciseList exerciseList) {
        this.exerciseList = exerciseList;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Kept on the list so code outside this callback can end the mode.
        exerciseList.actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.action_mode, menu);
        exerciseList.deleteConfirmItem = menu.findItem(R.id.action_delete_confirm);
        return true;
    }

    /**
     * The delete item starts disabled, until a row is checked.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        exerciseList.deleteConfirmItem.setEnabled(false);
        // Returning false tells the framework the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_delete_confirm:
            // A tap on the disabled item does nothing but still counts as handled.
            if (exerciseList.deleteConfirmItem.isEnabled()) {
                Intent intent = new Intent(exerciseList, CustomDialog.class);
                intent.putExtra("dialogSort", 13);
                // deleteCount carries the number of checked rows to the dialog.
                intent.putExtra("deleteCount", exerciseList.adapter.checkdCount());
                exerciseList.startActivityForResult(intent, 13);
            }
            return true;
        case R.id.action_delete_cancel:
            mode.finish();
            return true;
        default:
            // Items other than these two are left to the framework.
            return false;
        }
    }

    /**
     * The delete menu item shows again while rows are left.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs for every end of the mode, cancel included.
        exerciseList.finishDeleteMode();
        exerciseList.deleteMenuItem.setVisible(exerciseList.adapter.getCount() > 0);
    }
}
