package com.evrotia.XLLauncher.contacts;

import android.content.Context;
import android.util.Log;

import com.evrotia.XLLauncher.data.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the city lookup result and chains the weather request for the chosen city.
 */
final class WeatherCityCallback extends com.a.b.c
{	
	final Context context;
	final String cityName;
	final LoadListener listener;
	private com.a.a_2 requester;
	private AppSettings cityInfo;
	
	/**
	 * The string argument is the language code, later saved as the weather language.
	 */
	WeatherCityCallback(LoadListener paramLoadListener, AppSettings paramWeatherService, com.a.a_2 paramHttpHelper, String paramString, Context paramContext)
	{
		listener = paramLoadListener;
		requester = paramHttpHelper;
		cityName = paramString;
		context = paramContext;
		cityInfo = paramWeatherService;
	}

	@Override
	public final void a(String paramString, Object paramObject, com.a.b.d paramResponseInfo)
	{
		paramObject = (JSONObject)paramObject;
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
					// A new located city is stored and the selection cleared; otherwise a
					// non-empty selection is used and recorded in lastCity, which stops
					// fetchWeather refetching for it.
					boolean bool = cityInfo.getLocationCityId().equals(paramString) ? false : true;
					if(bool){
						cityInfo.setLocationCityId(paramString);
						cityInfo.setSelectCityId("");
					}else if(selectCityId != null && !selectCityId.equals("")){
						WeatherService.lastCity = selectCityId;
						paramString = selectCityId;
					}
					paramString = "http://api.example/forecast/weather/getWeather?"
								+ WeatherService.appendParams("", cityName)
								+ "&w=" + paramString;
					requester.a(paramString, JSONObject.class,
							new WeatherDataCallback(this));
					return;
				}
				// An empty cities array also fails; each failure path releases the loading flag.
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
}
