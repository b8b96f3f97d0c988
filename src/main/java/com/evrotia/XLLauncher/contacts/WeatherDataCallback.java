/*
 * Handles the weather reply. It parses the reply into a WeatherReport, saves the request language,
 * and replaces every stored Weather row with one row per daily forecast inside a database
 * transaction. It then reports success with the report. A null reply, bad JSON or an unparsable
 * forecast date reports failed instead, and the loading flag in WeatherService is cleared on every
 * path.
 */
package com.evrotia.XLLauncher.contacts;

import java.text.ParseException;

import com.evrotia.XLLauncher.data.BaseSettings;
import com.evrotia.XLLauncher.data.DailyForecast;
import com.evrotia.XLLauncher.data.WeatherReport;
import com.evrotia.XLLauncher.db.Weather;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LauncherApp;

import org.json.JSONException;
import org.json.JSONObject;

final class WeatherDataCallback extends com.androidquery.callback.AjaxCallback
{
	private WeatherCityCallback parent;

	WeatherDataCallback(WeatherCityCallback paramCityCallback)
	{
		parent = paramCityCallback;
	}

	@Override
	public final void callback(String paramString, Object paramObject, com.androidquery.callback.AjaxStatus paramResponseInfo)
	{
		if (paramObject == null)
		{
			// The null-reply path opens no transaction, so it releases the flag itself.
			parent.listener.onResult(LoadState.failed, null);
	        WeatherService.releaseLoading();
		}
		else
		{
			try
			{
				WeatherReport localWeatherReport = new WeatherReport((JSONObject)paramObject);
				// Saved before the rows are written, so the language stays saved even if storing
				// then fails.
				BaseSettings.getInstance(parent.context).setWeatherLanguage(parent.languageCode);
				// Replace the stored forecast with the new one
				de.greenrobot.dao.AbstractDaoSession daoSession = LauncherApp.getDaoSession(parent.context);
				// The stored rows are replaced in one transaction, so a failure midway keeps them.
				daoSession.getDatabase().beginTransaction();
				daoSession.getDao(Weather.class).deleteAll();
				int i = 0;
				while (i < localWeatherReport.getForecasts().size())
				{
					DailyForecast localForecast = (DailyForecast)localWeatherReport.getForecasts().get(i);
					Weather localWeather = new Weather();
					// Forecast dates must be in yyyy/MM/dd form; any other form throws
					// ParseException and ends the loop.
					localWeather.setDate(WeatherService.dateFormat().parse(localForecast.getDate()));
					localWeather.setIntroduction(localForecast.getStatus());
					localWeather.setCity(localWeatherReport.getCityName());
					localWeather.setCountry(localWeatherReport.getCountry());
					localWeather.setCityId(localWeatherReport.getCityId());
					localWeather.setHighTemperature(Integer.valueOf(localForecast.getHigh()));
					localWeather.setLowTemperature(Integer.valueOf(localForecast.getLow()));
					daoSession.insert(localWeather);
					i += 1;
				}
				daoSession.getDatabase().setTransactionSuccessful();
				daoSession.getDatabase().endTransaction();
				// Reported only after the commit, so the new rows are already stored when the
				// listener runs.
				parent.listener.onResult(LoadState.successed, localWeatherReport);
			}
			catch (JSONException jSONException)
			{
				parent.listener.onResult(LoadState.failed, null);
	            CommonUtils.logException(jSONException);
			}
			catch (ParseException parseException)
			{
				parent.listener.onResult(LoadState.failed, null);
	            CommonUtils.logException(parseException);
			}
			finally
			{
				// Runs on success and on both failures, so the loading flag is always cleared
				// here, and a replacement that failed midway is rolled back.
				if (LauncherApp.getDaoSession(parent.context).getDatabase().inTransaction())
					LauncherApp.getDaoSession(parent.context).getDatabase().endTransaction();
				WeatherService.releaseLoading();
			}
		}
	}
}
