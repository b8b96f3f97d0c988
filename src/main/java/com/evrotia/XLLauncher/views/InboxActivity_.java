package com.evrotia.XLLauncher.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.XLLauncher.R;

/**
 * Adds view binding to SmsManageActivity. The layout is set after super.onCreate returns.
 */
public final class InboxActivity_ extends SmsManageActivity
    implements org.a.a.b.a_2, org.a.a.b.b_2
{
    private final org.a.a.b.c injector = new org.a.a.b.c();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        org.a.a.b.c viewInjector = org.a.a.b.c.a(injector);
        org.a.a.b.c.a((org.a.a.b.b_2) this);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(viewInjector);
        // Setting the inbox layout triggers a() through the overrides below.
        setContentView(R.layout.inbox);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        injector.a((org.a.a.b.a_2) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        injector.a((org.a.a.b.a_2) this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        injector.a((org.a.a.b.a_2) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back on the first press only, when org.a.a.c.a() is below 5; the event is still passed
        // on.
        if(org.a.a.c.a() < 5 && (keyCode == 4 && event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Attaches click handlers to the inbox, write and clear views that exist in the layout.
     */
    @Override
    public final void a(org.a.a.b.a_2 finder)
    {
        finder.findViewById(R.id.inbox);
        finder.findViewById(R.id.write);
        View inboxView = finder.findViewById(R.id.inbox);
        if(inboxView != null)
            inboxView.setOnClickListener(new InboxFirstClickListener(this));
        View writeView = finder.findViewById(R.id.write);
        if(writeView != null)
            writeView.setOnClickListener(new InboxSecondClickListener(this));
        View clearView = finder.findViewById(R.id.clear);
        if(clearView != null)
            clearView.setOnClickListener(new InboxThirdClickListener(this));
    }
}
