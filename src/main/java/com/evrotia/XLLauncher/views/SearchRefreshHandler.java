package com.evrotia.XLLauncher.views;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its what value, triggers refreshSearch.
 */
final class SearchRefreshHandler extends Handler {

    private AppListActivity activity;

    SearchRefreshHandler(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.refreshSearch();
    }
}
