package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Opens the composer.
 */
final class InboxWriteClickListener implements View.OnClickListener {

    private InboxActivity_ activity;

    InboxWriteClickListener(InboxActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.writeSms();
    }
}
