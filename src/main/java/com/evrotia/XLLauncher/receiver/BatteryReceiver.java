/*
 * Keeps the latest battery percentage and charging flag in static fields, so other code can read
 * them without holding the receiver.
 */
package com.evrotia.XLLauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public final class BatteryReceiver extends BroadcastReceiver {
	
	public static int batteryLevel;
	public static boolean charging = false;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// Multiplying before dividing keeps integer division from truncating to zero: level 45
			// with scale 50 gives 45*100/50 = 90. A missing scale defaults to 100.
			batteryLevel = intent.getIntExtra(
					BatteryManager.EXTRA_LEVEL, 0)
					* 100
					/ intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		}

		// Runs for every action, not only battery changes. A missing status (-1) counts as not
		// charging, and a full battery counts as charging.
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		charging = (status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL);
	}
}
