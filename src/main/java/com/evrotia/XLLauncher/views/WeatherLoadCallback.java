package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.contacts.LoadListener;
import com.evrotia.XLLauncher.contacts.LoadState;
import com.evrotia.XLLauncher.data.WeatherReport;

/**
 * Routes a weather load result to WeatherMainActivity by its LoadState. successed displays the
 * report, netWorkDisabled shows the network prompt, and every other state reports failure. Each of
 * the three targets hides the progress bar first.
 */
final class WeatherLoadCallback implements LoadListener {

    private WeatherMainActivity weatherActivity;

    WeatherLoadCallback(WeatherMainActivity weatherActivity) {
        this.weatherActivity = weatherActivity;
    }

    @Override
    public final void onResult(LoadState state, WeatherReport report) {
        switch (state) {
            case successed:
                weatherActivity.displayWeather(report);
                break;
            case netWorkDisabled:
                weatherActivity.showNetworkDialog();
                break;
            // Every state other than the two named ones, with any report, ends here as a plain
            // load failure.
            default:
                weatherActivity.onLoadFailed();
        }
    }
}
