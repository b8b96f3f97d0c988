/*
 * Binds the SMS compose screen onto SmsComposeActivity using the AndroidAnnotations view notifier.
 * onCreate reads the message strings from resources, runs the parent onCreate with this class
 * registered as the view listener, restores the previous notifier and sets the edit_sms layout.
 * Every setContentView override calls notifyViewChanged, which runs onViewChanged. onViewChanged
 * copies the views into inherited fields, attaches delete, send and long-press listeners where the
 * ids exist, and calls init last.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public final class EditSmsActivity_ extends SmsComposeActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Plain pass-through that also serves the HasViews contract, so this activity can be passed as
     * the finder to onViewChanged.
     */
    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Installs this activity's notifier for the setup and keeps the old one, which is put back
        // after super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier viewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Strings are assigned before super.onCreate, so they are already set when the parent's
        // onCreate runs.
        Resources resources = getResources();
        noNumberText = resources.getString(R.string.onGetPhoneNumberFailed);
        sentText = resources.getString(R.string.onSmsSuccess);
        emptyContentText = resources.getString(R.string.emptySms);
        sendFailedText = resources.getString(R.string.onSmsError);
        emptyPhoneText = resources.getString(R.string.emptyNumber);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Setting the layout triggers the binding in onViewChanged through the overrides below.
        setContentView(R.layout.edit_sms);
    }

    /**
     * Each setContentView variant notifies the injector, so the views are bound whichever form is
     * used to set the layout.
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
        // Only the first Back press, not repeats, calls onBackPressed, and only
        // when the SDK level is below 5; the event still goes to super.
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews finder)
    {
        // The title bar view is stored in the inherited field named sendPanel.
        sendPanel = (TitleBarView) finder.findViewById(R.id.titleBar);
        messageInput = (EditText) finder.findViewById(R.id.message);
        sendButton = (Button) finder.findViewById(R.id.send);
        progressBar = (ProgressBar) finder.findViewById(R.id.progress);
        rootView = finder.findViewById(R.id.rootLayout);
        phoneInput = (EditText) finder.findViewById(R.id.phoneNumber);
        // Each listener is attached only when the layout contains that id; the delete view gets
        // both a click listener and a long-click listener.
        View deleteView = finder.findViewById(R.id.delete);
        if(deleteView != null)
            deleteView.setOnClickListener(new EditSmsDeleteClickListener(this));
        View sendView = finder.findViewById(R.id.send);
        if(sendView != null)
            sendView.setOnClickListener(new EditSmsSendClickListener(this));
        View deleteLongView = finder.findViewById(R.id.delete);
        if(deleteLongView != null)
            deleteLongView.setOnLongClickListener(new EditSmsLongClickListener(this));
		// init runs after every view field above has been assigned.
		this.init();
    }
}
