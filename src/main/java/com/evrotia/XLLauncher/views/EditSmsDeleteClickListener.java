package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Bound to the delete key of the composer: removes one character of the number.
 */
final class EditSmsDeleteClickListener implements View.OnClickListener {

    private EditSmsActivity_ activity;

    EditSmsDeleteClickListener(EditSmsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.deleteChar();
    }
}
