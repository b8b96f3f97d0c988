/*
 * The start, host side: runs the app in Robolectric the way a phone starts it (Boot brings up the
 * device's providers and the servers first), opens the activity the manifest registers for
 * MAIN/HOME, and then what a person reaches from it: the tiles of the first page, the bottom bar,
 * the SMS hub, the paper screen (a paper chosen shows on home) and the language screen of
 * settings, and the lock screen on screen-off, unlocked by pulling its door.
 * Each screen is drawn to
 * target/screens/<name>.png and its texts are printed. Not a test: README gives its command.
 */
package com.evrotia.XLLauncher.standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;


import com.evrotia.XLLauncher.service.ScreenService;
import com.evrotia.XLLauncher.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private static final File SCREENS = new File("target/screens");
	private final Map<String, Activity> opened = new HashMap<String, Activity>();

	@Test
	public void start() throws Exception {
		SCREENS.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
		// The activity the manifest registers for MAIN/HOME.
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
		ResolveInfo found = app.getPackageManager().resolveActivity(home, 0);
		home.setClassName(app, found.activityInfo.name);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(found.activityInfo.name).asSubclass(Activity.class), home).setup();
		Activity index = controller.get();
		settle(3000);
		show("home", index);

		GridView grid = (GridView) index.findViewById(com.evrotia.XLLauncher.R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// From the adapter: the call log's badge change lays home out again, at the window's size.
			View tile = grid.getAdapter().getView(i, null, grid);
			String label = String.valueOf(((TextView) tile.findViewById(com.evrotia.XLLauncher.R.id.itemText)).getText());
			grid.performItemClick(tile, i, i);
			open("tile-" + i, label, index);
		}
		// Back on home: the call log has marked the missed calls read, so the dial part opens the dial pad.
		controller.pause().resume();
		settle(1000);
		show("home-again", index);
		index.findViewById(com.evrotia.XLLauncher.R.id.smsPart).performClick();
		open("bar-sms", "", index);
		index.findViewById(com.evrotia.XLLauncher.R.id.dialPart).performClick();
		open("bar-dial", "", index);
		AppUtils.openMessages(index, 0);
		open("sms-hub", "the SMS part with no unread message", index);
		Activity settings = opened.get("SettingsActivity_");
		settings.findViewById(com.evrotia.XLLauncher.R.id.wallPaper).performClick();
		open("paper", "home wallpaper", settings);
		AdapterView<?> papers = (AdapterView<?>) opened.get("PaperActivity_").findViewById(com.evrotia.XLLauncher.R.id.paperList);
		papers.performItemClick(papers.getChildAt(2), 2, 2);
		controller.pause().resume();
		settle(1000);
		show("home-paper (the third paper chosen)", index);
		settings.findViewById(com.evrotia.XLLauncher.R.id.language).performClick();
		open("language", "language", settings);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		open("lock", "screen off", index);
		// Pulls the door up by half its height.
		Activity lock = opened.get("LockActivity_");
		View door = lock.findViewById(com.evrotia.XLLauncher.R.id.lockLayout);
		float y = door.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		door.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y - door.getHeight() / 2, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y - door.getHeight() / 2, 0));
		settle(1000);
		System.out.println("== unlock (door pulled up): the lock screen " + (lock.isFinishing() ? "is closed" : "is still open"));
	}

	/** Opens the screen the last action started, as the system would, and shows it. */
	private void open(String name, String label, Activity from) throws Exception {
		settle(500);
		Intent next = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
		if (next == null) {
			next = Shadows.shadowOf(from).getNextStartedActivity();
		}
		if (next == null || next.getComponent() == null
				|| !next.getComponent().getPackageName().equals(from.getPackageName())) {
			System.out.println("== " + name + " (" + label + "): " + (next == null ? "nothing opened" : next));
			return;
		}
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, next).setup().get();
		opened.put(type.getSimpleName(), screen);
		settle(2000);
		show(name + " (" + label + ")", screen);
	}

	/** Lets the app's background tasks and posted work finish. */
	private static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = name.replaceAll(" .*", "") + ".png";
		try (FileOutputStream out = new FileOutputStream(new File(SCREENS, file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== " + name + " [" + activity.getClass().getSimpleName() + "] -> target/screens/" + file);
		for (String text : texts) {
			System.out.println("   " + text);
		}
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
