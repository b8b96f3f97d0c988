/*
 * Holds what is needed to read the version answer: the installed version code for comparison,
 * whether the check was manual, and a context for saving the time of an offer. callback builds the
 * result and then hands it to the listener.
 */
package com.evrotia.XLLauncher.utils;

import android.content.Context;

import com.evrotia.XLLauncher.data.SettingsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the upgrade server's answer into a VersionInfo for the listener (null on failure).
 */
final class VersionCallback extends com.androidquery.callback.AjaxCallback<JSONObject> {

    private final Context context;
    private final VersionListener listener;
    private final boolean manual;
    private final int versionCode;

    VersionCallback(Context context, VersionListener listener, boolean manual, int versionCode) {
        this.context = context;
        this.listener = listener;
        this.manual = manual;
        this.versionCode = versionCode;
    }

    @Override
    public final void callback(String url, JSONObject json, com.androidquery.callback.AjaxStatus status) {
        VersionInfo info = null;
        if (json != null) {
            try {
                // getString and getInt throw when their key is missing, which leaves info null,
                // while optString yields "". The version counts as latest when the server's code
                // is not above the installed one, so 12 against an installed 12 is latest.
                info = new VersionInfo(json.getString("versionName"), json.optString("description"),
                        json.optString("size"), json.getString("downloadUrl"),
                        json.getInt("versionCode") <= versionCode);
            } catch (JSONException e) {
                CommonUtils.logException(e);
            }
        }
        // An automatic check that offers a new version starts the quiet time.
        if (!manual && info != null && !info.isLatest()) {
            new SettingsPreferences(context).getLastVersionPush().put(System.currentTimeMillis());
        }
        listener.onVersionChecked(info);
    }
}
