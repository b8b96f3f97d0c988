/*
 * Stand-in for the phone booting the app, host side (start and tests under Robolectric): before the
 * app's own Application_.onCreate runs, the device's providers and the servers of the placeholder
 * hosts are up, as they are on a phone. robolectric.properties names this shadow.
 */
package com.evrotia.XLLauncher.standin;

import android.os.SystemClock;

import com.evrotia.XLLauncher.utils.Application_;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import java.util.Date;

@Implements(Application_.class)
public class Boot extends ShadowApplication {

	@RealObject
	private Application_ app;

	@Implementation
	public void onCreate() {
		// The phone's clock shows the real time (Robolectric's starts in 1970).
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		Device.install();
		WeatherServer.install();
		UpgradeServer.install();
		Server.start();
		Shadow.directlyOn(app, Application_.class, "onCreate");
	}
}
