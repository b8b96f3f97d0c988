/*
 * Builds a title-less dialog from the confirm_dialog layout and binds its two text views and two
 * buttons in the constructor. Callers fill it through chained setters that each return the same
 * dialog. Clicks from both buttons come to this dialog's single onClick, which tells them apart by
 * the identity of the view.
 */
package com.evrotia.XLLauncher.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

/**
 * Dialog with a title, a message and two buttons. Either button dismisses it and then reports
 * to the listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

   private final TextView titleView;
   private final TextView messageView;
   private final Button confirmButton;
   private final Button cancelButton;
   /**
    * Set only by setButtons, and onClick calls it directly, so setButtons has to run before a
    * button can be pressed.
    */
   private ConfirmDialogListener listener;

   public ConfirmDialog(Context context) {
      super(context);
      // Window features must be requested before content is set, so this call has to come before
      // setContentView.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.confirm_dialog);
      titleView = (TextView) findViewById(R.id.confirm_dialog_title);
      messageView = (TextView) findViewById(R.id.confirm_dialog_message);
      confirmButton = (Button) findViewById(R.id.confirm_dialog_ok);
      cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
      confirmButton.setOnClickListener(this);
      cancelButton.setOnClickListener(this);
   }

   public final ConfirmDialog setTitleText(String title) {
      titleView.setText(title);
      return this;
   }

   public final ConfirmDialog setMessageText(String message) {
      messageView.setText(message);
      return this;
   }

   public final ConfirmDialog setButtons(String confirmText, String cancelText, ConfirmDialogListener listener) {
      confirmButton.setText(confirmText);
      cancelButton.setText(cancelText);
      this.listener = listener;
      return this;
   }

   @Override
   public void onClick(View view) {
      dismiss();
      // Any view other than confirmButton counts as cancel, since the two buttons are the only
      // views given this listener.
      if(view == confirmButton) {
         listener.onConfirm();
      } else {
         listener.onCancel();
      }
   }
}
