package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Click handler that calls refreshLanguage, which resets preferences and may restart the screen.
 */
final class RefreshClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    RefreshClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshLanguage();
    }
}
