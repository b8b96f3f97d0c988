/*
 * Forwards each click to openLanguage on the held activity; the clicked view is not used.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class LanguageClickListener implements View.OnClickListener {

    private SettingsActivity_ activity;

    LanguageClickListener(SettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openLanguage();
    }
}
