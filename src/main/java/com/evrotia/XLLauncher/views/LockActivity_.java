/*
 * Extends the lock screen activity with view binding and thread hand-off. onCreate makes
 * viewHelper the current notifier while it registers this activity, sets settings and the
 * fullscreen flag before the superclass runs, and then restores the previous notifier. Any later
 * setContentView fires viewHelper, whose onViewChanged binds five views and calls startLocking.
 * applyWallpaper posts the superclass body to the main thread through LockRunnable, and
 * changeWallpaper sends it to the background executor through LockTask; both tasks come back
 * through the static runSuper helpers.
 */
package com.evrotia.XLLauncher.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.widgets.ChargingBase;
import com.evrotia.XLLauncher.widgets.ClockBase;
import com.evrotia.XLLauncher.widgets.LockScreenView;
import com.evrotia.XLLauncher.widgets.PullDoorView;

public final class LockActivity_ extends LockActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Fired by each setContentView overload, it calls onViewChanged on this activity.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Main-looper handler, so applyWallpaper's posted work always runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public android.view.View findViewById(int id) {
        return super.findViewById(id);
    }

    // Lets LockRunnable reach the superclass implementation from outside this class.
    static void runSuperApplyWallpaper(LockActivity_ activity) {
        activity.superApplyWallpaper();
    }

    // Lets LockTask reach the superclass implementation from outside this class.
    static void runSuperChangeWallpaper(LockActivity_ activity) {
        activity.superChangeWallpaper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier lastViewFactory = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Set before super.onCreate so the superclass can already use settings there.
        settings = new SettingsPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lastViewFactory);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the first back press is routed to onBackPressed by hand, and the event
        // still reaches super.onKeyDown afterwards.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // A view missing from the layout leaves its field null, and startLocking runs only after
        // all five fields are assigned.
        chargingView = (ChargingBase) finder.findViewById(R.id.charging);
        clockView = (ClockBase) finder.findViewById(R.id.clock);
        doorView = (PullDoorView) finder.findViewById(R.id.lockLayout);
        wallpaperView = (ImageView) finder.findViewById(R.id.lockBackground);
        lockView = (LockScreenView) finder.findViewById(R.id.unlockView);

        startLocking();
    }

    @Override
    public final void applyWallpaper() {
        // The superclass body runs later, not before this method returns.
        mainHandler.post(new LockRunnable(this));
    }

    @Override
    public final void changeWallpaper() {
        org.androidannotations.api.BackgroundExecutor.execute(new LockTask(this, "", 0, ""));
    }

    /**
     * Bridges for the tasks, because calling the overrides instead would only schedule the work
     * again.
     */
    private void superApplyWallpaper() {
        super.applyWallpaper();
    }

    private void superChangeWallpaper() {
        super.changeWallpaper();
    }
}
