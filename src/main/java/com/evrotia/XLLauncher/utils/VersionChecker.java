package com.evrotia.XLLauncher.utils;

import android.app.Activity;

import com.evrotia.XLLauncher.contacts.WeatherService;
import com.evrotia.XLLauncher.data.SettingsPreferences;

import org.json.JSONObject;

/**
 * Asks the upgrade server for the newest version and compares it with the installed version code.
 */
public final class VersionChecker {

    static final String VERSION_URL = "http://api.example/bigLauncher/version?";
    /**
     * The automatic check offers a new version at most once in this time (ms).
     */
    static final long PUSH_INTERVAL = 24L * 60 * 60 * 1000;

    private VersionChecker() {
    }

    /**
     * manual is true for the check the user starts in settings, false for the automatic one from
     * the home screen, which is skipped (no callback) within PUSH_INTERVAL of the last offer.
     * Otherwise the listener is called once on the UI thread, with null on failure; no call comes
     * once the activity is finishing.
     */
    public static void checkNewVersion(Activity activity, VersionListener listener, boolean manual) {
        if (!manual && System.currentTimeMillis() - new SettingsPreferences(activity).getLastVersionPush().get() < PUSH_INTERVAL) {
            return;
        }
        int versionCode = CommonUtils.getVersionCode(activity);
        String url = WeatherService.appendParams(VERSION_URL, WeatherService.getLanguageCode(activity))
                + "&versionCode=" + versionCode;
        new com.androidquery.AQuery(activity).ajax(url, JSONObject.class,
                new VersionCallback(activity.getApplicationContext(), listener, manual, versionCode));
    }
}
