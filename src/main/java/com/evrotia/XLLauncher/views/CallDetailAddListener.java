/*
 * Click listener that ignores which view was clicked and calls openEditor on the activity it was
 * built with.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class CallDetailAddListener
    implements android.view.View.OnClickListener
{

    CallDetailAddListener(CallLogsDetialActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openEditor();
    }

    private CallLogsDetialActivity_ activity;
}
