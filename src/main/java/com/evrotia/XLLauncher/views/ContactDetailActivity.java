/*
 * Looks up a contact by contactKey through ContactManager and fills the title bar, avatar, star
 * button and one tappable row per number. It then lets the user call, text, star, edit or delete
 * that contact. bindContact runs on every resume and on refresh: it replaces contact, rebuilds the
 * rows, and finishes the activity when the key no longer resolves. Call and SMS go straight to a
 * single number, or else through a cached picker whose mode is kept in namedSms and read later by
 * onClick. Starring and deleting post an event on the default EventBus once ContactManager returns
 * without throwing.
 */
package com.evrotia.XLLauncher.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.model.CallItem;
import com.evrotia.XLLauncher.model.ContactItem;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.ConfirmDialog;
import com.evrotia.XLLauncher.widgets.ConfirmDialogListener;
import com.evrotia.XLLauncher.widgets.IconButton;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.util.Iterator;

/**
 * Shows one contact by lookup key, with its avatar and phone numbers, and offers call, SMS, star,
 * edit and delete. onConfirm and onCancel answer the delete confirmation dialog.
 */
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener, ConfirmDialogListener {

   TitleBarView titleBar;

   ImageView avatarView;

   LinearLayout phoneContainer;

   IconButton actionButton;

   /**
    * Lookup key that bindContact reads on every call. Nothing in this class assigns it, so it must
    * be set before the first onResume or refresh.
    */
   String contactKey;

   /**
    * None of these texts is assigned in this class. The delete-dialog texts are read only once,
    * when the dialog is first built, so later changes to them do not reach an existing dialog.
    */
   String starredMsg;
   String unstarredMsg;
   String dialogTitle;
   String dialogMessage;
   String errorText;
   String confirmText;
   String cancelText;
   String emptyPhoneMsg;
   /**
    * Replaced by each bindContact. Every action method except openContactEditor dereferences it
    * without a null check, so they depend on a successful bind.
    */
   private IndexedItem contact = null;
   /**
    * Used only for lookup; toggleStarred and onConfirm each create their own ContactManager
    * instead of using this one.
    */
   private ContactManager contactManager = new ContactManager();
   /**
    * Cached pickers are reused between taps. onResume nulls both, so each picker is rebuilt on its
    * next use.
    */
   private Dialog callDialog = null;
   private Dialog smsDialog = null;
   private ConfirmDialog confirmDialog = null;
   // true when a number picked from the dialog opens an SMS instead of a call
   private boolean namedSms = false;

   /**
    * Re-runs the bind without a resume. Unlike onResume, it leaves open or cached pickers in
    * place, so they still reflect the numbers from before.
    */
   public final void refresh() {
      this.bindContact();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Rebinds before touching the dialogs. If the contact is gone, finish is requested here, but
      // the dialog cleanup below still runs.
      this.bindContact();
      // Closes any picker left open, so none stays over the rebound screen, and lets the pickers go,
      // so the next tap builds them from the rebound contact's numbers.
      dismissDialog(callDialog);
      dismissDialog(smsDialog);
      callDialog = null;
      smsDialog = null;
   }

   /**
    * Null-safe: does nothing for a dialog that was never built or is already hidden.
    */
   private static void dismissDialog(Dialog dialog) {
      if(dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }
   }

   private void bindContact() {
      // A null result finishes the activity and skips every view update in the else branch.
      this.contact = this.contactManager.findContactByLookupKey(contactKey);
      if(contact == null)
         finish();
      else {
         String name = this.contact.getDisplayName();
         this.titleBar.setTitle(name);
         Drawable icon = contact.loadIcon(this);
         if(icon != null)
            this.avatarView.setImageDrawable(icon);
         else
            this.avatarView.setImageResource(R.drawable.avatar_default);
         this.updateStarButton(contact.getRank());
         // Clearing first keeps repeated binds from stacking duplicate rows.
         this.phoneContainer.removeAllViews();
         // Sizes are in pixels from getDimension. A lone number gets the larger dp_25 size, two or
         // more get dp_15, and with no aliases the loop adds no rows.
         float textSize = this.getResources().getDimension(R.dimen.dp_15);
         if(this.contact.getAliases().size() == 1)
            textSize = this.getResources().getDimension(R.dimen.dp_25);
         Iterator i = this.contact.getAliases().iterator();
         while(i.hasNext()) {
            // The raw iterator is cast per element, so every alias must be a String.
            String number = (String)i.next();
            TextView item = createPhoneView(this, this, number, textSize);
            this.phoneContainer.addView(item);
         }
      }
   }

   final void onCall() {
      // Two or more numbers open the call picker. Otherwise getFirstAlias is dialed directly, and
      // dial turns a null or empty value into the emptyPhoneMsg toast.
      if(hasMultipleNumbers())
         callDialog = showDialog(callDialog, false);
      else
         dial(contact.getFirstAlias());
   }

   // Shows the number picker; the flag decides what a picked number does
   private Dialog showDialog(Dialog dialog, boolean named) {
      // The flag stays set after the picker closes, so any later click reaching onClick keeps this
      // mode until showDialog runs again.
      this.namedSms = named;
      // The dialog is built from the contact at that moment, and reused on later taps until a resume
      // rebinds the contact.
      if(dialog == null)
         dialog = com.baidu.stat.StatUtils.buildDialog(this.contact, this, this);
      // The dialog is returned so that onCall and onSms can store it back in their own field; that
      // store is what makes the cache work.
      dialog.show();
      return dialog;
   }

   final void onSms() {
      // Same split as onCall, but a single number opens the SMS editor with the display name
      // attached.
      if(hasMultipleNumbers())
         this.smsDialog = this.showDialog(this.smsDialog, true);
      else
         openSms(this.contact.getFirstAlias(), this.contact.getDisplayName());
   }

   private boolean hasMultipleNumbers() {
      // Null aliases count as "not multiple", so the callers fall back to getFirstAlias.
      return this.contact.getAliases() != null && this.contact.getAliases().size() > 1;
   }

   @Override
   public void onClick(View view) {
      // The clicked view must be a TextView whose text is the number. Rows from createPhoneView
      // qualify and send their taps here, so a row tap follows namedSms as the last showDialog
      // left it; namedSms starts false, so rows dial until the SMS picker has been shown.
      CharSequence num = ((TextView)view).getText();
      if(namedSms)
         openSms(num, contact.getDisplayName());
      else
         dial(num);
   }

   private void openSms(CharSequence number, String name) {
      Bundle params = new Bundle();
      // A null or empty number still opens the editor, but with no name or receiver extras. The
      // SMS_SPECIFIC_RECEIVER action is set either way.
      if(number != null && !number.equals("")) {
         params.putString("name", name);
         params.putString("receiver", number.toString());
      }
      Intent intent = new Intent(this, EditSmsActivity_.class);
      intent.putExtras(params);
      intent.setAction("SMS_SPECIFIC_RECEIVER");
      startActivity(intent);
   }

   final void toggleStarred() {
      // The button is disabled for the duration and re-enabled after either success or failure.
      this.actionButton.setClickable(false);
      String toastMsg;
      int rank;
      // Only rank 1 counts as starred; any other rank becomes 1. Example: rank 0 calls
      // setStarred(..., 1), shows starredMsg and switches the button to the starred look.
      if (contact.getRank() == 1) {
         toastMsg = unstarredMsg;
         rank = 0;
      } else {
         toastMsg = starredMsg;
         rank = 1;
      }
      try {
         // The subtitle serves as the contact key here, as it does in onConfirm and
         // openContactEditor. The local rank, toast and button change only if this call does not
         // throw.
         new ContactManager().setStarred(this, contact.getSubtitle(), rank);
         contact.setRank(rank);
         showToast(toastMsg);
         updateStarButton(rank);
         // A new, empty ContactItem is posted as a change signal on the default EventBus.
         de.greenrobot.event.EventBus.getDefault().post(new ContactItem());
      } catch (Exception e) {
         showToast(errorText);
         CommonUtils.logException(e);
      }
      this.actionButton.setClickable(true);
   }

   /**
    * The dialog is built once and reused. This activity is its listener, so confirming lands in
    * onConfirm.
    */
   final void confirmDelete() {
      // The dialog is created lazily and reused for the rest of the activity's life.
      if(this.confirmDialog == null) {
         this.confirmDialog = new ConfirmDialog(this);
         this.confirmDialog.setTitleText(dialogTitle).setMessageText(dialogMessage);
         this.confirmDialog.setButtons(confirmText, cancelText, this);
      }
      this.confirmDialog.show();
   }

   final void openContactEditor() {
      // Does nothing when no contact is bound; otherwise the subtitle is passed as the contact_key
      // extra.
      if(this.contact != null) {
         Bundle params = new Bundle();
         params.putString("contact_key", this.contact.getSubtitle());
         Intent intent = new Intent(this, ContactEditActivity_.class);
         intent.setAction("CONTACT_EDIT_ACTION");
         intent.putExtras(params);
         this.startActivity(intent);
      }
   }

   @Override
   public final void onConfirm() {
      try {
         // Builds a fresh IndexedItem holding only the subtitle, the aliases and the first alias
         // as its name, and hands that item to deleteContact rather than the bound contact.
         ContactManager cm = new ContactManager();
         String lookupKey = this.contact.getSubtitle();
         IndexedItem item = new IndexedItem();
         item.setSubtitle(lookupKey);
         item.setAliases(this.contact.getAliases());
         item.setName(this.contact.getFirstAlias());
         cm.deleteContact(item, this);
         // Reached only when deleteContact returns normally; the CallItem is posted before the
         // screen closes.
         de.greenrobot.event.EventBus.getDefault().post(new CallItem());
         this.finish();
      } catch (Exception ex) {
         CommonUtils.logException(ex);
      }
   }

   /**
    * Cancelling the delete needs no work in this activity.
    */
   @Override
   public final void onCancel() {
   }

   /**
    * Builds one tappable number row; the same listener receives its clicks. textSize is in pixels,
    * as getDimension gives it.
    */
   public static TextView createPhoneView(View.OnClickListener listener, Context context, String number, float textSize) {
      TextView textView = new TextView(context);  
      // Left padding of dp_20 in pixels, with none on the other sides.
      textView.setPadding((int) context.getResources().getDimension(R.dimen.dp_20), 0, 0, 0);  
      textView.setGravity(Gravity.CENTER_VERTICAL);  
      textView.setSingleLine();  
      // The PX unit matches the pixel value that bindContact gets from getDimension, so no second
      // scaling happens.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);  
      textView.setIncludeFontPadding(false);  
      textView.setClickable(true);  
      textView.setBackgroundResource(R.drawable.phone_selector);  
      textView.setTextColor(Color.BLACK);  
      textView.setText(number);  
      textView.setOnClickListener(listener);  
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
      // A 5dp left margin and a 5dp bottom margin, converted to pixels with dip2pixel, separate
      // stacked rows.
      params.setMargins(com.androidquery.util.AQUtility.dip2pixel(context, 5.0F), 0, 0, com.androidquery.util.AQUtility.dip2pixel(context, 5.0F));  
      textView.setLayoutParams(params);  
      return textView;
   }

   /**
    * ACTION_CALL places the call without a confirm step. A null or empty number shows the
    * emptyPhoneMsg toast instead.
    */
   private void dial(CharSequence number) {
      if(number != null && !number.equals("")) {
         // ACTION_CALL needs the CALL_PHONE permission at runtime.
         startActivity((new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))));
      } else {
         this.showToast(this.emptyPhoneMsg);
      }

   }

   private void updateStarButton(int starred) {
      // Only 1 selects the starred look; any other value shows unstarred. The two branches swap
      // the background, the icon selector, and white_blue against blue_white.
      if(starred == 1) {
         this.actionButton.setBackgroundResource(R.drawable.button_bg_starred_selector);
         IconButton button = this.actionButton;
         ColorStateList stateList = this.getResources().getColorStateList(R.color.white_blue);
         button.setTextColors(stateList);
         this.actionButton.setIconResource(R.drawable.starred_icon_selector);
      } else {
         this.actionButton.setBackgroundResource(R.drawable.button_bg_unstar_selector);
         this.actionButton.setTextColors(this.getResources().getColorStateList(R.color.blue_white));
         this.actionButton.setIconResource(R.drawable.unstar_icon_selector);
      }

   }
}
