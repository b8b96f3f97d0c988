/*
 * Runnable that calls the static updateCallLogs with the call-log activity given at construction.
 */
package com.evrotia.XLLauncher.views;

final class CallLogsUpdater
    implements Runnable
{

    CallLogsUpdater(CallLogsActivity_ callsActivity)
    {
        activity = callsActivity;
    }

    @Override
    public final void run()
    {
        CallLogsActivity_.updateCallLogs(activity);
    }

    private CallLogsActivity_ activity;
}
