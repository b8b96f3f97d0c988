package com.evrotia.XLLauncher.views;

/**
 * Posted runnable that reaches the list activity's superclass work through runSuperShowEmpty.
 */
final class ContactListShowTask
        implements Runnable {

    private ContactListActivity_ activity;

    ContactListShowTask(ContactListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContactListActivity_.runSuperShowEmpty(activity);
    }
}
