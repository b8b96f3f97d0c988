package com.evrotia.XLLauncher.views;

/**
 * Calls activity.loadData() when run. Holds the activity until then.
 */
final class SmsListRunnable implements Runnable {

    private SMSListActivity_ activity;

    SmsListRunnable(SMSListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadData();
    }
}
