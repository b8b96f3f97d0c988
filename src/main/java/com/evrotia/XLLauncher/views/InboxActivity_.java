/*
 * Binds the inbox screen onto SmsManageActivity. onCreate registers this class with the view
 * notifier, runs the parent onCreate, restores the previous notifier and sets the inbox layout.
 * That call goes through the setContentView overrides, which call notifyViewChanged and so run
 * onViewChanged. onViewChanged attaches the open, write and clear click listeners to the inbox,
 * write and clear views when they are present.
 */
package com.evrotia.XLLauncher.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.XLLauncher.R;

public final class InboxActivity_ extends SmsManageActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Plain pass-through, so this activity can act as the HasViews finder.
     */
    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this activity's notifier while the parent's onCreate runs, then restores the
        // old one.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Setting the inbox layout triggers onViewChanged through the overrides below.
        setContentView(R.layout.inbox);
    }

    /**
     * All three setContentView variants notify the injector, so listeners are attached however the
     * layout is set.
     */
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
        finder.findViewById(R.id.inbox);
        finder.findViewById(R.id.write);
        // A listener is only attached when the id is present in the current layout.
        View inboxView = finder.findViewById(R.id.inbox);
        if(inboxView != null)
            inboxView.setOnClickListener(new InboxOpenClickListener(this));
        View writeView = finder.findViewById(R.id.write);
        if(writeView != null)
            writeView.setOnClickListener(new InboxWriteClickListener(this));
        View clearView = finder.findViewById(R.id.clear);
        if(clearView != null)
            clearView.setOnClickListener(new InboxClearClickListener(this));
    }
}
