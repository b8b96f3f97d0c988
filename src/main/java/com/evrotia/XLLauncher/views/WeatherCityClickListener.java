package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards each click to openCityPicker on the held activity; the clicked view is not used.
 */
final class WeatherCityClickListener implements View.OnClickListener {

    private WeatherActivity_ activity;

    WeatherCityClickListener(WeatherActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openCityPicker();
    }
}
