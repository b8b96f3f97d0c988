/*
 * Extends the SMS conversation activity with view binding and intent reading. onCreate registers
 * this activity on viewHelper and stores three message strings and threadAddress (from the SMS_KEY
 * extra), all before super.onCreate. It then restores the previous notifier and sets the
 * conversation layout. That call fires onViewChanged, which binds five views, gives the send view
 * its click listener, and then calls init.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public final class SMSDetialActivity_ extends SmsConversationActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Each setContentView overload fires it, and it calls onViewChanged on this activity.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier lastViewFactory = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        resources.getString(R.string.emptyNumber);
        // Strings are read before super.onCreate so they are ready whenever the superclass needs
        // them.
        emptyText = resources.getString(R.string.emptySms);
        sendFailedText = resources.getString(R.string.onSmsError);
        sentText = resources.getString(R.string.onSmsSuccess);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lastViewFactory);
        // viewHelper still holds this activity after the notifier swap is undone, so this call
        // binds the views.
        setContentView(R.layout.sms_detial_list);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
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
        // The send view is bound as sendButton and also gets the click listener below.
        sendButton = (ImageView) finder.findViewById(R.id.send);
        messageList = (ListView) finder.findViewById(R.id.smsDetialList);
        progressBar = (ProgressBar) finder.findViewById(R.id.progress);
        contactView = (TitleBarView) finder.findViewById(R.id.titleBar);
        messageInput = (EditText) finder.findViewById(R.id.newContent);
        View view = finder.findViewById(R.id.send);
        if (view != null)
        {
            view.setOnClickListener(new SmsDetailClickListener(this));
        }
        // init runs after every field is assigned; a view missing from the layout leaves its field
        // null.
        init();
    }

    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without an SMS_KEY extra, threadAddress keeps its current value.
        if (bundle != null && bundle.containsKey("SMS_KEY")) {
            // getString yields null if SMS_KEY holds a non-string value.
            threadAddress = bundle.getString("SMS_KEY");
        }
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent updates threadAddress, but init is not run again.
        loadIntentExtras();
    }
}
