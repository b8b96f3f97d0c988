/*
 * Keeps the app list in step with package installs and removals by passing the package name from
 * each broadcast to AppUtils.
 */
package com.evrotia.XLLauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.utils.AppUtils;

public class PackageReceiver extends BroadcastReceiver {

	public PackageReceiver() {
	}

	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// substring(8) drops the "package:" scheme from the data string, so
			// "package:org.sample" becomes "org.sample".
			AppUtils.addApp(context, intent.getDataString().substring(8));
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			AppUtils.removeApp(intent.getDataString().substring(8));
		}
	}
}
