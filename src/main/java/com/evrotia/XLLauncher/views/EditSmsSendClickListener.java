package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Bound to the send button of the composer.
 */
final class EditSmsSendClickListener implements View.OnClickListener {

    private EditSmsActivity_ activity;

    EditSmsSendClickListener(EditSmsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendMessage();
    }
}
