package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Forwards every click to the activity's confirmDelete, whatever the view.
 */
final class ContactDetailDeleteListener implements View.OnClickListener {
	private ContactDetailActivity_ activity;

	ContactDetailDeleteListener(ContactDetailActivity_ p) {
		this.activity = p;
	}

	@Override
	public void onClick(View arg0) {
		activity.confirmDelete();
	}

}
