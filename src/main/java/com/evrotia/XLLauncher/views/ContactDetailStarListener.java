/*
 * Routes each click to the activity's toggleStarred; the clicked view itself is not examined.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class ContactDetailStarListener implements View.OnClickListener {

	private ContactDetailActivity_ activity;

	ContactDetailStarListener(ContactDetailActivity_ p) {
		this.activity = p;
	}

	@Override
	public void onClick(View arg0) {
		activity.toggleStarred();
	}

}
