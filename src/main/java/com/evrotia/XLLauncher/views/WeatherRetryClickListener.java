package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards each click to refresh on the held activity, which shows progress and requests the
 * weather again.
 */
final class WeatherRetryClickListener implements View.OnClickListener {

    private WeatherActivity_ activity;

    WeatherRetryClickListener(WeatherActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refresh();
    }
}
