package com.evrotia.XLLauncher.views;

/**
 * Runnable that shows the load failure on WeatherActivity_ when run.
 */
final class WeatherLoadFailedRunnable implements Runnable {

    private WeatherActivity_ activity;

    WeatherLoadFailedRunnable(WeatherActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeatherActivity_.runSuperOnLoadFailed(activity);
    }
}
