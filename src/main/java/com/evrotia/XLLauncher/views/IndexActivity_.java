/*
 * Binds the launcher home screen onto IndexActivity and moves its update methods onto the right
 * threads. onCreate creates two SettingsPreferences, loads text resources, runs the parent
 * onCreate with this class registered on the view notifier, and then sets the main layout. That
 * call leads to onViewChanged, which looks up the views, attaches the SMS and dial listeners and
 * calls init. updateCounts, refreshAdapter and applyWallpaper post runnables to a main-looper
 * Handler, while refreshCounts, startLoad and rotateWallpaperImage hand tasks to
 * BackgroundExecutor. The static runSuper helpers reach the parent implementations through the
 * private superX wrappers.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.viewpagerindicator.CirclePageIndicator;

public final class IndexActivity_ extends IndexActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Handler bound to the main looper, so posted updates run on the UI thread whichever thread
     * posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    /**
     * Static entry points to the parent code: calling updateCounts or the others on the instance
     * would dispatch to the overrides below and post or queue the work again instead of doing it.
     */
    static void runSuperUpdateCounts(IndexActivity_ activity, int unReadCount, int missCallCount) {
        activity.superUpdateCounts(unReadCount, missCallCount);
    }

    static void runSuperRefreshAdapter(IndexActivity_ activity) {
        activity.superRefreshAdapter();
    }

    static void runSuperApplyWallpaper(IndexActivity_ activity) {
        activity.superApplyWallpaper();
    }

    static void runSuperRefreshCounts(IndexActivity_ activity) {
        activity.superRefreshCounts();
    }

    static void runSuperStartLoad(IndexActivity_ activity) {
        activity.superStartLoad();
    }

    static void runSuperRotateWallpaperImage(IndexActivity_ activity) {
        activity.superRotateWallpaperImage();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        // Two separate SettingsPreferences instances fill preferences and syncPreferences before
        // the parent's onCreate can use them.
        preferences = new SettingsPreferences(this);
        syncPreferences = new SettingsPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        // Text resources are assigned before super.onCreate, so the parent sees them already set.
        updateTipsText = resources.getString(R.string.updateTips);
        localVersionText = resources.getString(R.string.localVersion);
        appInfoFailedMessage = resources.getString(R.string.onGetAppInfoFailed);
        launchFailedMessage = resources.getString(R.string.onLaunchAppFailed);
        newVersionText = resources.getString(R.string.newVersion);
        sizeText = resources.getString(R.string.size);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Setting the main layout triggers onViewChanged through the overrides below, binding the
        // views after the parent's onCreate has finished.
        setContentView(R.layout.main);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back on the first press only, when the SDK level is below 5; the event is still passed
        // on.
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder)
    {
        unreadBadge = (TextView) finder.findViewById(R.id.unReadSmsCount);
        wallpaperView = (ImageView) finder.findViewById(R.id.rootBackground);
        introStub = (ViewStub) finder.findViewById(R.id.intro);
        smsLabel = (TextView) finder.findViewById(R.id.smsText);
        missedCallIcon = (ImageView) finder.findViewById(R.id.dialImg);
        finder.findViewById(R.id.smsImg);
        missedBadge = (TextView) finder.findViewById(R.id.missCallCount);
        pageIndicator = (CirclePageIndicator) finder.findViewById(R.id.indicator);
        missedCallLabel = (TextView) finder.findViewById(R.id.dialText);
        viewPager = (ViewPager) finder.findViewById(R.id.main_view_pager);
        settingTipsStub = (ViewStub) finder.findViewById(R.id.settingTips);
        finder.findViewById(R.id.taobaoStarter);
        // The SMS and dial areas get click listeners only when their ids exist in the layout.
        View smsPartView = finder.findViewById(R.id.smsPart);
        if(smsPartView != null)
            smsPartView.setOnClickListener(new IndexSmsClickListener(this));
        View dialPartView = finder.findViewById(R.id.dialPart);
        if(dialPartView != null)
            dialPartView.setOnClickListener(new IndexDialClickListener(this));
        
		// init runs last, once all view fields above are assigned.
		this.init();
    }

	@Override
    public final void updateCounts(int unReadCount, int missCallCount)
    {
		// Returns at once from any thread; the parent's updateCounts runs later on the main
		// thread, through the posted IndexCountsRunnable.
		mainHandler.post(new IndexCountsRunnable(this, unReadCount, missCallCount));
    }
	
	@Override
    public final void refreshAdapter()
    {
		// Same pattern as updateCounts: the refresh is deferred to the main thread.
		mainHandler.post(new IndexUpdateRunnable(this));
    }
	
	@Override
    public final void applyWallpaper()
    {
		// The wallpaper is applied later on the main thread, not before this returns.
		mainHandler.post(new IndexWallpaperRunnable(this));
    }
	
	/**
	 * Builds a task with the fixed arguments "", 0, "" and hands it to BackgroundExecutor.execute. startLoad
	 * and rotateWallpaperImage follow the same pattern.
	 */
	@Override
	public final void refreshCounts()
	{
		org.androidannotations.api.BackgroundExecutor.execute(new IndexCountsTask(this, "", 0, ""));
	}
	
	@Override
	public final void startLoad()
	{
		org.androidannotations.api.BackgroundExecutor.execute(new IndexWeatherTask(this, "", 0, ""));
	}
	
	@Override
	public final void rotateWallpaperImage()
	{
		org.androidannotations.api.BackgroundExecutor.execute(new IndexWallpaperTask(this, "", 0, ""));
	}

	/**
	 * Private wrappers that make the super calls; the static runSuper methods above call these.
	 */
	private void superUpdateCounts(int unReadCount, int missCallCount) {
		super.updateCounts(unReadCount, missCallCount);
	}

	private void superRefreshAdapter() {
		super.refreshAdapter();
	}

	private void superApplyWallpaper() {
		super.applyWallpaper();
	}

	private void superRefreshCounts() {
		super.refreshCounts();
	}

	private void superStartLoad() {
		super.startLoad();
	}

	private void superRotateWallpaperImage() {
		super.rotateWallpaperImage();
	}
}
