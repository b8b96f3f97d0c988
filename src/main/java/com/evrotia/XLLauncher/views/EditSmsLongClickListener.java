package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * A long press on the delete key clears the whole number.
 */
final class EditSmsLongClickListener implements View.OnLongClickListener {

    private EditSmsActivity_ activity;

    EditSmsLongClickListener(EditSmsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.clearInput();
        // Consumed, so no click follows the long press.
        return true;
    }
}
