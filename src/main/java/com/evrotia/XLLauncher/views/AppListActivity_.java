/*
 * Builds the app-list screen on top of AppListActivity. onCreate loads three resource strings into
 * inherited fields, runs the parent's onCreate, then sets the app_list layout. Setting any content
 * view makes viewInjector call onViewChanged, which binds the title bar, search field and list,
 * attaches a SearchTextWatcher to the search field and calls init. viewInjector is the current
 * notifier only while super.onCreate runs, so listeners registered in that window attach to this
 * activity and not to whatever notifier was current before.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.widgets.TitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppListActivity_ extends AppListActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Holds the listeners registered during onCreate, this activity among them; each
	 * setContentView overload fires it.
	 */
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	@Override
	public android.view.View findViewById(int id) {
		return super.findViewById(id);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier that was current, and that notifier is put back as
		// soon as super.onCreate returns.
		OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Resources resources = getResources();
		// The strings are read before super.onCreate so the parent's onCreate already sees them
		// set; a missing resource throws Resources.NotFoundException here and the activity fails
		// to start.
		this.appInfoFailedMessage = resources.getString(R.string.onGetAppInfoFailed);
		this.saveLabel = resources.getString(R.string.save);
		this.launchFailedMessage = resources.getString(R.string.onLaunchAppFailed);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(backup);
		// Runs after the notifier is restored; the override below binds the views and calls
		// init().
		setContentView(R.layout.app_list);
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
		// Below API level 5 only the first back event, with repeat count 0, is sent to
		// onBackPressed; held-key repeats (count 1, 2, ...) are not, and super.onKeyDown runs in
		// every case.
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
		titleBar = (TitleBar) view.findViewById(R.id.titleBar);
		searchText = (TextView) view.findViewById(R.id.searchText);
		appList = (ListView) view.findViewById(R.id.appList);
		TextView searchTextView = (TextView) view.findViewById(R.id.searchText);
		// With no searchText view in the layout no watcher is attached, but init still runs.
		if (searchTextView != null) {
			searchTextView.addTextChangedListener(new SearchTextWatcher(
					AppListActivity_.this,searchTextView));
		}
		
		init();
	}

}
