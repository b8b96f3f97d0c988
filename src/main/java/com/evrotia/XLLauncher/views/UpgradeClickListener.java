package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards each click to checkUpgrade on the held activity; the clicked view is not used.
 */
final class UpgradeClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    UpgradeClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.checkUpgrade();
    }
}
