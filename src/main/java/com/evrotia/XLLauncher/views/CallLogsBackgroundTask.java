/*
 * Background-executor task that runs the static loadInBackground for one call-log activity. A
 * Throwable thrown there is passed to the default uncaught-exception handler of the thread running
 * the task.
 */
package com.evrotia.XLLauncher.views;

final class CallLogsBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task
{

	CallLogsBackgroundTask(CallLogsActivity_ activity, String id, int delay, String serial) 
	{
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        try
        {
            CallLogsActivity_.loadInBackground(activity);
        }
        catch(Throwable e)
        {
        	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private CallLogsActivity_ activity;
}
