package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Opens the composer.
 */
final class InboxSecondClickListener implements View.OnClickListener {

    private InboxActivity_ activity;

    InboxSecondClickListener(InboxActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.writeSms();
    }
}
