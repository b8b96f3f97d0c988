/*
 * Bound to one CallLogsDetialActivity_ instance; the clicked view is ignored, so every view it is
 * set on triggers the same call action.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Click listener that forwards to the activity's onCallClick.
 */
final class CallDetailCallListener
    implements android.view.View.OnClickListener
{

    CallDetailCallListener(CallLogsDetialActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onCallClick();
    }

    private CallLogsDetialActivity_ activity;
}
