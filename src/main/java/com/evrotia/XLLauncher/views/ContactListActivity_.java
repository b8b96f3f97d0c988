/*
 * Subclasses ContactListActivity to read the phone mode from the intent, bind the search box and
 * list, and run showEmpty and showContent on set threads. onCreate loads the ACTION_MODE extra
 * before super.onCreate and registers with its own OnViewChangedNotifier, which is current only
 * while super.onCreate runs. The setContentView that follows fires onViewChanged, which wires item
 * clicks and search text changes and then calls initViews. showEmpty is posted to the main looper
 * and showContent runs on BackgroundExecutor. Each task calls back through a static runSuper
 * method.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.widgets.TitleBarView;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactListActivity_
    extends ContactListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Created on the main looper in the constructor; only showEmpty uses it.
     */
    private Handler handler;

    @Override
    public android.view.View findViewById(int id)
    {
        return super.findViewById(id);
    }

    public ContactListActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    // Lets the posted task run the superclass implementation.
    static void runSuperShowEmpty(ContactListActivity_ activity)
    {
        activity.superShowEmpty();
    }

    // Lets the background task run the superclass implementation.
    static void runSuperShowContent(ContactListActivity_ activity)
    {
        activity.superShowContent();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so phoneMode is already set when the superclass's onCreate
        // code runs.
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        setContentView(com.evrotia.XLLauncher.R.layout.contact_list);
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
        // Auto-repeats of the back key are ignored. Super still handles the key.
        if(SdkVersionHelper.getSdkInt() < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void onViewChanged(HasViews viewfinder)
    {
        AdapterView adapterview;
        searchBox = (EditText)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.searchText);
        listView = (ListView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.contactList);
        titleBar = (TitleBarView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.titleBar);
        // The contactList view is looked up twice: as a ListView for the field and as an
        // AdapterView for the item listener. The listener is skipped if the view is missing.
        adapterview = (AdapterView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.contactList);
        if(adapterview != null)
            adapterview.setOnItemClickListener(new ContactListItemClickListener(this));
        TextView textview = (TextView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.searchText);
        // The watcher gets the same TextView it is attached to.
        if(textview != null)
            textview.addTextChangedListener(new ContactSearchWatcher(this, textview));
        // initViews runs after both listeners are attached.
        initViews();
    }

    private void loadIntentExtras()
    {
        android.os.Bundle bundle = getIntent().getExtras();
        // phoneMode keeps its current value when there are no extras or no ACTION_MODE key.
        if(bundle != null && bundle.containsKey("ACTION_MODE"))
            phoneMode = bundle.getString("ACTION_MODE");
    }

    @Override
    public final void setIntent(Intent intent)
    {
        // Must come before loadIntentExtras so that getIntent returns the new intent.
        super.setIntent(intent);
        loadIntentExtras();
    }

    @Override
    public final void showEmpty()
    {
        // The superclass showEmpty runs later on the main thread, not on the caller's thread.
        handler.post(new ContactListShowTask(this));
    }

    @Override
    public final void showContent()
    {
        // Returns at once; the superclass showContent runs on a BackgroundExecutor thread.
        BackgroundExecutor.execute(new ContactListTask(this, "", 0, ""));
    }

    private void superShowEmpty()
    {
        // Reached through runSuperShowEmpty. Calling showEmpty here would post another task each
        // time instead of doing the work.
        super.showEmpty();
    }

    private void superShowContent()
    {
        super.showContent();
    }
}
