/*
 * Routes each click on the view it is set on to the activity's onSms, ignoring which view was
 * clicked.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class ContactDetailSmsListener implements View.OnClickListener {

	private ContactDetailActivity_ activity;

	ContactDetailSmsListener(ContactDetailActivity_ p) {
		this.activity = p;
	}

	@Override
	public void onClick(View arg0) {
		activity.onSms();
	}

}
