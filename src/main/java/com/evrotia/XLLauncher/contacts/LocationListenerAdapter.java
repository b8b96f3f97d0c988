/*
 * Receives fixes from the shared client. The first fix stops the helper, which cancels the timeout
 * and unregisters this listener, and is then passed to the result handler.
 */
package com.evrotia.XLLauncher.contacts;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationListenerAdapter implements BDLocationListener {
   private LocationHelper helper;
   private LocationResultHandler callback;

   LocationListenerAdapter(LocationHelper helper, LocationResultHandler callback) {
      this.helper = helper;
      this.callback = callback;
   }

   @Override
   public final void onReceiveLocation(BDLocation location) {
      this.helper.stopLocating();
      this.callback.handleLocation(location);
   }
}
