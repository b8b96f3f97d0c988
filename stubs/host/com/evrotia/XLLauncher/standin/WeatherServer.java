/*
 * Stand-in for the app's weather service, host side (start and tests): three GET endpoints on
 * the stand-in Server, answered from weather.json (stubs/data, on the test class path).
 *   /forecast/city/gps?...&latlng=<lat>,<lng>  -> {"cities":[<the nearest city>]}
 *   /forecast/weather/getWeather?...&w=<id>     -> {"updateTime":"yyyy/MM/dd HH:mm",
 *        "weather":{"city":{..},"forecasts":[{"date":"yyyy/MM/dd","high":F,"low":F,"status":..},..]}}
 *        with `days` forecasts from today, in Fahrenheit as the app expects; unknown id -> 404
 *   /city/search?...&k=<key>                    -> {"cities":[<cities whose name contains key>]}
 * A city is {"cityId","city","country"}; lang=zh_CN answers in Chinese, any other lang in English.
 * Every request is logged (path and query) for the tests.
 */
package com.evrotia.XLLauncher.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {

	public static final String DATA_FILE = "weather.json";
	public static final String GPS_PATH = "/forecast/city/gps";
	public static final String WEATHER_PATH = "/forecast/weather/getWeather";
	public static final String SEARCH_PATH = "/city/search";

	private static JSONObject data;
	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private WeatherServer() {
	}

	/** Loads the data, registers the three endpoints and starts the Server (once). */
	public static synchronized void install() {
		if (data == null) {
			try {
				data = new JSONObject(new String(Device.resource(DATA_FILE), StandardCharsets.UTF_8));
			} catch (JSONException | IOException e) {
				throw new IllegalStateException("cannot load the weather stand-in from " + DATA_FILE, e);
			}
			Server.handle(GPS_PATH, WeatherServer::cityByPosition);
			Server.handle(WEATHER_PATH, WeatherServer::weather);
			Server.handle(SEARCH_PATH, WeatherServer::search);
		}
		Server.start();
	}

	/** The requests answered so far, oldest first, each as path?query. */
	public static List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public static void clearRequests() {
		requests.clear();
	}

	/** The city of the given id from the data ({"id","name":[zh,en],"country":[zh,en],...}), or null. */
	public static JSONObject city(String id) {
		JSONArray cities = data.optJSONArray("cities");
		for (int i = 0; i < cities.length(); i++) {
			JSONObject c = cities.optJSONObject(i);
			if (c.optString("id").equals(id)) return c;
		}
		return null;
	}

	/** The forecast of a city as sent: `days` days from today. */
	public static JSONArray forecasts(JSONObject city, boolean chinese) throws JSONException {
		JSONArray pattern = data.getJSONObject("patterns").getJSONArray(city.getString("pattern"));
		JSONObject statuses = data.getJSONObject("statuses");
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		Calendar date = Calendar.getInstance();
		JSONArray out = new JSONArray();
		for (int i = 0; i < data.getInt("days"); i++) {
			JSONArray d = pattern.getJSONArray(i % pattern.length());
			JSONObject f = new JSONObject();
			f.put("date", day.format(date.getTime()));
			f.put("high", d.getInt(1));
			f.put("low", d.getInt(2));
			f.put("status", statuses.getJSONArray(d.getString(0)).getString(chinese ? 0 : 1));
			out.put(f);
			date.add(Calendar.DATE, 1);
		}
		return out;
	}

	// ---------------------------------------------------------------- endpoints

	private static void cityByPosition(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		String[] latlng = q.getOrDefault("latlng", "").split(",");
		double lat, lng;
		try {
			lat = Double.parseDouble(latlng[0]);
			lng = Double.parseDouble(latlng[1]);
		} catch (RuntimeException e) {
			text(exchange, 400, "latlng=<lat>,<lng> expected");
			return;
		}
		JSONArray cities = data.optJSONArray("cities");
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < cities.length(); i++) {
			JSONObject c = cities.optJSONObject(i);
			double d = distance(lat, lng, c.optDouble("lat"), c.optDouble("lng"));
			if (d < best) {
				best = d;
				nearest = c;
			}
		}
		try {
			JSONArray list = new JSONArray();
			list.put(cityJson(nearest, chinese(q)));
			json(exchange, new JSONObject().put("cities", list));
		} catch (JSONException e) {
			text(exchange, 500, e.getMessage());
		}
	}

	private static void weather(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		JSONObject city = city(q.getOrDefault("w", ""));
		if (city == null) {
			text(exchange, 404, "no city " + q.get("w"));
			return;
		}
		try {
			boolean chinese = chinese(q);
			JSONObject weather = new JSONObject();
			weather.put("city", cityJson(city, chinese));
			weather.put("forecasts", forecasts(city, chinese));
			JSONObject reply = new JSONObject();
			reply.put("updateTime", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(Calendar.getInstance().getTime()));
			reply.put("weather", weather);
			json(exchange, reply);
		} catch (JSONException e) {
			text(exchange, 500, e.getMessage());
		}
	}

	private static void search(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange);
		String key = q.getOrDefault("k", "").trim().toLowerCase(Locale.ROOT);
		boolean chinese = chinese(q);
		try {
			JSONArray list = new JSONArray();
			JSONArray cities = data.optJSONArray("cities");
			for (int i = 0; key.length() > 0 && i < cities.length(); i++) {
				JSONObject c = cities.optJSONObject(i);
				JSONArray names = c.getJSONArray("name");
				if (names.getString(0).toLowerCase(Locale.ROOT).contains(key)
						|| names.getString(1).toLowerCase(Locale.ROOT).contains(key)) {
					list.put(cityJson(c, chinese));
				}
			}
			json(exchange, new JSONObject().put("cities", list));
		} catch (JSONException e) {
			text(exchange, 500, e.getMessage());
		}
	}

	// ---------------------------------------------------------------- helpers

	private static JSONObject cityJson(JSONObject city, boolean chinese) throws JSONException {
		int lang = chinese ? 0 : 1;
		JSONObject c = new JSONObject();
		c.put("cityId", city.getString("id"));
		c.put("city", city.getJSONArray("name").getString(lang));
		c.put("country", city.getJSONArray("country").getString(lang));
		return c;
	}

	private static boolean chinese(Map<String, String> q) {
		return q.getOrDefault("lang", "").toLowerCase(Locale.ROOT).startsWith("zh");
	}

	/** Great-circle distance in km. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
		String raw = exchange.getRequestURI().getRawQuery();
		requests.add(exchange.getRequestURI().getPath() + (raw == null ? "" : "?" + raw));
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return q;
	}

	private static void json(HttpExchange exchange, JSONObject body) throws IOException {
		Server.respond(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void text(HttpExchange exchange, int status, String body) throws IOException {
		Server.respond(exchange, status, "text/plain; charset=utf-8", String.valueOf(body).getBytes(StandardCharsets.UTF_8));
	}
}
