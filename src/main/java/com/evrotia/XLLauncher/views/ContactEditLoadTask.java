/*
 * Background task that, when the executor runs it, calls ContactEditActivity_.runSuperLoadContact
 * with the stored activity and action, and hands any Throwable to the default uncaught-exception
 * handler instead of letting it escape execute.
 */
package com.evrotia.XLLauncher.views;

final class ContactEditLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {

    private ContactEditActivity_ activity;

    private String action;

    ContactEditLoadTask(ContactEditActivity_ activity, String cancelCode, int executorSrc, String name, String action) {
        super(cancelCode, 0, name);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void execute() {
        try {
            ContactEditActivity_.runSuperLoadContact(activity, action);
        } catch (Throwable throwable1) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable1);
        }
    }
}
