package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards each click to openWallPaper on the held activity; the clicked view is not used.
 */
final class WallpaperClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    WallpaperClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openWallPaper();
    }
}
