/*
 * Builds the call-detail screen over ContactCallActivity for one number and name taken from the
 * launching intent. onCreate reads the intent extras, runs the parent's onCreate with viewInjector
 * current, then sets the call_log_detial_list layout. Setting the layout fires onViewChanged,
 * which binds the list and title bar, wires the call and add buttons to their listeners and calls
 * updateDisplayName. showRecords posts a CallDetailUpdater to the main thread, and refreshInfo
 * hands a CallDetailLoadTask to BackgroundExecutor. The parent implementations stay reachable
 * through the static helpers and private super-callers.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.widgets.TitleBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CallLogsDetialActivity_ extends ContactCallActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public android.view.View findViewById(int id) {
		return super.findViewById(id);
	}

	// Lets the posted runnables reach the superclass implementations.
	static void loadCallLogDetails(CallLogsDetialActivity_ activity) {
		activity.superRefreshInfo();
	}

	/**
	 * The raw List is passed to the parent unchanged, with no copy and no filtering.
	 */
	static void showCallLogs(CallLogsDetialActivity_ activity, List logs) {
		activity.superShowRecords(logs);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Extras are read before super.onCreate so number and name are set when it
		// runs.
		loadIntentExtras();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(backup);
		setContentView(R.layout.call_log_detial_list);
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
		listView = (ListView) view.findViewById(R.id.lvCallLogList);
		titleBar = (TitleBar) view.findViewById(R.id.titleBar);
		// Each button is optional: if the layout lacks it, no listener is set and
		// updateDisplayName still runs.
		View btnCall = view.findViewById(R.id.btnCall);
		if (btnCall != null) {
			btnCall.setOnClickListener(new CallDetailCallListener(
					this));
		}
		View addButton = view.findViewById(R.id.addButton);
		if (addButton != null) {
			addButton.setOnClickListener(new CallDetailAddListener(
					this));
		}

		// Runs after loadIntentExtras, so it sees the number and name from the intent that started
		// the activity.
		updateDisplayName();
	}

	/**
	 * Each key is read only if present, and a null extras Bundle leaves both fields untouched. For
	 * example, extras holding only "phone" = "123" set number to "123" and leave name at its
	 * earlier value.
	 */
	private void loadIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("phone")) {
				number = extras.getString("phone");
			}
			if (extras.containsKey("name")) {
				name = extras.getString("name");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Each replacement intent re-reads its extras into number and name; keys the new intent
		// lacks keep their old values.
		super.setIntent(newIntent);
		loadIntentExtras();
	}

	@Override
	public void showRecords(List logs) {
		// The handler is on the main looper, so the posted CallDetailUpdater runs on the UI thread
		// whatever thread calls showRecords.
		this.handler_.post(new CallDetailUpdater(this, logs));
	}

	@Override
	public void refreshInfo() {
		// BackgroundExecutor runs the task off the calling thread, so refreshInfo returns at once.
		BackgroundExecutor.execute(new CallDetailLoadTask(this, "", 0, ""));
	}

	private void superRefreshInfo() {
		super.refreshInfo();
	}

	private void superShowRecords(List logs) {
		super.showRecords(logs);
	}

}
