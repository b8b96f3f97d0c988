/*
 * Callback that receives a load outcome and, on success, a weather report.
 */
package com.evrotia.XLLauncher.contacts;

import com.evrotia.XLLauncher.data.WeatherReport;

public abstract interface LoadListener
{
  public abstract void onResult(LoadState paramLoadState, WeatherReport paramWeatherReport);
}
