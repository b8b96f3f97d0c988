/*
 * Forwards a click on the view it is attached to into the generated activity's onCall, which dials
 * or opens the number picker.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class ContactDetailClickListener implements View.OnClickListener {

   private ContactDetailActivity_ activity;

   ContactDetailClickListener(ContactDetailActivity_ mainActivity) {
      this.activity = mainActivity;
   }

   @Override
   public final void onClick(View view) {
     activity.onCall();
   }
}
