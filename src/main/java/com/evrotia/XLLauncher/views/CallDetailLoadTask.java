/*
 * Background-executor task that runs the static loadCallLogDetails for one detail activity. Any
 * Throwable thrown there goes to the thread's default uncaught-exception handler rather than
 * staying inside the executor.
 */
package com.evrotia.XLLauncher.views;

final class CallDetailLoadTask extends org.androidannotations.api.BackgroundExecutor.Task
{

	CallDetailLoadTask(CallLogsDetialActivity_ activity, String id, int delay, String serial) 
	{
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        try
        {
            CallLogsDetialActivity_.loadCallLogDetails(activity);
        }
        catch(Throwable e)
        {
        	 Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private CallLogsDetialActivity_ activity;
}
