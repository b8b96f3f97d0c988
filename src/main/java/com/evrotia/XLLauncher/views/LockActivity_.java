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

/**
 * Binds the lock screen views and sends wallpaper work either to the main thread or to a queued
 * task, which then calls back into the superclass.
 */
public final class LockActivity_ extends LockActivity
    implements org.a.a.b.a_2, org.a.a.b.b_2 {

    private final org.a.a.b.c viewHelper = new org.a.a.b.c();

    /**
     * Tied to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // Lets LockRunnable reach the superclass implementation from outside this class.
    static void runUiTask(LockActivity_ activity) {
        activity.superApplyWallpaper();
    }

    // Lets LockTask reach the superclass implementation from outside this class.
    static void runBackgroundTask(LockActivity_ activity) {
        activity.superChangeWallpaper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous value is kept and put back after super.onCreate, so the swap lasts only for
        // the superclass setup.
        org.a.a.b.c lastViewFactory = org.a.a.b.c.a(viewHelper);
        // Set before super.onCreate so the superclass already has settings when it runs.
        settings = new SettingsPreferences(this);
        org.a.a.b.c.a((org.a.a.b.b_2) this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(lastViewFactory);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewHelper.a((org.a.a.b.a_2) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.a((org.a.a.b.a_2) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((org.a.a.b.a_2) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press calls onBackPressed, because held-key repeats have a repeat count
        // above zero. The event still goes to super either way.
        if (org.a.a.c.a() < 5
            && keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void a(org.a.a.b.a_2 finder) {
        chargingView = (ChargingBase) finder.findViewById(R.id.charging);
        clockView = (ClockBase) finder.findViewById(R.id.clock);
        lockLayout = (PullDoorView) finder.findViewById(R.id.lockLayout);
        lockBackground = (ImageView) finder.findViewById(R.id.lockBackground);
        unlockView = (LockScreenView) finder.findViewById(R.id.unlockView);

        // Runs only after every field above is assigned; a view missing from the layout leaves its
        // field null.
        startLocking();
    }

    @Override
    public final void applyWallpaper() {
        // Returns at once; the superclass work runs later on the main thread.
        mainHandler.post(new LockRunnable(this));
    }

    @Override
    public final void changeWallpaper() {
        org.a.a.a_2.a(new LockTask(this, "", 0, ""));
    }

    private void superApplyWallpaper() {
        // Calls the superclass directly, because going through applyWallpaper here would post
        // another runnable instead of doing the work.
        super.applyWallpaper();
    }

    private void superChangeWallpaper() {
        super.changeWallpaper();
    }
}
