/*
 * Decides whether weather can be served from the stored Weather rows or must be fetched, and
 * starts the fetch. fetchWeather checks, in order, a change of display language, a newly selected
 * city and the state of the stored rows; only when all pass does it report the stored forecast
 * directly. requestWeather lets one load run at a time through the loading flag and starts
 * locating the device. requestCityByLocation and requestSelectedCity start the Ajax chain whose
 * callbacks clear the flag.
 */
package com.evrotia.XLLauncher.contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.evrotia.XLLauncher.data.AppSettings;
import com.evrotia.XLLauncher.data.BaseSettings;
import com.evrotia.XLLauncher.data.WeatherReport;
import com.evrotia.XLLauncher.db.Weather;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LauncherApp;

import org.json.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WeatherService
{
	/**
	 * Day-only format, used both to truncate dates and to parse forecast dates. A new one per call:
	 * SimpleDateFormat is not thread safe, and home runs fetchWeather on a background thread.
	 */
	static DateFormat dateFormat() {
		return new SimpleDateFormat("yyyy/MM/dd");
	}
	/**
	 * Set when a selected city's weather is requested; fetchWeather skips the selected-city fetch
	 * while the selection equals it.
	 */
	static String lastCity = null;
	private static Date lastUpdate = null;
	private static Object loadingLock = new Object();
	/**
	 * True from the start of a request until a callback or a failed network check calls
	 * releaseLoading; guarded by loadingLock.
	 */
	private static boolean loading = false;
	
	public static Date getLastUpdate(){
		return lastUpdate;
	}
	
	public static boolean isCacheValid(Date date){
		return true;
	}
	
	private static boolean isOlderThanOneDay(Date date){
		try{
		// Formatting and then parsing truncates the date to midnight of its day; a date that will
		// not parse counts as old.
		date = dateFormat().parse(dateFormat().format(date));
		}catch(ParseException e){
			return true;
		}
		Date nowDate = new Date();
		// 86400000 ms is one day, so a row dated any time on day D counts as old once the clock
		// passes the start of the next day.
		return nowDate.after(new Date(date.getTime() + 86400000));
	}
	
	public static void fetchWeather(Activity paramActivity, LoadListener paramLoadListener)
	{
	    AppSettings settings = BaseSettings.getInstance(paramActivity.getApplicationContext());
	    String languageCode = BaseSettings.getInstance(paramActivity.getApplicationContext()).getWeatherLanguage();
	    boolean needsRequest = false;
	    if (languageCode != null && !languageCode.equals("")) {
	      Locale locale;
		// Only "en" maps to English; any other stored code is compared as simplified Chinese.
		if (languageCode.equals("en"))
			locale = Locale.ENGLISH;
		else
			locale = Locale.SIMPLIFIED_CHINESE;
	      needsRequest = CommonUtils.isLanguageMismatch(locale, CommonUtils.getCurrentLocale(paramActivity));
	    }
	    if (needsRequest) {
	      Log.d("getWeather", "languageChanged");
	      requestWeather(paramActivity, paramLoadListener);
	      return;
	    }
	    // From here on, languageCode holds the selected city id, not a language.
	    languageCode = settings.getSelectCityId();
	    String locationCityId = settings.getLocationCityId();
	    // A selected city other than the located one, not fetched yet, needs a new request
	    if ((locationCityId != null && !locationCityId.equals("") && locationCityId.equals(languageCode))
	        || languageCode == null || languageCode.equals("") || languageCode.equals(lastCity))
	      needsRequest = false;
	    else
	      needsRequest = true;
	    if (needsRequest) {
	      Log.d("getWeather", "shouldGetBySelectCity");
	      requestWeather(paramActivity, paramLoadListener);
	      return;
	    }
	    
	    locationCityId = settings.getLocationCityId();
	    languageCode = settings.getSelectCityId();
	    String cityId = locationCityId;
	    if (!languageCode.equals(""))
	      cityId = languageCode;
	    de.greenrobot.dao.AbstractDaoSession daoSession = LauncherApp.getDaoSession(paramActivity);
	    List localList = daoSession.getDao(Weather.class).loadAll();
	    // Four or fewer stored days, a first row older than a day, or a first row for another city
	    // also force a fetch. The city to match is the selection if there is one, else the located
	    // city.
	    if ((localList == null) || (localList.size() == 0))
	      needsRequest = true;
	    else if (localList.size() <= 4)
	      needsRequest = true;
	    else if (isOlderThanOneDay(((Weather)localList.get(0)).getDate()))
	      needsRequest = true;
	    else if (!((Weather)localList.get(0)).getCityId().equals(cityId))
	      needsRequest = true;
	    WeatherReport weather;
	    if (!needsRequest) {
	      Log.d("getWeather", "get from DbData");
	      weather = new WeatherReport(localList);
	      paramLoadListener.onResult(LoadState.successed, weather);
	      return;
	    }
	    requestWeather(paramActivity, paramLoadListener);
	  }
	
	public static String appendParams(String str,String str1){
		// The prefix must already end with ? or &, since the parameters are appended directly.
		return str + "ps=" + "2.28" + "&chan=" + "1100" + "&sys=" + Build.VERSION.RELEASE + "&lang=" + str1;
	}
	
	public static String getLanguageCode(Context context){
		return CommonUtils.isChinese(CommonUtils.getCurrentLocale(context)) ? "zh_CN" : "en";
	}
	
	public static void releaseLoading(){
		synchronized(loadingLock){
			loading = false;
		}
	}
	
	public static void requestWeather(Activity activity,LoadListener listener){
		synchronized(loadingLock){
			// A second call while a load is running returns at once without calling its listener.
			if(loading)
				return;
				loading = true;
		}
		if(AppUtils.isNetworkConnected(activity)){
			LocationHelper localLocationHelper = new LocationHelper(activity);
			localLocationHelper.requestLocation(new LocationResultHandler(activity,listener));
			localLocationHelper.startLocating(30000);
			return;
		}
		// Without a network no location is tried, and the flag is released right away.
		listener.onResult(LoadState.netWorkDisabled, null);
	    releaseLoading();
	}
	
	// Looks up the city for the given coordinates, then loads its weather
	static void requestCityByLocation(Context context, LoadListener listener, double latitude, double longitude){
		AppSettings cityInfo = BaseSettings.getInstance(context);
		com.androidquery.AQuery requester = new com.androidquery.AQuery(context);
		String languageCode = getLanguageCode(context);
		requester.ajax(appendParams("http://api.example/forecast/city/gps?", languageCode) + "&latlng=" + latitude + "," + longitude,
				JSONObject.class, new WeatherCityCallback(listener, cityInfo, requester, languageCode, context));
	}

	/**
	 * Loads the chosen city's weather without a location fix. Returns false when no city is chosen.
	 */
	static boolean requestSelectedCity(Context context, LoadListener listener){
		AppSettings cityInfo = BaseSettings.getInstance(context);
		String selectCityId = cityInfo.getSelectCityId();
		if(selectCityId == null || selectCityId.equals(""))
			return false;
		// Recorded before the request, so a following fetchWeather does not request this city
		// again.
		lastCity = selectCityId;
		com.androidquery.AQuery requester = new com.androidquery.AQuery(context);
		new WeatherCityCallback(listener, cityInfo, requester, getLanguageCode(context), context).requestWeather(selectCityId);
		return true;
	}
}
