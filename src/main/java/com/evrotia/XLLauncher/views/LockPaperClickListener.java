/*
 * Forwards each click to openLockPaper on the held activity; the clicked view is not used.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class LockPaperClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    LockPaperClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openLockPaper();
    }
}
