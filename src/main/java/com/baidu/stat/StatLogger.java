/*
 * A single shared instance logs trace and info under the fixed "statsdk" tag, while error, debug
 * and warn log under the tag the caller passes.
 */
package com.baidu.stat;

import android.util.Log;

/**
 * The statistics helpers' logger; every call goes to android.util.Log.
 */
public class StatLogger {
	private static final String TAG = "statsdk";
	private static final StatLogger instance = new StatLogger();

	public static StatLogger getInstance() {
		return instance;
	}

	public void trace(Object[] args) {
		// Arguments are joined with no separator, and a null argument appears as "null"; a null
		// array logs an empty message.
		StringBuilder msg = new StringBuilder();
		if (args != null) {
			for (Object arg : args) {
				msg.append(arg);
			}
		}
		Log.v(TAG, msg.toString());
	}

	public void error(String tag, Exception e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public void info(String msg) {
		Log.i(TAG, msg);
	}

	public void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
