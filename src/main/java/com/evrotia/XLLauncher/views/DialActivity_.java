/*
 * Subclasses DialActivity to fill two message strings from resources, then bind the dial screen's
 * views and input handlers once the layout is set. onCreate registers the activity with its own
 * OnViewChangedNotifier, which is current only during super.onCreate, so the final setContentView
 * calls onViewChanged. There the tip, dial, delete and back views get click listeners, and delete
 * also gets a long-click listener. The input field gets a text watcher and a touch listener.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.widgets.AutofitTextView;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialActivity_
    extends DialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this activity as its registered listener; every setContentView overload notifies it.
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
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        // Both strings are set before super.onCreate, so superclass code in onCreate can already
        // use them.
        emptyPhoneMsg = resources.getString(com.evrotia.XLLauncher.R.string.phoneEmptyToast);
        addContactHint = resources.getString(com.evrotia.XLLauncher.R.string.addToContact);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Fires onViewChanged through the overload below, because injector has this activity
        // registered.
        setContentView(com.evrotia.XLLauncher.R.layout.dial);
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
        addContactIcon = (ImageView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.dialTipIcon);
        inputField = (TextView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.input);
        viewfinder.findViewById(com.evrotia.XLLauncher.R.id.dialTip);
        viewfinder.findViewById(com.evrotia.XLLauncher.R.id.delete);
        hintView = (AutofitTextView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.dialTipText);
        // Each click listener is attached only when its view exists in the layout.
        Object obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.dialTip);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new DialClickListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.dial_button);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new DialOkListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.delete);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new DialDeleteListener(this));
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.backButton);
        if(obj != null)
            ((View) (obj)).setOnClickListener(new DialBackListener(this));
        // The delete view has both a click listener and a separate long-click listener.
        obj = viewfinder.findViewById(com.evrotia.XLLauncher.R.id.delete);
        if(obj != null)
            ((View) (obj)).setOnLongClickListener(new DialLongClickListener(this));
        // The watcher receives the same TextView it observes.
        obj = (TextView)viewfinder.findViewById(com.evrotia.XLLauncher.R.id.input);
        if(obj != null)
            ((TextView) (obj)).addTextChangedListener(new DialTextWatcher(this, ((TextView) (obj))));
        // Uses the inputField set above without a null check, so the dial layout must contain the
        // input view.
        inputField.setOnTouchListener(new HideKeyboardListener(this));
    }
}
