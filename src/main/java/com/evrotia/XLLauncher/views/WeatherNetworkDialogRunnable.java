/*
 * Runnable that holds one WeatherActivity_ and, when run, passes it to
 * WeatherActivity_.runSuperShowNetworkDialog.
 */
package com.evrotia.XLLauncher.views;

final class WeatherNetworkDialogRunnable implements java.lang.Runnable {

	private WeatherActivity_ activity;

	WeatherNetworkDialogRunnable(WeatherActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WeatherActivity_.runSuperShowNetworkDialog(activity);
	}
}
