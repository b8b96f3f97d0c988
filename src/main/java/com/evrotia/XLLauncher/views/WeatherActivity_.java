/*
 * Subclass of WeatherMainActivity that injects strings, binds views and listeners, and routes work
 * to the right thread. onCreate fills inherited string fields and runs the superclass onCreate
 * with this class's notifier installed, then sets the weather layout. setContentView triggers
 * onViewChanged, which looks up the views, attaches the refresh, city and back listeners and then
 * calls init. The overridden work methods hand off to helper runnables or a background task.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.WeatherReport;

/**
 * The public work methods repost to the main thread or a background task. The static
 * runSuper methods let helper classes reach the private super-call bridges.
 */
public final class WeatherActivity_ extends WeatherMainActivity implements
		org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
	/**
	 * Per-activity notifier; it is the current notifier only while super.onCreate runs, and every
	 * setContentView overload notifies through it.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
	 * the work methods.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Overridden so this activity can serve as the HasViews that onViewChanged receives.
	 */
	@Override
	public android.view.View findViewById(int id) {
		return super.findViewById(id);
	}

	static void runSuperOnLoadFailed(WeatherActivity_ activity) {
		activity.superOnLoadFailed();
	}

	static void runSuperDisplayWeather(WeatherActivity_ activity, WeatherReport report) {
		activity.superDisplayWeather(report);
	}

	static void runSuperShowNetworkDialog(WeatherActivity_ activity) {
		activity.superShowNetworkDialog();
	}

	static void runSuperLoadWeather(WeatherActivity_ activity) {
		activity.superLoadWeather();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Installs this notifier and keeps the previous one for restoring; the registration that
		// follows attaches this activity to the newly installed notifier.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.notifier);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The string fields are assigned before super.onCreate, so superclass code running during
		// creation can read them.
		Resources res = getResources();
		dialogNegativeText = res
				.getString(R.string.confirm_dialog_cancel);
		res.getString(R.string.netWorkUnavailable);
		errorMessage = res.getString(R.string.unkownError);
		dateLabel = res.getString(R.string.weatherUpdateTips);
		dialogMessage = res.getString(R.string.netWorkSettingMsg);
		res.getString(R.string.defaultCity);
		dialogTitleText = res.getString(R.string.netWorkSettingTitle);
		dialogPositiveText = res.getString(R.string.confirm_dialog_ok);
		weekdayNames = res.getStringArray(R.array.weekDaysAb);

		super.onCreate(savedInstanceState);
		// The previous notifier is restored before the layout is set; setContentView notifies
		// through the field, not the current notifier.
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Every setContentView overload calls notifyViewChanged with this activity once the layout
		// is set.
		setContentView(R.layout.weather);
	}

	@Override
	public final void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		// The layout must be in place first, so that onViewChanged finds its views.
		this.notifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view,
			ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.notifier.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		this.notifier.notifyViewChanged(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode,
			KeyEvent event) {
		// Only a first, non-repeated back press triggers onBackPressed, and only when
		// the SDK level is below 5. The event still goes to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
				&& event.getRepeatCount() == 0)
			onBackPressed();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onViewChanged(org.androidannotations.api.view.HasViews views) {
		// Each cast throws ClassCastException if the view under that id is not of the expected
		// widget type.
		this.day2View = (TextView) views
				.findViewById(R.id.afterTomorrowTemperature);
		this.dateView = (TextView) views
				.findViewById(R.id.updateTime);
		this.dividerView = views.findViewById(R.id.split);
		this.progressBar = (ProgressBar) views
				.findViewById(R.id.loadingProgressbar);
		this.day3DetailView = (TextView) views
				.findViewById(R.id.thirdDay);
		this.day1View = (TextView) views
				.findViewById(R.id.tomorrowTemperature);
		this.backgroundView = views
				.findViewById(R.id.root);
		this.day2DetailView = (TextView) views
				.findViewById(R.id.afterTomorrow);
		this.cityView = (TextView) views
				.findViewById(R.id.location);
		this.temperatureView = (TextView) views
				.findViewById(R.id.temperature);
		this.day3View = (TextView) views
				.findViewById(R.id.thirdDayTemperature);
		this.descriptionView = (TextView) views
				.findViewById(R.id.introduce);
		this.weatherIconView = (ImageView) views
				.findViewById(R.id.flag);
		this.day1DetailView = (TextView) views
				.findViewById(R.id.tomorrow);
		this.refreshView = views
				.findViewById(R.id.refresh);
		this.backView = (ImageView) views
				.findViewById(R.id.back);
		// Listeners are attached only when the view exists: refresh gets the retry listener,
		// location the city listener and back the close listener.
		View view = views.findViewById(R.id.refresh);
		if (view != null)
			view.setOnClickListener(new WeatherRetryClickListener(this));
		view = views
				.findViewById(R.id.location);
		if (view != null)
			view.setOnClickListener(new WeatherCityClickListener(this));
		view = views
				.findViewById(R.id.back);
		if (view != null)
			view
					.setOnClickListener(new WeatherCloseClickListener(this));

		// init runs last, after every view field and listener has been set.
		init();
	}

	@Override
	public final void onLoadFailed() {
		// Posting to the main-looper handler lets callers use any thread; the runnable reaches
		// super through runSuperOnLoadFailed.
		this.handler.post(new WeatherLoadFailedRunnable(this));
	}

	@Override
	public final void displayWeather(WeatherReport report) {
		// The report is captured in the runnable and handed to the superclass on the main thread.
		this.handler.post(new WeatherUpdateTask(this, report));
	}

	@Override
	public final void showNetworkDialog() {
		this.handler.post(new WeatherNetworkDialogRunnable(this));
	}

	@Override
	public final void loadWeather() {
		// Runs as a task through BackgroundExecutor rather than on the calling thread.
		org.androidannotations.api.BackgroundExecutor.execute(new WeatherBackgroundTask(this, "", 0, ""));
	}

	/**
	 * Bridges to the superclass, used only by the static runSuper methods above.
	 */
	private void superOnLoadFailed() {
		// Calling super here skips the override, which would otherwise post another runnable each
		// time instead of doing the work.
		super.onLoadFailed();
	}

	private void superDisplayWeather(WeatherReport report) {
		super.displayWeather(report);
	}

	private void superShowNetworkDialog() {
		super.showNetworkDialog();
	}

	private void superLoadWeather() {
		super.loadWeather();
	}
}
