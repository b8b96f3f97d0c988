package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Asks before deleting every message.
 */
final class InboxClearClickListener implements View.OnClickListener {

    private InboxActivity_ activity;

    InboxClearClickListener(InboxActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmClearAll();
    }
}
