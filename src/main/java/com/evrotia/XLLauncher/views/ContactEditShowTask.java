package com.evrotia.XLLauncher.views;

/**
 * Posted runnable that reaches the edit activity's superclass work through runSuperBindContact.
 */
final class ContactEditShowTask
        implements Runnable {

    private ContactEditActivity_ activity;

    ContactEditShowTask(ContactEditActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContactEditActivity_.runSuperBindContact(activity);
    }
}
