package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards each click to openSystemSettings on the held activity; the clicked view is not used.
 */
final class SystemSettingsClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    SystemSettingsClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openSystemSettings();
    }
}
