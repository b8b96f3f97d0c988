/*
 * Runs WeatherActivity_.runSuperLoadWeather for one activity as an AndroidAnnotations
 * BackgroundExecutor task, with the given id and serial. Any Throwable it raises goes to the
 * default uncaught-exception handler rather than out of execute.
 */
package com.evrotia.XLLauncher.views;

final class WeatherBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {

	private WeatherActivity_ activity;

	WeatherBackgroundTask(WeatherActivity_ activity, String id, int delay,
			String serial) {
		super(id, 0, serial);
		this.activity = activity;
	}

	@Override
	public final void execute() {
		try {
			WeatherActivity_.runSuperLoadWeather(activity);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
