/*
 * Subclasses ContactEditActivity to fill its strings and photo size from resources, bind its views
 * and listeners, and run two methods on set threads. onCreate loads the resources before
 * super.onCreate and registers the activity with its own OnViewChangedNotifier, which is current
 * only during super.onCreate. The final setContentView triggers onViewChanged, which wires the
 * avatar, star, cancel and save clicks and then calls handleIntent. loadContact runs on
 * BackgroundExecutor and bindContact is posted to the main looper. Each goes through a task that
 * calls back into a static runSuper method to reach the superclass code.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrotia.XLLauncher.widgets.IconButton;
import com.evrotia.XLLauncher.widgets.TitleBarView;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactEditActivity_
    extends ContactEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this activity as its registered listener; each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Bound to the main looper in the constructor, so the task that bindContact posts always runs
     * on the UI thread, whichever thread calls it.
     */
    private Handler handler;

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    public ContactEditActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    // Lets the posted task run the superclass implementation.
    static void runSuperBindContact(ContactEditActivity_ activity)
    {
        activity.superBindContact();
    }

    // Lets the background task run the superclass implementation.
    static void runSuperLoadContact(ContactEditActivity_ activity, String s)
    {
        activity.superLoadContact(s);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        loadFailedMsg = resources.getString(com.evrotia.XLLauncher.R.string.onLoadPhotoFailed);
        saveFailedMsg = resources.getString(com.evrotia.XLLauncher.R.string.onSaveContactError);
        emptyPhoneMsg = resources.getString(com.evrotia.XLLauncher.R.string.phoneEmptyToast);
        chooserTitle = resources.getString(com.evrotia.XLLauncher.R.string.photo_choose_title);
        clearAvatarText = resources.getString(com.evrotia.XLLauncher.R.string.confirm_dialog_ok);
        saveSuccessMsg = resources.getString(com.evrotia.XLLauncher.R.string.onSaveContactOk);
        editTitle = resources.getString(com.evrotia.XLLauncher.R.string.modifyContact);
        clearDialogTitle = resources.getString(com.evrotia.XLLauncher.R.string.delete_dialog_title);
        emptyNameMsg = resources.getString(com.evrotia.XLLauncher.R.string.nameEmptyToast);
        clearDialogMessage = resources.getString(com.evrotia.XLLauncher.R.string.photo_delete_dialog_msg);
        cancelText = resources.getString(com.evrotia.XLLauncher.R.string.confirm_dialog_cancel);
        addTitle = resources.getString(com.evrotia.XLLauncher.R.string.addContact);
        resources.getStringArray(com.evrotia.XLLauncher.R.array.pickPhoto);
        // photoSize is read as an integer resource before super.onCreate, so superclass code in
        // onCreate can already use it.
        photoSize = resources.getInteger(com.evrotia.XLLauncher.R.integer.photo_side);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Triggers onViewChanged through the setContentView overload below, because the activity
        // was registered with injector above.
        setContentView(com.evrotia.XLLauncher.R.layout.contact_edit);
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
        // handles the key.
        if(SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        phoneList = (ListView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.phoneList);
        nameEdit = (EditText)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.contactName);
        titleBar = (TitleBarView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.titleBar);
        avatarView = (ImageView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.photo);
        actionIcon = (ImageView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.manipulateIcon);
        starButton = (IconButton)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.starred);
        // The photo and manipulateIcon views get separate listeners, and each is attached only
        // when that view exists in the layout.
        Object obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.photo);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new AvatarPickListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.manipulateIcon);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new AvatarPickAltListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.starred);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new StarToggleListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.cancel);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new CancelClickListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.save);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new SaveClickListener(this));
        // handleIntent is called after all view fields and listeners are set, so it can rely on
        // them. It runs again whenever the content view is replaced.
        handleIntent();
    }

    @Override
    public final void bindContact()
    {
        // Returns at once. The superclass bindContact runs later on the main thread through
        // ContactEditShowTask, so its body runs on the UI thread even when called from a
        // background task.
        handler.post(new ContactEditShowTask(this));
    }

    @Override
    public final void loadContact(String s)
    {
        // Returns at once. The superclass loadContact runs with s on a BackgroundExecutor thread,
        // not on the caller's thread.
        BackgroundExecutor.execute(new ContactEditLoadTask(this, "", 0, "", s));
    }

    private void superBindContact()
    {
        // Reached through runSuperBindContact. Calling bindContact here would hit the override
        // above and post another task instead of doing the work.
        super.bindContact();
    }

    private void superLoadContact(String s)
    {
        // Reached through runSuperLoadContact. Calling loadContact instead would queue yet another
        // background task.
        super.loadContact(s);
    }
}
