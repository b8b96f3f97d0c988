package com.evrotia.XLLauncher.contacts;

import android.app.Activity;
import android.util.Log;

import com.baidu.location.BDLocation;

public class LocationResultHandler {
   final Activity activity;
   final LoadListener listener;

   LocationResultHandler(Activity activity, LoadListener listener) {
      this.activity = activity;
      this.listener = listener;
   }

   /**
    * A branch that starts a request leaves the WeatherService loading state to the request's
    * callbacks, which release it when it ends; the others release it here.
    */
   public void handleLocation(BDLocation location) {
      switch(location.getLocType()) {
      case 61:
      case 65:
      case 66:
      case 161:
         WeatherService.requestCityByLocation(this.activity, this.listener, location.getLatitude(), location.getLongitude());
         return;
      case 63:
         this.listener.onResult(LoadState.netWorkDisabled, null);
         break;
      default:
         // A chosen city still loads without a fix.
         if(WeatherService.requestSelectedCity(this.activity, this.listener)) {
            return;
         }
         this.listener.onResult(LoadState.locationFailed, null);
      }

      WeatherService.releaseLoading();
   }

   /**
    * A timeout is handled the same as an unrecognised location type.
    */
   public void handleTimeout() {
      Log.d("bdLocation", " timeout");
      if(WeatherService.requestSelectedCity(this.activity, this.listener)) {
         return;
      }
      this.listener.onResult(LoadState.locationFailed, null);
      WeatherService.releaseLoading();
   }
}
