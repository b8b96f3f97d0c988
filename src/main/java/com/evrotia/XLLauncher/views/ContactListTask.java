/*
 * Background task that runs ContactListActivity_'s superclass showContent through its static
 * bridge. It passes any Throwable to the default uncaught-exception handler instead of letting the
 * executor swallow it.
 */
package com.evrotia.XLLauncher.views;

final class ContactListTask extends org.androidannotations.api.BackgroundExecutor.Task {

	private ContactListActivity_ activity;

	ContactListTask(ContactListActivity_ activity, String serial, int priority,
			String name) {
		super(serial, 0, name);
		this.activity = activity;
	}

	@Override
	public final void execute() {
		try {
			ContactListActivity_.runSuperShowContent(activity);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
