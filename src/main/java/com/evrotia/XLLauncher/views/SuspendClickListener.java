package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Click handler that shows the suspend confirmation dialog.
 */
final class SuspendClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    SuspendClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showSuspendDialog();
    }
}
