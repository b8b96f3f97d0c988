/*
 * Typed accessors over the shared-preferences file "SettingsPrefs", opened with mode 0 (private to
 * the app). Each getter returns an AndroidAnnotations field bound to one key, with a default used
 * when the key is absent; callers read it with get() and write it with put(). BaseSettings uses
 * the city and weather-language fields. Each call builds a fresh field object, but every object
 * bound to the same key reads and writes the same stored value.
 */
package com.evrotia.XLLauncher.data;

import android.content.Context;

/**
 * Setting Preferences
 */
public final class SettingsPreferences extends org.androidannotations.api.sharedpreferences.SharedPreferencesHelper {

	public SettingsPreferences(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		super(context.getSharedPreferences("SettingsPrefs", 0));
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getLockPaper() {
		return stringField("lockPaper", "");
	}

	public final org.androidannotations.api.sharedpreferences.BooleanPrefField getLockPaperRandomDisplay() {
		return booleanField("lockPaperRandomDisplay", false);
	}

	public final org.androidannotations.api.sharedpreferences.BooleanPrefField getWallPaperRandomDisplay() {
		return booleanField("wallPaperRandomDisplay", false);
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getWallPaper() {
		return stringField("wallPaper", "");
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getLanguage() {
		// Unlike the other string fields, this one defaults to "auto" rather than an empty string.
		return stringField("language", "auto");
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getIndexIconInfo() {
		return stringField("indexIconInfo", "");
	}

	public final org.androidannotations.api.sharedpreferences.IntPrefField getVersion() {
		return intField("version", 0);
	}

	/**
	 * This and the two tip fields below are int counters that start at 0 when nothing has been
	 * stored.
	 */
	public final org.androidannotations.api.sharedpreferences.IntPrefField getShowSmsDelTips() {
		return intField("showSmsDelTips", 0);
	}

	public final org.androidannotations.api.sharedpreferences.IntPrefField getShowCallhisDelTip() {
		return intField("showCallhisDelTip", 0);
	}

	public final org.androidannotations.api.sharedpreferences.IntPrefField getShowSettingDelTip() {
		return intField("showSettingDelTip", 0);
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getLocationCityId() {
		return stringField("locationCityId", "");
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getSelectCityId() {
		return stringField("selectCityId", "");
	}

	public final org.androidannotations.api.sharedpreferences.StringPrefField getWeatherLanguage() {
		return stringField("weatherLanguage", "");
	}

	public final org.androidannotations.api.sharedpreferences.LongPrefField getLastVersionPush() {
		// The only long field here; it reads as 0 until something is written.
		return longField("lastVersionPush", 0L);
	}

}
