/*
 * Concrete settings type: create builds one backed by SettingsPreferences, and
 * BaseSettings.getInstance keeps it as the shared instance.
 */
package com.evrotia.XLLauncher.data;

import android.content.Context;

/**
 * App's Settings
 */
public final class AppSettings extends BaseSettings {

	private Context context;

	public static AppSettings create(Context context) {
		return new AppSettings(context);
	}

	private AppSettings(Context context) {
		this.context = context;
		prefs = new SettingsPreferences(this.context);
	}

}
