package com.evrotia.XLLauncher.views;

final class ContactListTask extends org.a.a.b_2 {

	private ContactListActivity_ activity;

	ContactListTask(ContactListActivity_ activity, String serial, int priority,
			String name) {
		super(serial, 0, name);
		this.activity = activity;
	}

	@Override
	public final void a() {
		// Any throwable from the work is handed to the default uncaught-exception handler instead
		// of propagating.
		try {
			ContactListActivity_.access$1100(activity);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
