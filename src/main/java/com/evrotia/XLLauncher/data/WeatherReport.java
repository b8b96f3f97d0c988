/*
 * Groups a city's identity, an update date and a list of DailyForecast entries, built either from
 * stored Weather rows or from a JSON response. The list constructor takes the city fields and
 * update date from the first row and converts every row. The JSON constructor reads the city from
 * weather.city, parses the update date and keeps only the forecasts dated today or later.
 */
package com.evrotia.XLLauncher.data;

import android.text.format.DateUtils;

import com.evrotia.XLLauncher.db.Weather;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weather Report
 */
public final class WeatherReport {

	private String cityId;
	private String cityName;
	private String country;
	private Date updateTime;
	private List forecasts;

	/**
	 * Shared by every instance, both for parsing dates and for formatUpdateTime; the pattern
	 * yyyy/MM/dd must match the incoming date strings.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * weatherData must hold at least one Weather, because element 0 supplies the city and update
	 * time; each element, including element 0, also becomes a forecast.
	 */
	public WeatherReport(List weatherData) {
		cityId = "";
		cityName = "";
		country = "";
		updateTime = null;

		// The 4 is only an initial capacity; the list grows as needed.
		forecasts = new ArrayList(4);

		// update basic information
		cityId = ((Weather) weatherData.get(0)).getCityId();
		cityName = ((Weather) weatherData.get(0)).getCity();
		country = ((Weather) weatherData.get(0)).getCountry();
		updateTime = ((Weather) weatherData.get(0)).getDate();

		for (int i = 0; i < weatherData.size(); i++) {
			Weather weather = (Weather) weatherData.get(i);
			forecasts.add(new DailyForecast(weather));
		}
	}

	public WeatherReport(JSONObject response) throws ParseException,
			JSONException {
		cityId = "";
		cityName = "";
		country = "";
		updateTime = null;
		forecasts = new ArrayList(4);

		// update basic information
		cityId = response.getJSONObject("weather").getJSONObject("city")
				.getString("cityId");
		cityName = response.getJSONObject("weather").getJSONObject("city")
				.getString("city");
		country = response.getJSONObject("weather").getJSONObject("city")
				.getString("country");
		// Only the first ten characters, the length of a yyyy/MM/dd value, are parsed, so any time
		// part is dropped. A shorter string makes substring throw.
		updateTime = dateFormat.parse(response.getString("updateTime")
				.substring(0, 10));

		// update daily forecasts information
		JSONArray jsonArray = response.getJSONObject("weather").getJSONArray(
				"forecasts");
		for (int i = 0; i < jsonArray.length(); i++) {
			Date date = dateFormat.parse(jsonArray.getJSONObject(i).getString(
					"date"));
			// Entries dated before today are skipped, so the forecast list can be shorter than the
			// JSON array or even empty.
			if (DateUtils.isToday(date.getTime())
					|| date.after(DateTimeUtils.parseToday())) {
				forecasts.add(new DailyForecast(jsonArray.getJSONObject(i)));
			}
		}
	}

	public final String getCountry() {
		return country;
	}

	public final String getCityId() {
		return cityId;
	}

	public final String getCityName() {
		return cityName;
	}

	/**
	 * Formats with the same yyyy/MM/dd pattern, so any time of day in updateTime is not shown.
	 */
	public final String formatUpdateTime() {
		return dateFormat.format(updateTime);
	}

	public final List getForecasts() {
		return forecasts;
	}

}
