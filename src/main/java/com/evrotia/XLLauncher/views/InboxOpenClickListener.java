package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Opens the conversation list.
 */
final class InboxOpenClickListener implements View.OnClickListener {

    private InboxActivity_ activity;

    InboxOpenClickListener(InboxActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openInbox();
    }
}
