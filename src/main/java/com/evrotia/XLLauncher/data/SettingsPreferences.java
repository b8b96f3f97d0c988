package com.evrotia.XLLauncher.data;

import android.content.Context;

/**
 * Setting Preferences
 */
public final class SettingsPreferences extends org.a.a.a.f {

	/**
	 * Backed by the SettingsPrefs shared preferences file, opened in private mode (0).
	 */
	public SettingsPreferences(Context context) {
		super(context.getSharedPreferences("SettingsPrefs", 0));
	}

	/**
	 * Each accessor is bound to its key string, not to the method name. Changing a key string
	 * orphans values already saved under it. The second argument is the default returned for a
	 * missing key.
	 */
	public final org.a.a.a.g isEmpty() {
		return a("lockPaper", "");
	}

	public final org.a.a.a.b_2 hasData() {
		return a("lockPaperRandomDisplay", false);
	}

	public final org.a.a.a.b_2 getState() {
		return a("wallPaperRandomDisplay", false);
	}

	public final org.a.a.a.g getRecords() {
		return a("wallPaper", "");
	}

	public final org.a.a.a.g postRefreshEvent() {
		return a("language", "auto");
	}

	public final org.a.a.a.g hasPendingChanges() {
		return a("indexIconInfo", "");
	}

	public final org.a.a.a.c postClearEvent() {
		return a("version", 0);
	}

	public final org.a.a.a.c getShowSmsDelTips() {
		return a("showSmsDelTips", 0);
	}

	public final org.a.a.a.c getShowCallhisDelTip() {
		return a("showCallhisDelTip", 0);
	}

	public final org.a.a.a.c getShowSettingDelTip() {
		return a("showSettingDelTip", 0);
	}

	public final org.a.a.a.g getLocationCityId() {
		return a("locationCityId", "");
	}

	public final org.a.a.a.g getSelectCityId() {
		return a("selectCityId", "");
	}

	public final org.a.a.a.g getWeatherLanguage() {
		return a("weatherLanguage", "");
	}

	public final org.a.a.a.d getLastVersionPush() {
		return a("lastVersionPush", 0L);
	}

}
