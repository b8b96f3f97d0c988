/*
 * Runnable that captures a WeatherActivity_ and a WeatherReport at construction, then passes both
 * to WeatherActivity_.runSuperDisplayWeather when run.
 */
package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.data.WeatherReport;

final class WeatherUpdateTask implements java.lang.Runnable {

	private WeatherActivity_ activity;
	private WeatherReport report;

	WeatherUpdateTask(WeatherActivity_ activity, WeatherReport report) {
		this.activity = activity;
		this.report = report;
	}

	@Override
	public final void run() {
		WeatherActivity_.runSuperDisplayWeather(activity, report);
	}
}
