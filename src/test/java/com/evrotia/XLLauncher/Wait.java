package com.evrotia.XLLauncher;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

/**
 * The app works on BackgroundExecutor's pool and the main looper; tests wait for both here.
 */
public final class Wait {

	private Wait() {
	}

	/** Runs the main looper until the background pool is idle and nothing is due on it. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
		long end = System.currentTimeMillis() + 15000;
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			pause();
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
				|| !Shadows.shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (work on other threads, such as HTTP). */
	public static boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			settle();
			if (condition.getAsBoolean()) {
				return true;
			}
			pause();
		}
		return false;
	}

	/** Drops the subscribers that earlier tests' screens left on the event bus. */
	public static void forgetScreens() {
		settle();
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
	}

	/** The text of the last toast: the app's own toast view, or a plain one. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.toastMessage);
		return message != null ? String.valueOf(((TextView) message).getText()) : ShadowToast.getTextOfLatestToast();
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
