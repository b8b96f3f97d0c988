/*
 * Builds the city-search screen over CitySearchActivity. onCreate creates the SettingsPreferences
 * and loads the network-unavailable text before the parent's onCreate runs, then sets the
 * city_search layout. Setting the layout fires onViewChanged, which binds the search input and
 * result list and wires the search icon, back view and text watcher before calling init. A search
 * result reaches the screen through showSearchResult, which posts a CitySearchUpdater to the main
 * thread; the parent's showSearchResult stays reachable through the static helper and private
 * super-caller.
 */
package com.evrotia.XLLauncher.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CitySearchActivity_ extends CitySearchActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	/**
	 * On the main looper, so results delivered on any thread are handled on the UI thread.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public android.view.View findViewById(int id) {
		return super.findViewById(id);
	}

	// Lets the posted runnable reach the superclass implementation.
	static void runSuperShowSearchResult(CitySearchActivity_ activity, JSONObject obj) {
		activity.superShowSearchResult(obj);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewInjector);
		// settings and emptyText are assigned before super.onCreate so the parent's onCreate
		// already finds them set.
		settings = new SettingsPreferences(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		emptyText = getResources().getString(R.string.netWorkUnavailable);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(backup);
		setContentView(R.layout.city_search);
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
		// Below API 5 a first back press, with repeat count 0, goes to onBackPressed, and the
		// superclass still handles the key afterwards.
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
		searchInput = (TextView) view.findViewById(R.id.searchText);
		resultList = (ListView) view.findViewById(R.id.listView);
		View viewSearchIcon = view.findViewById(R.id.searchIcon);
		// The search icon and back view are optional; when either is missing from the layout it
		// simply gets no listener.
		if (viewSearchIcon != null) {
			viewSearchIcon.setOnClickListener(new CitySearchClickListener(
					this));
		}
		View viewBack = view.findViewById(R.id.back);
		if (viewBack != null) {
			viewBack.setOnClickListener(new CitySearchCancelListener(this));
		}
		{
			// searchText is looked up again here for the watcher; if it is absent no watcher is
			// attached, but init still runs.
			TextView view_ = (TextView) view.findViewById(R.id.searchText);
			if (view_ != null) {
				view_.addTextChangedListener(new CitySearchTextWatcher(this));
			}
		}
		init();
	}

	@Override
	public void showSearchResult(JSONObject obj) {
		// The posted CitySearchUpdater runs later on the main thread, so this returns at once even
		// when called there.
		this.handler_.post(new CitySearchUpdater(this, obj));
	}

	private void superShowSearchResult(JSONObject obj) {
		super.showSearchResult(obj);
	}

}
