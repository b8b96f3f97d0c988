/*
 * Gets a single location fix from the app-wide LocationClient held by LauncherApp. requestLocation
 * must come first: it stores the result handler and registers an adapter listener. startLocating
 * then schedules TimeoutTask on a main-looper handler and starts the client. Whichever comes
 * first, the fix or the timeout, calls stopLocating before the result handler runs.
 */
package com.evrotia.XLLauncher.contacts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.evrotia.XLLauncher.utils.LauncherApp;

import junit.framework.Assert;

public final class LocationHelper {
   private BDLocationListener listener;
   private LocationClient locationClient;
   /**
    * Package-private because TimeoutTask reads it; it is null until requestLocation runs.
    */
   LocationResultHandler callback;
   private Looper looper;
   private Handler handler;
   /**
    * One task per helper, so removeCallbacks in stopLocating cancels exactly the delay that
    * startLocating posted.
    */
   private Runnable timeoutTask = new TimeoutTask(this);

   public LocationHelper(Activity activity) {
      Assert.assertNotNull("Context cannot be null", activity);
      this.locationClient = ((LauncherApp)activity.getApplication()).locationClient;
      this.looper = activity.getMainLooper();
      this.handler = new Handler(this.looper);
   }

   public final void requestLocation(LocationResultHandler resultHandler) {
      Assert.assertNotNull("LocationListener cannot be null", resultHandler);
      this.callback = resultHandler;
      this.listener = new LocationListenerAdapter(this, resultHandler);
      this.locationClient.registerLocationListener(this.listener);
   }

   public final void startLocating(int timeout) {
      // Gives up after 30 seconds without a location
      this.handler.postDelayed(this.timeoutTask, 30000L);
      this.locationClient.start();
   }

   public final void stopLocating() {
      this.handler.removeCallbacks(this.timeoutTask);
      // An old helper's listener must not hear later fixes of the shared client.
      this.locationClient.unRegisterLocationListener(this.listener);
      this.locationClient.stop();
   }
}
