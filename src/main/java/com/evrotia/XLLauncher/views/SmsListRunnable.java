package com.evrotia.XLLauncher.views;

/**
 * Runs the list update of SmsListActivity when run. Holds the activity until then.
 */
final class SmsListRunnable implements Runnable {

    private SMSListActivity_ activity;

    SmsListRunnable(SMSListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SMSListActivity_.runUiTask(activity);
    }
}
