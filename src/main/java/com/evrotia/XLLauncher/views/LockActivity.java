/*
 * Lock screen activity drawn over the keyguard. Its image is either a user-chosen picture or a
 * random pick from the default paths. Once startLocking creates the handler, run posts itself
 * again at every five-second uptime boundary. Each tick refreshes the clock and charging views and
 * may change a random wallpaper, at most once per minute. Sticky IntPair events update lockView. A
 * flag set by PaperActivity makes onResume reload the image after a lock-paper setting change.
 */
package com.evrotia.XLLauncher.views;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.model.IntPair;
import com.evrotia.XLLauncher.receiver.BatteryReceiver;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LauncherApp;
import com.evrotia.XLLauncher.widgets.ChargingBase;
import com.evrotia.XLLauncher.widgets.ClockBase;
import com.evrotia.XLLauncher.widgets.LockScreenView;
import com.evrotia.XLLauncher.widgets.PullDoorView;

import java.util.Date;
import java.util.List;

public class LockActivity extends BaseActivity implements Runnable {

  LockScreenView lockView;

  ChargingBase chargingView;

  ClockBase clockView;

  PullDoorView doorView;

  ImageView wallpaperView;

  SettingsPreferences settings;

  /**
   * The Handle handler.
   */
  private Handler handler;
  /**
   * The Wallpaper.
   */
  private Drawable wallpaperDrawable;
  /**
   * The Wallpaper names.
   */
  private String[] imagePaths = null;
  /**
   * The battery state receiver.
   */
  private BatteryReceiver batteryReceiver;
  /**
   * The last time.
   */
  private java.util.Date lastChangeTime = null;
  /**
   * The Using default wallpapers.
   */
  private boolean usingDefaultPaper;

  /**
   * Instantiates a new Lock activity.
   */
  public LockActivity() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Show above the keyguard and dismiss it.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    if (!AppUtils.isSamsung() || Build.VERSION.SDK_INT < 14) {
      getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
    // Registers the battery receiver only if this instance has none yet. onDestroy unregisters it
    // together with the EventBus subscription.
    if (batteryReceiver == null) {
      batteryReceiver = new BatteryReceiver();
      IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      registerReceiver(batteryReceiver, intentFilter);
    }
    setContentView(R.layout.lock);
    loadLockPaper();
    // Sticky registration also delivers the most recent IntPair already posted, so lockView is
    // updated straight away on open.
    de.greenrobot.event.EventBus.getDefault().registerSticky(this);
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onResume()
   */
  @Override public void onResume() {
    try {
      getBaseContext();
      ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      // Only logs the package of the top running task. Any exception is logged and ignored, so
      // resume continues.
      List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
      if (taskInfo.size() > 0) {
        Log.d("top", taskInfo.get(0).topActivity.getPackageName());
      }
    } catch (Exception e) {
      CommonUtils.logException(e);
    }
    // PaperActivity.saveSelection sets this flag for lock papers. Clearing it here makes the
    // reload happen once per change.
    if (AppPageManager.moreEnabled) {
      AppPageManager.moreEnabled = false;
      loadLockPaper();
    }
    super.onResume();
  }

  /**
   * Finish the activity.
   */
  @Override public void finish() {
    super.finish();
    AppUtils.transitionFade(this);
  }

  /**
   * Stops the tick, unregisters the battery receiver and the event subscription.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the pending tick; otherwise run would keep reposting itself against a destroyed
    // activity.
    handler.removeCallbacks(this);
    if (batteryReceiver != null) {
      unregisterReceiver(batteryReceiver);
      de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
  }

  /**
   * On event main thread.
   *
   * @param pair the IntPair
   */
  public void onEventMainThread(IntPair pair) {
    lockView.update(pair.getFirst(), pair.getSecond());
  }

  /**
   * Load Lock ScreenView Paper.
   */
  private void loadLockPaper() {
    try {
      // Random mode marks usingDefaultPaper and lets changeWallpaper choose. Otherwise the stored
      // path is parsed as a URI and decoded at screen size. A null or empty path leaves the
      // current image unchanged.
      if (PaperStore.isRandom(settings, PaperType.lockPaper)) {
        usingDefaultPaper = true;
        changeWallpaper();
      } else {
        String path = PaperStore.getPaper(settings, PaperType.lockPaper);
        if (path != null && !path.equals("")) {
          usingDefaultPaper = false;
          ContentResolver resolver = getContentResolver();
          Uri uri = Uri.parse(path);
          wallpaperDrawable = com.baidu.stat.StatUtils.decodeDrawable(resolver, uri, (int) LauncherApp.screenWidth,
              (int) LauncherApp.screenHeight);
          wallpaperView.setImageDrawable(wallpaperDrawable);
        }
      }
    } catch (Exception e) {
      CommonUtils.logException(e);
    }
  }

  /**
   * Start Locking.
   */
  final void startLocking() {
    doorView.bind(this, lockView);
    handler = new Handler();
    run();
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns false for every key without calling super, so the base class key handling never runs
    // here.
    return false;
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onNewIntent(android.content.Intent)
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Each new intent delivered to the running activity is passed to doorView.
    doorView.handleIntent(intent);
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override public void run() {
    changeWallpaper();
    long now = SystemClock.uptimeMillis();
    // Rounds up to the next multiple of 5000 ms. For example, now=12345 gives 12345 + (5000 -
    // 2345) = 15000. An exact multiple such as 10000 gives 15000, a full five seconds later.
    long next = now + (5000L - now % 5000L);
    handler.postAtTime(this, next);
    // The repost happens before this check, so the tick keeps running even while the views are not
    // yet bound.
    if (clockView == null || chargingView == null || lockView == null) return;
    clockView.refresh();
    chargingView.refresh();
  }

  /**
   * Change to next wallpaper
   */
  void changeWallpaper() {
    if (!usingDefaultPaper) return;
    if (imagePaths == null) {
      imagePaths = PaperStore.getDefaultPaths(this);
    }
    Date now = new Date();
    // The first call always changes the image. After that, a change needs more than 60000 ms since
    // the last one, so ticks at 55000 and 60000 ms after a change both return.
    if (lastChangeTime == null || now.getTime() - lastChangeTime.getTime() > 60000L) {
      lastChangeTime = now;
    } else {
      return;
    }
    // The index falls in 0 to length-1. For example, length 4 and random 0.8 give floor(3.2) = 3.
    // With an empty array the index is 0, and the guard below returns.
    int index = (int) Math.floor(imagePaths.length * Math.random());
    ContentResolver resolver = getContentResolver();
    if (index >= imagePaths.length || index < 0) return;
    // The default paths are plain file paths, so the file scheme is prefixed before parsing them
    // as a URI.
    String imagePath = "file://" + imagePaths[index];
    Uri uri = Uri.parse(imagePath);
    wallpaperDrawable =
        com.baidu.stat.StatUtils.decodeDrawable(resolver, uri, (int) LauncherApp.screenWidth, (int) LauncherApp.screenHeight);
    applyWallpaper();
  }

  /**
   * Apply wallpaper.
   */
  void applyWallpaper() {
    wallpaperView.setImageDrawable(wallpaperDrawable);
  }
}
