/*
 * Handles the reply to the location-to-city lookup. It picks a city id, updates the stored located
 * and selected cities, and then requests that city's weather with a WeatherDataCallback. A null
 * reply, an empty city list or bad JSON reports failed and releases the WeatherService loading
 * flag; after a request is sent, the data callback releases it.
 */
package com.evrotia.XLLauncher.contacts;

import android.content.Context;
import android.util.Log;

import com.evrotia.XLLauncher.data.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WeatherCityCallback extends com.androidquery.callback.AjaxCallback
{	
	final Context context;
	final String languageCode;
	final LoadListener listener;
	private com.androidquery.AQuery requester;
	private AppSettings cityInfo;
	
	/**
	 * The language code is later saved as the weather language.
	 */
	WeatherCityCallback(LoadListener paramLoadListener, AppSettings paramSettings, com.androidquery.AQuery paramRequester, String paramLanguageCode, Context paramContext)
	{
		listener = paramLoadListener;
		requester = paramRequester;
		languageCode = paramLanguageCode;
		context = paramContext;
		cityInfo = paramSettings;
	}

	@Override
	public final void callback(String paramString, Object paramObject, com.androidquery.callback.AjaxStatus paramResponseInfo)
	{
		if (paramObject == null)
		{
			listener.onResult(LoadState.failed, null);
			WeatherService.releaseLoading();
			
		}
		else
		{
			try
			{
				JSONArray cities = ((JSONObject)paramObject).getJSONArray("cities");
				if (cities.length() > 0){
					paramString = cities.getJSONObject(0).getString("cityId");
					String selectCityId = cityInfo.getSelectCityId();
					// A new located city replaces the stored one and clears the selection; for the
					// same city, the selection wins. For example, with stored A, reply A and
					// selection B, B is requested and kept as lastCity; with reply C, C is stored
					// and requested.
					boolean bool = cityInfo.getLocationCityId().equals(paramString) ? false : true;
					if(bool){
						cityInfo.setLocationCityId(paramString);
						cityInfo.setSelectCityId("");
					}else if(selectCityId != null && !selectCityId.equals("")){
						WeatherService.lastCity = selectCityId;
						paramString = selectCityId;
					}
					requestWeather(paramString);
					return;
				}
				listener.onResult(LoadState.failed, null);
		        WeatherService.releaseLoading();
			}
			catch (JSONException paramObject1)
			{
				listener.onResult(LoadState.failed, null);
	            WeatherService.releaseLoading();
	            Log.e("Weather", paramObject1.getMessage());
			}
		}
	}

	/**
	 * Requests the weather of the given city id; WeatherDataCallback stores and reports it.
	 */
	final void requestWeather(String cityId)
	{
		// appendParams gets an empty prefix because the URL already ends with ?.
		String url = "http://api.example/forecast/weather/getWeather?"
					+ WeatherService.appendParams("", languageCode)
					+ "&w=" + cityId;
		requester.ajax(url, JSONObject.class,
				new WeatherDataCallback(this));
	}
}
