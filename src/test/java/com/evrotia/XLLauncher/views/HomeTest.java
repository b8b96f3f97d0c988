/*
 * Robolectric tests of the home screen, its edit mode, the app list and the lunar calendar text.
 * Tiles and list entries are read as AppInfo items from their adapters and labeled through
 * getLabel. Badge counts come from the unread SMS and missed call views. setUp clears
 * AppPageManager's two static flags, since static state survives from one test to the next. Tests
 * settle after opening screens so loaders and provider observers have delivered before assertions.
 */
package com.evrotia.XLLauncher.views;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.data.AppInfo;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.service.ScreenService;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.LunarDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Default tile labels in order, ending with the edit tile.
	 */
	private static final List<String> DEFAULT_TILES = Arrays.asList("Contacts", "Call log", "Weather", "Browser",
			"Apps", "Settings", "Camera", "Album", "Edit home");
	private Application app;

	@Before
	public void setUp() {
		Wait.settle();
		app = RuntimeEnvironment.getApplication();
		AppPageManager.indexEnabled = false;
		AppPageManager.pageChanged = false;
	}

	@After
	public void tearDown() {
		Wait.forgetScreens();
	}

	@Test
	public void homeShowsDefaultTilesAndFollowsTheProviderCounts() {
		Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
		ActivityController<IndexActivity_> home = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
		assertEquals(DEFAULT_TILES, labels(grid(home.get())));
		// The badges give unread SMS first, then missed calls. A new unread SMS raises the first
		// from 7 to 8 once the provider change is observed.
		assertEquals("7 4", counts(home.get()));
		ContentValues sms = new ContentValues();
		sms.put("address", "13900001111");
		sms.put("body", "到家了");
		sms.put("date", System.currentTimeMillis());
		sms.put("read", 0);
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
		Wait.settle();
		assertEquals("8 4", counts(home.get()));
		ContentValues read = new ContentValues();
		read.put("read", 1);
		// Marking every SMS read and then cycling pause and resume must hide the SMS badge, so the
		// count is refreshed on resume.
		app.getContentResolver().update(Uri.parse("content://sms"), read, "read = 0", null);
		home.pause().resume();
		Wait.settle();
		assertEquals("hidden 4", counts(home.get()));
		// Tapping the SMS area starts the inbox screen.
		home.get().findViewById(R.id.smsPart).performClick();
		assertEquals(InboxActivity_.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tileTapStartsItsScreenOrToastsWhenItCannot() {
		// Installs a package that has no screen to launch and pins three tiles: this launcher,
		// that package, and an entry that labels as Contacts. The saved value is a bracketed list
		// of comma-separated entries.
		shadowOf(app.getPackageManager()).installPackage(pkg("com.example.noscreen", "No screen"));
		new SettingsPreferences(app).getIndexIconInfo().put("[com.evrotia.XLLauncher, com.example.noscreen, ?MY_CONTACT]");
		IndexActivity_ home = open(new Intent()).get();
		AdapterView<?> grid = grid(home);
		assertEquals(Arrays.asList("Large Tile Home", "No screen", "Contacts", "Edit home"), labels(grid));
		grid.performItemClick(null, 0, 0);
		// The launcher's own tile starts IndexActivity_, the package without a screen shows a
		// toast, and the contacts entry starts the contact list.
		assertEquals(IndexActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 1, 1);
		assertEquals("Could not open the app",
				Wait.toast());
		grid.performItemClick(null, 2, 2);
		assertEquals(ContactListActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editModeRemovesAndAddsTilesAndHomeShowsTheSavedOrder() {
		ActivityController<IndexActivity_> home = open(new Intent());
		// Position 8 is the edit tile, and edit mode is the home activity started with the intent
		// that tap produces.
		grid(home.get()).performItemClick(null, 8, 8);
		IndexActivity_ edit = open(shadowOf(home.get()).getNextStartedActivity()).get();
		// In edit mode a tap removes the tile: position 3 held Browser. An Add tile then takes the
		// last place instead of the edit tile.
		grid(edit).performItemClick(null, 3, 3);
		Wait.settle();
		assertEquals(Arrays.asList("Contacts", "Call log", "Weather", "Apps", "Settings", "Camera", "Album", "Add"),
				labels(grid(edit)));
		grid(edit).performItemClick(null, 7, 7);
		// The Add tile requests a result with code 1 from the app list. The test builds the picker
		// from that intent and feeds its result back by hand.
		ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		AppListActivity_ picker = Robolectric.buildActivity(AppListActivity_.class, request.intent).setup().get();
		AdapterView<?> list = (AdapterView<?>) picker.findViewById(R.id.appList);
		List<String> choices = labels(list);
		// Choosing one app already on home (Contacts) and one that is not (Browser) gives the
		// duplicate toast, and only Browser is appended.
		list.performItemClick(null, choices.indexOf("Contacts"), 0);
		list.performItemClick(null, choices.indexOf("Browser"), 0);
		picker.findViewById(R.id.titleAction).performClick();
		shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Wait.settle();
		assertEquals("This app is already on the home screen",
				Wait.toast());
		// Leaving edit mode keeps the new order. Home shows it after resume, and a freshly opened
		// home shows the same.
		edit.onBackPressed();
		home.pause().resume();
		Wait.settle();
		assertEquals(Arrays.asList("Contacts", "Call log", "Weather", "Apps", "Settings", "Camera", "Album", "Browser",
				"Edit home"), labels(grid(home.get())));
		assertEquals(labels(grid(home.get())), labels(grid(open(new Intent()).get())));
	}

	@Test
	public void appListOpenedBeforeTheAppsLoadFollowsLoadAndInstallsAndFiltersBySearchText() {
		// Emptying AppUtils' static app list opens the screen before any apps are loaded, showing
		// only its Apps entry. The application's refreshAppList then loads them.
		ReflectionHelpers.setStaticField(AppUtils.class, "appList", new ArrayList<Object>());
		// Local receivers are counted first, so the end of the test can check that the screen
		// unregisters what it registered.
		int receivers = localReceivers();
		ActivityController<AppListActivity_> shown = Robolectric.buildActivity(AppListActivity_.class,
				new Intent(app, AppListActivity_.class).setAction("GET_APP_INFO_ACTION")).setup();
		AppListActivity_ list = shown.get();
		AdapterView<?> apps = (AdapterView<?>) list.findViewById(R.id.appList);
		assertEquals(Arrays.asList("Apps"), labels(apps));
		ReflectionHelpers.callInstanceMethod(app, "refreshAppList");
		Wait.settle();
		assertEquals(Arrays.asList("Contacts", "Call log", "Weather", "Browser", "Camera", "Settings", "Album", "Apps",
				"Large Tile Home"), labels(apps));
		shadowOf(app.getPackageManager()).installPackage(pkg("com.example.clock", "Clock"));
		// Package added and removed broadcasts update the open list. Clock lands at position 9
		// after install, and the count is back to 9 after removal.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
		Wait.settle();
		assertEquals("Clock", labels(apps).get(9));
		TextView search = (TextView) list.findViewById(R.id.searchText);
		search.setText("CA");
		// CA matches Call log and Camera, so the search ignores case.
		assertEquals(Arrays.asList("Call log", "Camera"), labels(apps));
		// The search is cleared before removal so the final count covers the whole list.
		search.setText("");
		shadowOf(app.getPackageManager()).deletePackage("com.example.clock");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.clock")));
		Wait.settle();
		assertEquals(9, apps.getAdapter().getCount());
		shown.pause().stop().destroy();
		assertEquals(receivers, localReceivers());
	}

	private int localReceivers() {
		// Reads LocalBroadcastManager's private receiver map by reflection; its size is the number
		// of registered receivers.
		return ((java.util.Map<?, ?>) ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers")).size();
	}

	@Test
	public void lunarDateOfKnownDays() {
		// The dates include new year days and a leap second month.
		assertEquals("正月初一", lunar(2024, 2, 10));
		assertEquals("闰二月初一", lunar(2023, 3, 22));
		assertEquals("冬月初九", lunar(2026, 12, 17));
		assertEquals("正月初一", lunar(2027, 2, 6));
	}

	private static String lunar(int year, int month, int day) {
		Calendar noon = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. Noon keeps the instant away from day
		// boundaries.
		noon.set(year, month - 1, day, 12, 0, 0);
		LunarDate date = new LunarDate(noon.getTimeInMillis());
		return date.getMonthText() + "月" + date.getDayText();
	}

	private ActivityController<IndexActivity_> open(Intent intent) {
		ActivityController<IndexActivity_> controller = Robolectric.buildActivity(IndexActivity_.class,
				intent.setClass(app, IndexActivity_.class)).setup();
		Wait.settle();
		return controller;
	}

	/**
	 * A minimal package with a name and a non-localized label, which is what tiles and list
	 * entries show.
	 */
	private static PackageInfo pkg(String name, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = label;
		return info;
	}

	private static AdapterView<?> grid(IndexActivity_ home) {
		return (AdapterView<?>) home.findViewById(R.id.gridView);
	}

	private static List<String> labels(AdapterView<?> view) {
		List<String> labels = new ArrayList<String>();
		// Labels come from the adapter items rather than the drawn views, so items off screen are
		// included.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			labels.add(((AppInfo) view.getAdapter().getItem(i)).getLabel(view.getContext()));
		}
		return labels;
	}

	private static String counts(IndexActivity_ home) {
		String counts = "";
		// Each badge gives its text when visible and "hidden" otherwise. The values are joined
		// with spaces and trimmed, for example "7 4" or "hidden 4".
		for (int id : new int[] { R.id.unReadSmsCount, R.id.missCallCount }) {
			TextView badge = (TextView) home.findViewById(id);
			counts += " " + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "hidden");
		}
		return counts.trim();
	}
}
