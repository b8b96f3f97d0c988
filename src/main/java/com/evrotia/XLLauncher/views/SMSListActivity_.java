/*
 * Extends the SMS list activity so that list work moves between threads. onCreate registers this
 * activity on viewHelper, sets preferences before super.onCreate, restores the previous notifier,
 * and sets the list layout. That layout's onViewChanged binds the tip stub, list and title bar,
 * then calls initViews. showEmpty posts SmsListRunnable to the main thread and showContent queues
 * SmsLoadTask on the background executor; each comes back through a static helper to the matching
 * superclass body.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public final class SMSListActivity_ extends SmsListActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Each setContentView overload fires it, and it calls onViewChanged on this activity.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Tied to the main looper, so showEmpty can be called from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    // Lets SmsListRunnable reach the superclass implementation from outside this class.
    static void runUiTask(SMSListActivity_ activity) {
        activity.superUpdateList();
    }

    // Lets SmsLoadTask reach the superclass implementation from outside this class.
    static void runBackgroundTask(SMSListActivity_ activity) {
        activity.superLoadList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier lastViewFactory = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Set before super.onCreate so the superclass can read preferences there.
        preferences = new SettingsPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lastViewFactory);
        // viewHelper still holds this activity after the notifier swap is undone, so this call
        // binds the views.
        setContentView(R.layout.sms_list);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK level 5 the first back press goes to onBackPressed by hand, and the event then
        // continues to super.onKeyDown.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder)
    {
        tipStub = (ViewStub) finder.findViewById(R.id.tips);
        finder.findViewById(R.id.newSms);
        // A view missing from the layout leaves its field null.
        listView = (SwipeListView) finder.findViewById(R.id.smsList);
        headerView = (TitleBarView) finder.findViewById(R.id.titleBar);
        // Runs after tipStub, listView and headerView are assigned.
        initViews();
    }

    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("isInbox")) {
            bundle.getBoolean("isInbox");
        }
    }

    @Override
    public final void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent re-reads its extras, but the views are not bound again.
        loadIntentExtras();
    }

    @Override
    public final void showEmpty()
    {
        // Returns at once, and the list updates later on the main thread.
        mainHandler.post(new SmsListRunnable(this));
    }

    @Override
    public final void showContent()
    {
        // Loading leaves the caller's thread, and SmsLoadTask reaches super.showContent through
        // runBackgroundTask.
        org.androidannotations.api.BackgroundExecutor.execute(new SmsLoadTask(this, "", 0, ""));
    }

    private void superUpdateList() {
        // Calls the superclass directly, because going through showEmpty would post another
        // runnable instead of doing the work.
        super.showEmpty();
    }

    private void superLoadList() {
        // Calls the superclass directly, because going through showContent would queue another task
        // instead of loading.
        super.showContent();
    }
}
