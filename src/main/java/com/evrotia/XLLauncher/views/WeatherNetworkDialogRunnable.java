package com.evrotia.XLLauncher.views;

final class WeatherRefreshTask implements java.lang.Runnable {

	private WeatherActivity_ activity;

	WeatherRefreshTask(WeatherActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WeatherActivity_.runSuperShowNetworkDialog(activity);
	}
}
