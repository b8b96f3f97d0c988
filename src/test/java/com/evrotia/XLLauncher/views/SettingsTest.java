/*
 * Checks the settings screens under Robolectric: a language choice restarting the screen, reset to
 * defaults, and the version check against UpgradeServer from settings and from home. Later screens
 * are built from the intents earlier ones started, taken from Robolectric's started-activity
 * queue, so each restart is followed as the app requests it. A test may stop Server, so tearDown
 * starts it again and forgets open screens. setUp clears AppPageManager.indexEnabled so the reset
 * test can see it turned back on.
 */
package com.evrotia.XLLauncher.views;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.standin.Server;
import com.evrotia.XLLauncher.standin.UpgradeServer;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.evrotia.XLLauncher.Wait.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;
	private SettingsPreferences prefs;

	@Before
	public void setUp() {
		Wait.settle();
		app = RuntimeEnvironment.getApplication();
		// Each getter on SettingsPreferences returns a field with get and put on the stored
		// settings.
		prefs = new SettingsPreferences(app);
		AppPageManager.indexEnabled = false;
	}

	@After
	public void tearDown() {
		// A test may have stopped the server; restarting it keeps later tests from seeing it down.
		Server.start();
		Wait.forgetScreens();
	}

	@Test
	public void choosingALanguageRestartsTheOpenScreenInIt() {
		ActivityController<SettingsActivity_> settings = open(new Intent(app, SettingsActivity_.class));
		// The test run starts in English, so the row title is "Language".
		assertEquals("Language", text(settings.get(), R.id.language));
		// choose returns a controller for the restarted settings screen; the old one has finished.
		settings = choose(settings, R.id.chinese);
		assertEquals("语言", text(settings.get(), R.id.language));
		settings = choose(settings, R.id.english);
		assertEquals("Language", text(settings.get(), R.id.language));
		// The language screen marks the current choice with a visible icon and hides the other
		// with INVISIBLE.
		LanguageChooseActivity_ language = Robolectric.buildActivity(LanguageChooseActivity_.class).setup().get();
		assertEquals(View.VISIBLE, language.findViewById(R.id.english).findViewById(R.id.itemIcon).getVisibility());
		assertEquals(View.INVISIBLE, language.findViewById(R.id.chinese).findViewById(R.id.itemIcon).getVisibility());
	}

	@Test
	public void resetClearsSettingsKeepsVersionAndRestartsInTheDefaultLanguage() {
		prefs.getLanguage().put("chinese");
		// Setting the preference alone leaves the resources' locale as it was; applyLanguage
		// changes it.
		CommonUtils.applyLanguage(app, CommonUtils.getCurrentLocale(app)); // as choosing it did
		prefs.getLockPaperRandomDisplay().put(true);
		// Version 1 must survive the reset while the other keys are cleared.
		prefs.getVersion().put(1);
		SettingsActivity_ settings = open(new Intent(app, SettingsActivity_.class)).get();
		settings.findViewById(R.id.defaultSetting).performClick();
		Wait.settle();
		assertFalse(prefs.getLockPaperRandomDisplay().get());
		assertEquals("auto", prefs.getLanguage().get());
		assertEquals(1, (int) prefs.getVersion().get());
		assertTrue(AppPageManager.indexEnabled);
		// The toast is still in Chinese because it is shown before the restart, in the locale then
		// in force.
		assertEquals("已恢复默认设置", toast());
		assertTrue(settings.isFinishing());
		Intent restart = shadowOf(settings).getNextStartedActivity();
		// "auto" follows the default locale, so the restarted screen is in English.
		assertEquals("Language", text(open(restart).get(), R.id.language));
	}

	@Test
	public void checkShowsNewerVersionAndDownloadOpensIt() {
		SettingsActivity_ settings = open(new Intent(app, SettingsActivity_.class)).get();
		View row = settings.findViewById(R.id.version);
		// The row stays disabled while the check runs and is enabled again once the dialog closes.
		row.performClick();
		assertFalse(row.isEnabled());
		// Wait.until polls and returns false if the dialog never appears.
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("New version available", ((TextView) dialog.findViewById(R.id.upgradeTitle)).getText().toString());
		// Each detail line comes from UpgradeServer's newest version and ends in a newline.
		assertEquals("Current version: 1.0\nNewest version: 1.1\nSize: 3.2 MB\n"
				+ "What's new: Larger text and more accurate weather.\n",
				((TextView) dialog.findViewById(R.id.upgradeDetail)).getText().toString());
		dialog.findViewById(R.id.upgradeDownload).performClick();
		Wait.settle();
		// Download starts an ACTION_VIEW for the apk address and closes the dialog.
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.example/bigLauncher/download/XLLauncher-1.1.apk", download.getDataString());
		assertFalse(dialog.isShowing());
		assertTrue(row.isEnabled());
	}

	@Test
	public void checkToastsWhenCurrentAndWhenServerIsDown() {
		// Newest code 1 equals the installed version, so the check ends in the "latest" toast with
		// no dialog.
		UpgradeServer.setNewestVersionCode(1);
		SettingsActivity_ settings = open(new Intent(app, SettingsActivity_.class)).get();
		View row = settings.findViewById(R.id.version);
		row.performClick();
		assertTrue(Wait.until(row::isEnabled));
		assertEquals("You have the latest version", toast());
		// With the server down, the same click gives the network-error toast, re-enables the row
		// and shows no dialog at all.
		Server.stop();
		row.performClick();
		assertFalse(row.isEnabled());
		assertTrue(Wait.until(row::isEnabled));
		assertEquals("Network error, please try again later", toast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void homeOffersANewerVersionAtMostOncePerDay() {
		Robolectric.buildActivity(IndexActivity_.class).setup();
		// Home runs the check on its own when created.
		assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) offer.findViewById(R.id.upgradeDetail)).getText().toString().contains("Newest version: 1.1"));
		offer.findViewById(R.id.upgradeCancel).performClick();
		assertFalse(offer.isShowing());
		Robolectric.buildActivity(IndexActivity_.class).setup();
		// Settles for three seconds of wall time so a second home's check can finish; the latest
		// dialog is still the first offer, so no new one was shown that day.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			Wait.settle();
		}
		assertSame(offer, ShadowDialog.getLatestDialog());
	}

	/** Opens the language screen from the settings row, taps the option, and returns to settings. */
	private static ActivityController<SettingsActivity_> choose(ActivityController<SettingsActivity_> settings, int option) {
		// The row disables itself on click; settings is paused as if behind the language screen,
		// and once resumed after the choice it finishes and starts a copy of itself in the new
		// language.
		View row = settings.get().findViewById(R.id.language);
		row.performClick();
		assertFalse(row.isEnabled());
		settings.pause();
		LanguageChooseActivity_ language = open(LanguageChooseActivity_.class, shadowOf(settings.get()).getNextStartedActivity()).get();
		language.findViewById(option).performClick();
		assertTrue(language.isFinishing());
		settings.resume();
		Wait.settle();
		assertTrue(settings.get().isFinishing());
		return open(shadowOf(settings.get()).getNextStartedActivity());
	}

	private static <T extends BaseActivity> ActivityController<T> open(Class<T> screen, Intent intent) {
		// A wrong restart target fails here, before anything is built.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		Wait.settle();
		return controller;
	}

	private static ActivityController<SettingsActivity_> open(Intent intent) {
		return open(SettingsActivity_.class, intent);
	}

	private static String text(BaseActivity screen, int row) {
		// Each settings row keeps its title in a child with id itemTitle.
		return ((TextView) screen.findViewById(row).findViewById(R.id.itemTitle)).getText().toString();
	}

}
