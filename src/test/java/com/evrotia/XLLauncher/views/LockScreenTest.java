/*
 * Drives the lock screen and wallpaper picker under Robolectric through the app's own service and
 * broadcasts. Each lock test starts ScreenService, sends a screen-off broadcast and builds the
 * LockActivity_ that the receiver asked to start, using the receiver's own intent. Static fields
 * on the receivers and the page manager outlive a test, so setUp puts them back to known values,
 * and tearDown has Wait forget open screens. Wallpaper tests go through PaperActivity_ in one of
 * two modes, then check SharedPreferences and the centre pixel of the background image.
 */
package com.evrotia.XLLauncher.views;

import static com.evrotia.XLLauncher.Wait.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.receiver.BatteryReceiver;
import com.evrotia.XLLauncher.receiver.PhoneStatReceiver;
import com.evrotia.XLLauncher.receiver.ScreenReceiver;
import com.evrotia.XLLauncher.service.ScreenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Calendar;

/** Issue 9 (lock screen on screen-off) and issue 10 (home and lock wallpapers). */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is private; the tests assert values the screens wrote here, such as "language",
	 * "wallPaper", "lockPaper" and the random-display flags.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("SettingsPrefs", 0);

	@Before
	public void setUp() {
		// Leftover queued work runs before, not after, the statics are reset below.
		Wait.settle();
		// Charging, the extra page, the in-call flag and the remembered package are set back to
		// defaults; inCall and lastPackage are private, hence ReflectionHelpers.
		BatteryReceiver.charging = false;
		AppPageManager.moreEnabled = false;
		ReflectionHelpers.setStaticField(PhoneStatReceiver.class, "inCall", false);
		ReflectionHelpers.setStaticField(ScreenReceiver.class, "lastPackage", "");
	}

	@After
	public void tearDown() {
		Wait.forgetScreens();
	}

	@Test
	public void screenOffOpensLockShowingTimeAndHomeCountsAfterReadingScreenOnInCallClosesIt() {
		// With language set to chinese, the lunar line starts with 农历, which is checked below.
		prefs.edit().putString("language", "chinese").commit();
		// A call that ended earlier left the phone app remembered; home is in front now.
		ReflectionHelpers.setStaticField(ScreenReceiver.class, "lastPackage", "com.android.phone");
		Robolectric.buildActivity(IndexActivity_.class).setup();
		Wait.settle();
		Activity lock = lockOnScreenOff().get();
		// Expected clock is 24-hour and zero-padded, e.g. 09:05.
		Calendar now = Calendar.getInstance();
		assertEquals(String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
				text(lock.findViewById(R.id.time)));
		assertTrue(text(lock.findViewById(R.id.lunarView)).startsWith("农历"));
		// The lock screen is expected to count 7 unread messages and 4 missed calls from the
		// stored data.
		assertEquals(lock.getString(R.string.lockUnreadSms, 7), text(lock.findViewById(R.id.lockSmsCount)));
		assertEquals(lock.getString(R.string.lockMissedCalls, 4), text(lock.findViewById(R.id.lockCallCount)));
		// Reading a thread, and leaving the call log (which marks the missed calls read), change the counts.
		Robolectric.buildActivity(SMSDetialActivity_.class, new Intent().putExtra("SMS_KEY", "13987654321")).setup().get().finish();
		Robolectric.buildActivity(CallLogsActivity_.class).setup().get().finish();
		Wait.settle();
		lock = lockOnScreenOff().get();
		// Opening the thread read two messages, so 7 − 2 = 5 unread remain.
		assertEquals(lock.getString(R.string.lockUnreadSms, 5), text(lock.findViewById(R.id.lockSmsCount)));
		assertEquals(lock.getString(R.string.lockMissedCalls, 0), text(lock.findViewById(R.id.lockCallCount)));
		// The outgoing-call broadcast puts the app in the in-call state; the screen-on that
		// follows then finishes the lock that is still open.
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Wait.settle();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void batteryPanelShowsLevelOnlyWhileChargingUntilDestroyed() {
		// The controller is kept so the screen can be destroyed later in this test.
		ActivityController<LockActivity_> controller = lockOnScreenOff();
		Activity lock = controller.get();
		View panel = lock.findViewById(R.id.charging);
		// battery() sends level 45 of scale 50, which the panel shows as 45 * 100 / 50 = 90
		// percent.
		battery(BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(app.getString(R.string.lockCharging, 90), text(lock.findViewById(R.id.percent)));
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
		// Discharging hides the panel with INVISIBLE, not GONE, so it keeps its space in the
		// layout.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		controller.destroy();
		// With the screen destroyed, forcing the static flag on and running 5 s of ticks must
		// leave the panel hidden, so the destroyed screen no longer updates it.
		BatteryReceiver.charging = true;
		idle(5000);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void onlyPullingTheDoorUpFarUnlocks() {
		Activity lock = lockOnScreenOff().get();
		View door = lock.findViewById(R.id.lockLayout);
		// A back press and release must not close the lock screen.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A drag of one sixth of the door's height falls short: the screen stays and the door is
		// back at translation 0 after drag()'s 400 ms; half the height unlocks.
		drag(door, door.getHeight() / 6);
		assertFalse(lock.isFinishing());
		assertEquals(0f, door.getTranslationY(), 0f);
		drag(door, door.getHeight() / 2);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void builtInPaperIsStoredAndShownOnHome() {
		// Random display is on before the pick, so the test can see that choosing a paper turns it
		// off.
		prefs.edit().putBoolean("wallPaperRandomDisplay", true).commit();
		PaperActivity_ paper = paperScreen("EDIT_WALL_PAPER");
		AdapterView<?> list = (AdapterView<?>) paper.findViewById(R.id.paperList);
		// Position 2 is the third built-in paper, stored as a path ending in default_paper_3.png.
		list.performItemClick(list.getChildAt(2), 2, 2);
		// 100 ms of looper time lets the selection mark and the toast appear.
		idle(100);
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.selected).getVisibility());
		assertTrue(prefs.getString("wallPaper", "").endsWith("default_paper_3.png"));
		assertFalse(prefs.getBoolean("wallPaperRandomDisplay", true));
		assertEquals(app.getString(R.string.wall_paper_tips), toast());
		// A newly built home screen should load that paper; its centre pixel is compared with
		// 0x6a1b9a.
		Activity home = Robolectric.buildActivity(IndexActivity_.class).setup().get();
		Wait.settle();
		assertColour(0x6a1b9a, (ImageView) home.findViewById(R.id.rootBackground));
	}

	@Test
	public void albumPickIsStoredAndShownOnLockScreen() throws Exception {
		// The lock screen is open first, so resuming it later shows whether it reloads the paper.
		ActivityController<LockActivity_> lock = lockOnScreenOff();
		PaperActivity_ paper = paperScreen("EDIT_LOCK_PAPER");
		// The album button must start a GET_CONTENT pick for a result.
		paper.findViewById(R.id.selectFromAlbum).performClick();
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(paper).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// A result with no data counts as a failed load and only produces the failure toast.
		Shadows.shadowOf(paper).receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertEquals(app.getString(R.string.onLoadPhotoFailed), toast());
		Uri picture = picture();
		// A real file URI is stored as its string under "lockPaper", after which the list has five
		// children.
		Shadows.shadowOf(paper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		Wait.settle();
		assertEquals(picture.toString(), prefs.getString("lockPaper", ""));
		assertEquals(5, ((ViewGroup) paper.findViewById(R.id.paperList)).getChildCount());
		// Pausing and resuming the open lock screen makes it load the new paper; the picture is a
		// copy of default_paper_4, expected near 0xbf360c at its centre.
		lock.pause().resume();
		Wait.settle();
		assertColour(0xbf360c, (ImageView) lock.get().findViewById(R.id.lockBackground));
	}

	@Test
	public void randomButtonTogglesTheFlag() {
		PaperActivity_ paper = paperScreen("EDIT_LOCK_PAPER");
		View button = paper.findViewById(R.id.randomDisplay);
		// Each click flips "lockPaperRandomDisplay" and toasts the new state: off to on, then on
		// to off.
		button.performClick();
		assertTrue(prefs.getBoolean("lockPaperRandomDisplay", false));
		assertEquals(app.getString(R.string.onRandomDisplay), toast());
		button.performClick();
		assertFalse(prefs.getBoolean("lockPaperRandomDisplay", true));
		assertEquals(app.getString(R.string.offRandomDisplay), toast());
	}

	/** Starts the service as the app does, turns the screen off and opens the screen the receiver started. */
	private ActivityController<LockActivity_> lockOnScreenOff() {
		// Flags 0 and start id 1; the service is running before the broadcast, which the test
		// expects to start the lock screen through it.
		Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Wait.settle();
		// getNextStartedActivity takes the oldest queued start off the application's queue, so
		// each screen-off is read once; the assert fails if anything else was started first.
		Intent started = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(LockActivity_.class.getName(), started.getComponent().getClassName());
		// Built from the started intent, so the lock screen sees the receiver's extras; setup runs
		// create, start, resume and visible.
		ActivityController<LockActivity_> lock = Robolectric.buildActivity(LockActivity_.class, started).setup();
		Wait.settle();
		return lock;
	}

	private PaperActivity_ paperScreen(String mode) {
		// "mode" picks which paper is edited: "EDIT_WALL_PAPER" writes the home keys and
		// "EDIT_LOCK_PAPER" the lock keys, as the tests check.
		PaperActivity_ paper = Robolectric.buildActivity(PaperActivity_.class,
				new Intent(app, PaperActivity_.class).putExtra("mode", mode)).setup().get();
		Wait.settle();
		return paper;
	}

	private void battery(int status) {
		// Level 45 of scale 50 is 90 percent; status selects charging or discharging.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, status));
		// Five seconds of looper time let any periodic refresh of the panel run before the test
		// reads it.
		idle(5000);
		Wait.settle();
	}

	/** Drags the door up by the given distance and lets it slide. */
	private static void drag(View door, float by) {
		// Touch starts 10 px above the door's bottom edge and moves straight up by the given
		// distance at x 100, with down, move and up 50 ms apart.
		float y = door.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		door.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y - by, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y - by, 0));
		// 400 ms of looper time lets the release animation end, so translationY is final when
		// read.
		idle(400);
	}

	/** A picture in the album: a copy of the fourth built-in paper under another name. */
	private Uri picture() throws Exception {
		// Copying into the cache dir gives the pick a real file; try-with-resources closes both
		// streams before the URI is returned, and transferTo needs Java 9 or later.
		File file = new File(app.getCacheDir(), "album.png");
		try (InputStream in = app.getResources().openRawResource(R.drawable.default_paper_4);
				FileOutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		return Uri.fromFile(file);
	}

	/** Lets the main looper's clock run on (ticks, animations). */
	private static void idle(long millis) {
		// idleFor advances the paused main looper's clock by millis and runs each task that falls
		// due.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(View view) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}


	private static void assertColour(int rgb, ImageView view) {
		// Needs a BitmapDrawable; blue, green and red of the centre pixel (shifts 0, 8, 16) must
		// each be within 8, alpha ignored, so 0x6a1b9a expects 0x9a, 0x1b and 0x6a.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(rgb >> shift & 0xff, pixel >> shift & 0xff, 8);
		}
	}
}
