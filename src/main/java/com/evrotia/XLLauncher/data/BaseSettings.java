/*
 * Gives process-wide access to the weather-related settings. getInstance lazily creates a single
 * AppSettings under a lock, and each getter or setter reads or writes one named field of the prefs
 * store that the AppSettings constructor assigns.
 */
package com.evrotia.XLLauncher.data;

import android.content.Context;

/**
 * Base Setting
 */
public class BaseSettings {

	/**
	 * Package-private and null until a subclass constructor assigns it; every accessor below
	 * dereferences it.
	 */
	SettingsPreferences prefs;

	private static AppSettings instance;
	private static final Object lock = new Object();

	/**
	 * The context is used only by the first call that creates the instance; later calls ignore
	 * their argument.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = AppSettings.create(context);
				}
			}
		}
		return instance;
	}

	public final void setLocationCityId(String locationCityId) {
		prefs.getLocationCityId().put(locationCityId);
	}

	public final String getLocationCityId() {
		return prefs.getLocationCityId().get();
	}

	public final void setSelectCityId(String selectCityId) {
		prefs.getSelectCityId().put(selectCityId);
	}

	public final String getSelectCityId() {
		return prefs.getSelectCityId().get();
	}

	public final void setWeatherLanguage(String weatherLanguage) {
		prefs.getWeatherLanguage().put(weatherLanguage);
	}

	public final String getWeatherLanguage() {
		return prefs.getWeatherLanguage().get();
	}

}
