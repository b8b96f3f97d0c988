package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards each click to closeActivity on the held activity; the clicked view is not used.
 */
final class WeatherCloseClickListener implements View.OnClickListener {

    private WeatherActivity_ activity;

    WeatherCloseClickListener(WeatherActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeActivity();
    }
}
