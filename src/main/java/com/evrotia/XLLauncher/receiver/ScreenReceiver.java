/*
 * Drives the lock screen from screen-off and screen-on broadcasts, and remembers which app was in
 * front so it can be brought back. On screen off it records the foreground package, unless it is
 * this launcher or a home app. It then starts the lock activity unless the phone app is in front
 * or a call is active. On screen on during a call it hands off to LockScreenView; otherwise it
 * restarts the lock only when this launcher is in front.
 */
package com.evrotia.XLLauncher.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.views.IndexActivity_;
import com.evrotia.XLLauncher.views.LockActivity_;
import com.evrotia.XLLauncher.widgets.LockScreenView;

import java.util.List;

public final class ScreenReceiver extends BroadcastReceiver {

	/**
	 * Empty means nothing is recorded. It is cleared after a relaunch, but kept when it is
	 * com.android.launcher.
	 */
	private static String lastPackage = "";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {// 如果是关闭屏幕事件
			String fp = getForegroundPackage(context);
			if (!TextUtils.isEmpty(fp) && !"com.evrotia.XLLauncher".equals(fp)) {
				if (!AppUtils.isHomePackage(context, fp)) {
					lastPackage = fp;
				}
			}
			//打电话的时候不启动锁屏
			if (!"com.android.phone".equals(fp) && !PhoneStatReceiver.isInCall()) {
				startLockScreen(context);
			}
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			if (PhoneStatReceiver.isInCall()) {
				LockScreenView.onScreenOnInCall(context);
			} else if ("com.evrotia.XLLauncher".equals(getForegroundPackage(context))) {
				startLockScreen(context);
			}
		}
	}

	/**
	 * Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK. The extra marks
	 * this start as a lock request.
	 */
	private static void startLockScreen(Context context) {
		Intent lock = new Intent(context, LockActivity_.class);
		lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lock.putExtra("LOCK_KEY", "SHOULD_SHOW_LOCK");
		context.startActivity(lock);
	}

	public static void restoreLastApp(Context context) {
		if (!TextUtils.isEmpty(lastPackage) && !"com.evrotia.XLLauncher".equals(lastPackage)) {
			if ("com.android.launcher".equals(lastPackage)) {
				context.startActivity(new Intent(context, IndexActivity_.class));
			} else {
				AppUtils.launchPackage(context, lastPackage);
				lastPackage = "";
			}
		}
	}

	private static String getForegroundPackage(Context context) {
		String packageName = "";
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the top task is requested. If there are no tasks or an error occurs, the result
			// is an empty string, which the callers treat as unknown.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks.size() > 0) {
				packageName = tasks.get(0).topActivity.getPackageName();
			}
		} catch (Exception e) {
			CommonUtils.logException(e);
		}

		return packageName;
	}

}
