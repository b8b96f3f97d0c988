/*
 * Executes through the background executor by calling runBackgroundTask with the held activity.
 * Any Throwable is handed to the default uncaught-exception handler instead of propagating out of
 * execute.
 */
package com.evrotia.XLLauncher.views;

/**
 * Task that runs the list load of SmsListActivity.
 */
final class SmsLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {

    private SMSListActivity_ activity;

    SmsLoadTask(SMSListActivity_ activity, String name, int priority,
                String str) {
        super(name, 0, str);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        try {
            SMSListActivity_.runBackgroundTask(activity);
        } catch (Throwable e) {
            // The throwable is passed to the handler rather than rethrown.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }
}
