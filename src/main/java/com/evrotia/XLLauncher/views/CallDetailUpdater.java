/*
 * Runnable that holds a detail activity and a list of records, then hands both to the static
 * showCallLogs when it runs.
 */
package com.evrotia.XLLauncher.views;

import java.util.List;

final class CallDetailUpdater
    implements Runnable
{

    CallDetailUpdater(CallLogsDetialActivity_ activity, List records)
    {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public final void run()
    {
        CallLogsDetialActivity_.showCallLogs(activity, records);
    }

    private CallLogsDetialActivity_ activity;
    private List records;
}
