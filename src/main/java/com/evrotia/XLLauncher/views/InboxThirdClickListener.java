package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Asks before deleting every message.
 */
final class InboxThirdClickListener implements View.OnClickListener {

    private InboxActivity_ activity;

    InboxThirdClickListener(InboxActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmClearAll();
    }
}
