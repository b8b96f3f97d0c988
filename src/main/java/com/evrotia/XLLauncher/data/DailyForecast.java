/*
 * Holds one day's forecast: status text, date string, high and low temperatures, and a pair of
 * drawable ids. It is built either from a stored Weather row or from a JSON object. Both
 * constructors end in updateIcon, which picks the icons from keywords in the status and the
 * current hour.
 */
package com.evrotia.XLLauncher.data;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.db.Weather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily Forecase
 */
public final class DailyForecast {
	private String status;
	private String date;
	private int high;
	private int low;
	private int smallIconRes;
	private int largeIconRes;

	public DailyForecast(Weather weather) {
		high = weather.getHighTemperature();
		low = weather.getLowTemperature();
		status = weather.getIntroduction();
		// Weather dates are rendered as yyyy/MM/dd, while the JSON constructor keeps the date
		// string exactly as given.
		date = new SimpleDateFormat("yyyy/MM/dd").format(weather.getDate());
		updateIcon(status);
	}

	/**
	 * JSON temperatures are read as Fahrenheit and converted, whereas the Weather constructor
	 * takes its temperatures as stored.
	 */
	public DailyForecast(JSONObject json) throws JSONException {
		final int low = json.getInt("low");
		high = fahrenheitToCelsius(json.getInt("high"));
		this.low = fahrenheitToCelsius(low);
		status = json.getString("status");
		date = json.getString("date");
		updateIcon(status);
	}

	public final String getStatus() {
		return status;
	}

	public final String getTemperatureRange() {
		// For example, a low of 12 and a high of 20 give "12℃~20℃", low first.
		return low + "\u2103~" + high + "\u2103";
	}

	public final int getHigh() {
		return high;
	}

	public final int getLow() {
		return low;
	}

	public final String getDate() {
		return date;
	}

	public final int getSmallIconRes() {
		return smallIconRes;
	}

	public final int getLargeIconRes() {
		return largeIconRes;
	}

	/**
	 * The status is lowercased and the first matching branch wins, in the order sun, rain, cloud,
	 * snow, then fog for anything else. Each branch tests one non-Latin keyword and one English
	 * word. "Light Rain" becomes "light rain" and gets the rain icons. Only the sun and cloud
	 * branches have night variants.
	 */
	private void updateIcon(String status) {
		boolean night = isNight();
		status = status.toLowerCase();
		if (status.contains("\u6674") || status.contains("sun")) {
			if (night) {
				largeIconRes = R.drawable.sun_night_large;
				smallIconRes = R.drawable.sun_night_small;
			}
			else {
				largeIconRes = R.drawable.sun_large;
				smallIconRes = R.drawable.sun_small;
			}
		}
		else if (status.contains("雨") || status.contains("rain")) {
			largeIconRes = R.drawable.rain_large;
			smallIconRes = R.drawable.rain_small;
		}
		else if (status.contains("云") || status.contains("cloudy")) {
			if (night) {
				largeIconRes = R.drawable.cloudy_ngiht_large;
				smallIconRes = R.drawable.cloudy_ngiht_small;
			}
			else {
				largeIconRes = R.drawable.cloudy_day_large;
				smallIconRes = R.drawable.cloudy_day_small;
			}
		}
		else if (status.contains("雪") || status.contains("snow")) {
			largeIconRes = R.drawable.snow_large;
			smallIconRes = R.drawable.snow_small;
		}
		else {
			largeIconRes = R.drawable.fog_large;
			smallIconRes = R.drawable.fog_small;
		}
	}

	/**
	 * Uses device-local time. Hours 18 to 23 and 0 to 5 count as night, so 5 returns true and 6
	 * returns false.
	 */
	public static boolean isNight() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		if (hour >= 18 || (hour >= 0 && hour <= 5)) {
			return true;
		}
		return false;
	}

	/**
	 * Integer arithmetic truncates toward zero: 70 gives 38*5/9 = 21, and 30 gives -10/9 = -1.
	 */
	private static int fahrenheitToCelsius(int fahrenheit) {
		return (fahrenheit - 32) * 5 / 9;
	}
}
