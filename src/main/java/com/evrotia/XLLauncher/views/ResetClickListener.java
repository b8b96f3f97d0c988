package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Click handler that calls resetSettings, which resets preferences and may restart the screen.
 */
final class ResetClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    ResetClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetSettings();
    }
}
