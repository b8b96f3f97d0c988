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
    * Every branch ends by releasing the WeatherService loading state, whatever the location type.
    */
   public void handleLocation(BDLocation location) {
      switch(location.getLocType()) {
      case 61:
      case 65:
      case 66:
      case 161:
         WeatherService.requestCityByLocation(this.activity, this.listener, location.getLatitude(), location.getLongitude());
         break;
      case 63:
         this.listener.onResult(LoadState.netWorkDisabled, null);
         break;
      default:
         // A chosen city still loads without a fix.
         if (!WeatherService.requestSelectedCity(this.activity, this.listener)) this.listener.onResult(LoadState.locationFailed, null);
      }

      WeatherService.releaseLoading();
   }

   /**
    * A timeout is handled the same as an unrecognised location type: the chosen city loads, or
    * locationFailed is reported; the loading state is released either way.
    */
   public void handleTimeout() {
      Log.d("bdLocation", " timeout");
      if (!WeatherService.requestSelectedCity(this.activity, this.listener)) this.listener.onResult(LoadState.locationFailed, null);
      WeatherService.releaseLoading();
   }
}
