/*
 * Robolectric tests of the layers below the screens: the weather DAO and its schema upgrade, the
 * locale chosen by the language setting, the day labels of DateTimeUtils, the StatUtils helpers
 * and silent crash reports. Each test first settles the background pool and main looper, and ends
 * with Wait.forgetScreens. That way, event bus subscribers left by screens opened here, such as
 * the home screen in the locale test, do not reach later tests.
 */
package com.evrotia.XLLauncher.utils;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.baidu.stat.StatUtils;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.db.DaoMaster;
import com.evrotia.XLLauncher.db.DaoSession;
import com.evrotia.XLLauncher.db.Weather;
import com.evrotia.XLLauncher.standin.Server;
import com.evrotia.XLLauncher.views.IndexActivity_;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

	private Application app;

	@Before
	public void setUp() {
		// Settle first so that background or looper work still pending when the test starts has
		// finished before any state is read.
		Wait.settle();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		Wait.forgetScreens();
	}

	@Test
	public void weatherTableRoundTripsAndAnOldSchemaIsRebuilt() {
		DaoSession session = LauncherApp.getDaoSession(app);
		Weather stored = new Weather(null, 23, null, "晴", "北京", "101010100", "中国", new Date(1500));
		session.insert(stored);
		// The row is read back through a new session on the same database, and assertNotSame
		// confirms it is a different object from the one inserted. The id check relies on insert
		// having filled in the null id of stored.
		List<?> rows = new DaoMaster(session.getDatabase()).newSession().getDao(Weather.class).loadAll();
		assertEquals(1, rows.size());
		assertNotSame(stored, rows.get(0));
		assertEquals(fields(stored), fields((Weather) rows.get(0)));
		assertEquals(stored.getId(), ((Weather) rows.get(0)).getId());

		// Builds a database one schema version behind whose WEATHER table has a single column.
		// DevOpenHelper must upgrade it on opening, since the insert of a full Weather row below
		// needs the current columns.
		SQLiteDatabase old = app.openOrCreateDatabase("old", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE WEATHER (city TEXT)");
		old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
		old.close();
		DaoSession upgraded = new DaoMaster(new DaoMaster.DevOpenHelper(app, "old", null).getWritableDatabase()).newSession();
		upgraded.insert(new Weather(null, 5, -3, "雪", "哈尔滨", "101050101", "中国", new Date(0)));
		assertEquals(1, upgraded.getDao(Weather.class).loadAll().size());
	}

	@Test
	public void languageSettingGivesTheLocaleThatScreensAndTheLunarLineFollow() {
		SettingsPreferences prefs = new SettingsPreferences(app);
		// The locale follows the saved language: chinese gives SIMPLIFIED_CHINESE and english
		// gives ENGLISH, while auto is expected to give Locale.US under the test environment's
		// default locale.
		prefs.getLanguage().put("chinese");
		assertEquals(Locale.SIMPLIFIED_CHINESE, CommonUtils.getCurrentLocale(app));
		IndexActivity_ home = Robolectric.buildActivity(IndexActivity_.class).setup().get();
		Wait.settle();
		assertEquals("zh_CN", CommonUtils.getSavedLocale(home).toString());
		// The expected lunar line is built from the same LunarDate class for the current time, so
		// this checks the line's wording and order, not the calendar math.
		LunarDate today = new LunarDate(System.currentTimeMillis());
		assertEquals("农历" + today.getMonthText() + "月" + today.getDayText() + " " + today.getSuffixText(),
				((TextView) home.findViewById(R.id.lunarView)).getText().toString());
		prefs.getLanguage().put("english");
		assertEquals(Locale.ENGLISH, CommonUtils.getCurrentLocale(app));
		prefs.getLanguage().put("auto");
		assertEquals(Locale.US, CommonUtils.getCurrentLocale(app));
	}

	@Test
	public void dayLabelsSayTodayYesterdayOrTheDate() {
		Calendar day = Calendar.getInstance();
		// Both formatDateMillis and formatDate feed the same label logic. Two days back falls
		// through to the date itself, which %tF gives as yyyy-MM-dd.
		assertEquals("Today", DateTimeUtils.resolveDayLabel(DateTimeUtils.formatDateMillis(day.getTimeInMillis()), app));
		day.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals("Yesterday", DateTimeUtils.resolveDayLabel(DateTimeUtils.formatDate(day.getTime()), app));
		day.add(Calendar.DAY_OF_MONTH, -1);
		String date = String.format(Locale.US, "%tF", day);
		assertEquals(date, DateTimeUtils.resolveDayLabel(DateTimeUtils.formatDateMillis(day.getTimeInMillis()), app));
	}

	/**
	 * Every persisted column except the id, so two Weather objects can be compared by value.
	 */
	private static List<Object> fields(Weather w) {
		return Arrays.<Object>asList(w.getHighTemperature(), w.getLowTemperature(), w.getIntroduction(), w.getCity(),
				w.getCityId(), w.getCountry(), w.getDate());
	}

	@Test
	public void statHelpersKeepTheCallersDefaultsAndTakeAnAnsweredPost() throws Exception {
		// Keys missing from preferences must give back the caller's default, for both string and
		// boolean lookups.
		StatUtils stat = new StatUtils();
		assertEquals("none", stat.getPrefString(app, "absent", "none"));
		assertTrue(stat.getPrefBoolean(app, "absent", true));
		assertEquals("OK", StatUtils.httpPost(app, "http://api.example" + Server.REPORT_PATH, "x", 5000, 5000));
	}

	@Test
	public void silentReportsPostToTheAnnotationsFormUri() {
		// Reports are cleared so that only this test's report is searched for. Sending runs off
		// the main thread, so Wait.until polls until a report naming the exception arrives or
		// fifteen seconds pass.
		Server.clearReports();
		ACRA.getErrorReporter().handleSilentException(new IllegalStateException("lost sms"));
		assertTrue(Wait.until(() -> Server.reports().stream().anyMatch(r -> r.contains("IllegalStateException"))));
	}
}
