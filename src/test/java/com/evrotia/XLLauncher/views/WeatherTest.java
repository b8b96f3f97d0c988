/*
 * Tests the weather screen, city picker and city search under Robolectric against WeatherServer
 * and the Weather table. The position comes from two system properties that a test may clear;
 * their starting values are kept in fields and restored afterwards. reset() clears
 * WeatherService's remembered city and loading, the BaseSettings instance, stored rows and the
 * request log, so each test starts with nothing cached. Expected texts are built from
 * WeatherServer's own forecast JSON, converted as range() shows.
 */
package com.evrotia.XLLauncher.views;

import static com.evrotia.XLLauncher.Wait.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.contacts.WeatherService;
import com.evrotia.XLLauncher.data.BaseSettings;
import com.evrotia.XLLauncher.data.KeyValue;
import com.evrotia.XLLauncher.db.Weather;
import com.evrotia.XLLauncher.standin.Server;
import com.evrotia.XLLauncher.standin.WeatherServer;
import com.evrotia.XLLauncher.utils.LauncherApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Read when the test object is built, before any test clears them.
	 */
	private final String lat = System.getProperty(LocationClient.LATITUDE_PROPERTY);
	private final String lng = System.getProperty(LocationClient.LONGITUDE_PROPERTY);

	@Before
	public void reset() {
		Wait.settle();
		ReflectionHelpers.setStaticField(WeatherService.class, "lastCity", null);
		WeatherService.releaseLoading();
		// Cleared so an instance holding an earlier test's city is not reused.
		ReflectionHelpers.setStaticField(BaseSettings.class, "instance", null);
		LauncherApp.getDaoSession(app).getDao(Weather.class).deleteAll();
		WeatherServer.clearRequests();
	}

	@After
	public void restore() {
		System.setProperty(LocationClient.LATITUDE_PROPERTY, lat);
		System.setProperty(LocationClient.LONGITUDE_PROPERTY, lng);
		Server.start();
		Wait.forgetScreens();
	}

	@Test
	public void screenShowsForecastOfPositionCityAndStoresRows() throws Exception {
		Activity screen = Robolectric.buildActivity(WeatherActivity_.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle(); // the fix is in: the city request runs
		shows(screen, "Beijing");
		JSONArray days = days("CN0301");
		// Today's range is day 0, e.g. low 50 and high 59 °F give "10℃~15℃".
		assertEquals(range(days, 0), text(screen, R.id.temperature));
		assertEquals(days.getJSONObject(0).getString("status"), text(screen, R.id.introduce));
		// Tomorrow's temperature is the status text before its first "~".
		assertEquals(days.getJSONObject(1).getString("status").split("~")[0], text(screen, R.id.tomorrowTemperature));
		// Abbreviated weekday three days on, a space, then that day's range.
		assertEquals(weekday(3) + " " + range(days, 3), text(screen, R.id.thirdDay));
		// The fix's position went to the city lookup and the found city's forecast was asked for.
		String requests = WeatherServer.requests().toString();
		// latlng=39.9,116.4 is the position from the properties; the id CN0301 found from it must
		// reach the forecast request.
		assertTrue(requests, requests.contains(WeatherServer.GPS_PATH + "?") && requests.contains("&latlng=39.9,116.4")
				&& requests.contains(WeatherServer.WEATHER_PATH + "?") && requests.contains("&w=CN0301"));
		List<Weather> rows = rows();
		// One stored row per forecast day, in day order, with temperatures in °C.
		assertEquals(days.length(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			assertEquals("CN0301", rows.get(i).getCityId());
			assertEquals(range(days, i), rows.get(i).getLowTemperature() + "\u2103~" + rows.get(i).getHighTemperature() + "\u2103");
		}
	}

	@Test
	public void secondOpenUsesStoredRowsWithoutRequest() throws Exception {
		ActivityController<WeatherActivity_> first = Robolectric.buildActivity(WeatherActivity_.class).setup();
		// Waits for the first screen to store rows; destroying it and clearing the log makes any
		// request from the second open visible.
		assertTrue(Wait.until(() -> rows().size() > 0));
		first.pause().stop().destroy();
		WeatherServer.clearRequests();
		Activity screen = openWeather("Beijing");
		assertEquals(weekday(1) + " " + range(days("CN0301"), 1), text(screen, R.id.tomorrow));
		// An empty log shows the second screen was served from stored rows.
		assertEquals("[]", WeatherServer.requests().toString());
	}

	@Test
	public void pickedCityLoadsWithoutLocationFix() throws Exception {
		// With no position, only a picked city can load.
		System.clearProperty(LocationClient.LATITUDE_PROPERTY);
		System.clearProperty(LocationClient.LONGITUDE_PROPERTY);
		CitySelectActivity_ picker = Robolectric.buildActivity(CitySelectActivity_.class).setup().get();
		Wait.settle();
		ListView provinces = (ListView) picker.findViewById(R.id.listView);
		// Child 2 is the Beijing province row; clicking it expands its cities grid, where item 1
		// is CN0302.
		View beijing = provinces.getChildAt(2);
		provinces.performItemClick(beijing, 2, 2);
		Wait.settle();
		GridView grid = (GridView) beijing.findViewById(R.id.cities);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(picker.isFinishing());
		assertEquals("CN0302", BaseSettings.getInstance(app).getSelectCityId());

		Activity screen = openWeather("Yanqing");
		assertEquals(range(days("CN0302"), 0), text(screen, R.id.temperature));
		assertEquals("CN0302", rows().get(0).getCityId());
		String requests = WeatherServer.requests().toString();
		// The pattern allows one element, a weather request without a comma ending in &w=CN0302,
		// so no position lookup was made.
		assertTrue(requests, requests.matches("\\[" + WeatherServer.WEATHER_PATH + "\\?[^,]*&w=CN0302]"));

		// The picker marks the stored city when opened again.
		picker = Robolectric.buildActivity(CitySelectActivity_.class).setup().get();
		Wait.settle();
		assertTrue(text(picker, R.id.selectedCity).endsWith("Yanqing"));
		assertTrue(picker.cityAdapter.getSelectedView() != null && "Yanqing".equals(picker.cityAdapter.getSelectedView().getValue()));
		// Scrolled away and back, the rebuilt row of the stored city's province still shows its cities.
		ListView reopened = (ListView) picker.findViewById(R.id.listView);
		// Scrolling to the end and back makes the list rebuild the province row.
		reopened.setSelection(reopened.getCount() - 1);
		Wait.settle();
		reopened.setSelection(2);
		Wait.settle();
		// Adapter position 2 minus the first visible position gives the child index.
		GridView rebuilt = (GridView) reopened.getChildAt(2 - reopened.getFirstVisiblePosition()).findViewById(R.id.cities);
		// The rebuilt row reuses picker.cityAdapter and keeps its grid VISIBLE.
		assertTrue(rebuilt.getAdapter() == picker.cityAdapter && rebuilt.getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchListsMatchingCitiesAndStoresTheTappedOne() throws Exception {
		CitySearchActivity_ search = Robolectric.buildActivity(CitySearchActivity_.class).setup().get();
		((TextView) search.findViewById(R.id.searchText)).setText("newcastle");
		ListView list = (ListView) search.findViewById(R.id.listView);
		assertTrue(Wait.until(() -> list.getAdapter().getCount() == 2));
		assertEquals("Newcastle, United Kingdom", ((KeyValue) list.getAdapter().getItem(0)).getKey());
		assertEquals("Newcastle, Australia", ((KeyValue) list.getAdapter().getItem(1)).getKey());
		assertTrue(WeatherServer.requests().get(0).endsWith("&k=newcastle"));
		Wait.settle();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(search.isFinishing());
		// The tapped result becomes the selected city, and the location city id is cleared to "".
		assertEquals("WD0003", BaseSettings.getInstance(app).getSelectCityId());
		assertEquals("", BaseSettings.getInstance(app).getLocationCityId());
	}

	@Test
	public void unreachableServerGivesErrorState() throws Exception {
		Server.stop();
		Activity screen = Robolectric.buildActivity(WeatherActivity_.class).setup().get();
		// Waits for a toast, then settles so any second toast would show; exactly one is expected.
		assertTrue(Wait.until(() -> ShadowToast.shownToastCount() > 0));
		Wait.settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.unkownError), toast());
		// The loading indicator is GONE after the failure and nothing is stored.
		assertEquals(View.GONE, screen.findViewById(R.id.loadingProgressbar).getVisibility());
		assertEquals(0, rows().size());

		CitySearchActivity_ search = Robolectric.buildActivity(CitySearchActivity_.class).setup().get();
		((TextView) search.findViewById(R.id.searchText)).setText("paris");
		// The search failure adds a second toast with its own message and leaves the result list
		// empty.
		assertTrue(Wait.until(() -> ShadowToast.shownToastCount() == 2));
		assertEquals(app.getString(R.string.netWorkUnavailable), toast());
		assertEquals(0, ((ListView) search.findViewById(R.id.listView)).getAdapter().getCount());
	}

	private static Activity openWeather(String city) {
		return shows(Robolectric.buildActivity(WeatherActivity_.class).setup().get(), city);
	}

	private static Activity shows(Activity screen, String city) {
		// Polls until the location text equals city; the assert message names the city if it never
		// does.
		assertTrue("shows " + city, Wait.until(() -> city.equals(text(screen, R.id.location))));
		return screen;
	}

	/** The stand-in's forecast of a city, as it sends it in English. */
	private static JSONArray days(String id) throws Exception {
		return WeatherServer.forecasts(WeatherServer.city(id), false);
	}

	private List<Weather> rows() {
		// All stored Weather rows, cast through List<?>.
		return (List<Weather>) (List<?>) LauncherApp.getDaoSession(app).getDao(Weather.class).loadAll();
	}

	private static String text(Activity activity, int id) {
		// String.valueOf turns a null text into "null" instead of throwing.
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	/** The text of the latest toast, plain or the app's custom view. */

	/** "low℃~high℃" of day i of the stand-in's forecast, in °C as the app converts. */
	private static String range(JSONArray days, int i) throws Exception {
		JSONObject d = days.getJSONObject(i);
		// Whole °F to °C with integer division truncating toward zero: 50 gives 18 * 5 / 9 = 10,
		// 59 gives 15, 30 gives -10 / 9 = -1.
		return (d.getInt("low") - 32) * 5 / 9 + "\u2103~" + (d.getInt("high") - 32) * 5 / 9 + "\u2103";
	}

	private String weekday(int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the array is indexed from
		// Sunday; offset 3 from a Friday is Monday, index 1.
		return app.getResources().getStringArray(R.array.weekDaysAb)[day.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
