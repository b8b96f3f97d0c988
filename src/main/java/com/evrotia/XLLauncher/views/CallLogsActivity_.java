/*
 * Builds the call-log screen over CallLogsListActivity. onCreate registers this activity with
 * viewInjector while the parent's onCreate runs, then sets the call_log_list layout. Setting the
 * layout fires onViewChanged, which binds the tips stub, swipe list and title bar and then calls
 * initViews. showEmpty is overridden to post work to the main thread, and showContent to hand work
 * to BackgroundExecutor. The parent versions stay reachable through the private super-callers and
 * the static helpers.
 */
package com.evrotia.XLLauncher.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.widgets.TitleBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallLogsActivity_ extends CallLogsListActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	/**
	 * Bound to the main looper, so a runnable posted from any thread runs on the UI thread.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public android.view.View findViewById(int id) {
		return super.findViewById(id);
	}

	// Lets the posted runnables reach the superclass implementations.
	static void updateCallLogs(CallLogsActivity_ activity) {
		activity.superShowEmpty();
	}

	static void loadInBackground(CallLogsActivity_ activity) {
		activity.superShowContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes viewInjector current so the registration below lands on it; the previous notifier
		// is restored after super.onCreate.
		OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewInjector);
		// preferences exists before super.onCreate runs.
		preferences = new SettingsPreferences(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(backup);
		setContentView(R.layout.call_log_list);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API 5 a first back press, with repeat count 0, is routed to onBackPressed; the
		// superclass result is returned either way.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews view) {
		tipStub = (ViewStub) view.findViewById(R.id.tips);
		listView = (SwipeListView) view.findViewById(R.id.lvCallLogList);
		titleBar = (TitleBar) view.findViewById(R.id.titleBar);
		view.findViewById(R.id.item);

		// initViews runs only after the three fields are assigned; a view absent from the layout
		// leaves its field null.
		initViews();
	}

	@Override
	public void showEmpty() {
		// The posted CallLogsUpdater runs later on the main thread, even when showEmpty is itself
		// called on the main thread, so this call returns at once.
		this.handler_.post(new CallLogsUpdater(this));
	}

	@Override
	public void showContent() {

		// BackgroundExecutor runs the task off the calling thread, so showContent returns without
		// waiting for it.
		BackgroundExecutor.execute(new CallLogsBackgroundTask(this, "", 0, ""));
	}

	private void superShowEmpty() {
		super.showEmpty();
	}

	private void superShowContent() {
		super.showContent();
	}

}
