/*
 * Title bar listener for the SMS compose screen. Closing finishes the activity. The action opens
 * the contact list in GET_CONTACT_PHONE mode with request code 0, which
 * SmsComposeActivity.onActivityResult handles.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;

import com.evrotia.XLLauncher.widgets.TitleBarListener;

final class ContactPickListener implements TitleBarListener {

  private SmsComposeActivity activity;

  ContactPickListener(SmsComposeActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClose() {
    activity.finish();
  }

  @Override public final void onAction() {
    Intent intent = new Intent(activity, ContactListActivity_.class);
    intent.putExtra("ACTION_MODE", "GET_CONTACT_PHONE");
    activity.startActivityForResult(intent, 0);
  }
}
