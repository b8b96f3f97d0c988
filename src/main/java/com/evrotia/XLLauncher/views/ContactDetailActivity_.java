/*
 * Subclasses ContactDetailActivity to fill its message strings from resources, read the contact
 * key from the launching intent, and bind views and click listeners once the layout is set.
 * onCreate loads the strings and intent extras before super.onCreate. It then registers the
 * activity with its own OnViewChangedNotifier, which is current only while super.onCreate runs.
 * Each setContentView overload fires that notifier, so onViewChanged looks up the views, attaches
 * the call, message, delete, star and edit listeners, and then calls refresh. A later setIntent
 * reloads the contact key.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.XLLauncher.widgets.IconButton;
import com.evrotia.XLLauncher.widgets.TitleBarView;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactDetailActivity_
    extends ContactDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this activity as its registered listener, and each setContentView overload notifies it,
     * so the view fields are bound again whenever the content view changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        // replaceNotifier makes injector the current notifier and returns the previous one. The
        // previous one is restored after super.onCreate, so registrations made outside this window
        // go to that notifier rather than to injector.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        confirmText = resources.getString(com.evrotia.XLLauncher.R.string.confirm_dialog_ok);
        errorText = resources.getString(com.evrotia.XLLauncher.R.string.onStarError);
        cancelText = resources.getString(com.evrotia.XLLauncher.R.string.confirm_dialog_cancel);
        emptyPhoneMsg = resources.getString(com.evrotia.XLLauncher.R.string.phoneEmptyToast);
        unstarredMsg = resources.getString(com.evrotia.XLLauncher.R.string.onUnStar);
        starredMsg = resources.getString(com.evrotia.XLLauncher.R.string.onStarred);
        dialogTitle = resources.getString(com.evrotia.XLLauncher.R.string.delete_dialog_title);
        dialogMessage = resources.getString(com.evrotia.XLLauncher.R.string.contact_delete_dialog_msg);
        // Runs before super.onCreate, so contactKey and the message strings are already set when
        // the superclass's onCreate code runs.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Runs after the notifier is restored but still reaches onViewChanged, because the
        // overloads below notify injector directly.
        setContentView(com.evrotia.XLLauncher.R.layout.contact_detail);
    }

    @Override
    public final void setContentView(int i)
    {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    // Routes the back key to onBackPressed on SDK versions below 5.
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // A repeat count of 0 skips auto-repeats. Super still
        // handles the key afterwards.
        if(SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        // The starred view is stored in actionButton here and also gets the star listener further
        // down.
        actionButton = (IconButton)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.starred);
        phoneContainer = (LinearLayout)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.phoneList);
        avatarView = (ImageView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.avatar);
        viewfinder.findViewById(com.evrotia.XLLauncher.R.id.phoneScrollView);
        viewfinder.findViewById(com.evrotia.XLLauncher.R.id.phoneNumber);
        titleBar = (TitleBarView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.titleBar);
        Object obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.call);
        // Each listener is attached only if the layout has that id, so a layout without one of
        // these buttons just skips it.
        if(obj != null)
            ((View) (obj)).setOnClickListener(new ContactDetailClickListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.sendMessage);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new ContactDetailSmsListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.delete);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new ContactDetailDeleteListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.starred);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new ContactDetailStarListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.edit);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new ContactDetailEditListener(this));
        // refresh runs last, after every view field and listener is in place.
        refresh();
    }

    private void loadIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        // contactKey keeps its current value when the intent has no extras or lacks this key.
        if(bundle != null && bundle.containsKey("CONTACT_KEY_DATA_NAME"))
            contactKey = bundle.getString("CONTACT_KEY_DATA_NAME");
    }

    @Override
    public final void setIntent(Intent intent)
    {
        // super.setIntent must run first so that getIntent inside loadIntentExtras returns the new
        // intent.
        super.setIntent(intent);
        loadIntentExtras();
    }
}
