/*
 * Composes an SMS to a number that is typed, passed in with SMS_SPECIFIC_RECEIVER extras, or
 * picked from contacts with request code 0. pickedNumber holds the number the title currently
 * names, and numberChanged resets the title once the typed number differs. sendMessage disables
 * the send button, checks both fields and sends through SmsSentReceiver with this activity as
 * listener. It is registered with ScreenService as an SMS result listener. Progress goes 30 on
 * send, 50 on delivery and 100 on a successful send, which then finishes the activity.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.receiver.SmsResultListener;
import com.evrotia.XLLauncher.receiver.SmsSentReceiver;
import com.evrotia.XLLauncher.service.ScreenService;
import com.evrotia.XLLauncher.widgets.TitleBarView;

/**
 * Composes a new SMS to a typed or picked number, with messageInput holding the message body.
 */
public class SmsComposeActivity extends BaseActivity
    implements SmsResultListener {

  EditText phoneInput;

  EditText messageInput;

  Button sendButton;

  ProgressBar progressBar;

  TitleBarView sendPanel;

  View rootView;

  String sendFailedText;

  String sentText;

  String emptyPhoneText;

  String emptyContentText;

  String noNumberText;

  private String pickedNumber;

  private CharSequence messageBody;

  /**
   * Read together with the height difference in updateSendPanelVisibility. The panel hides only
   * when both say the keyboard is up.
   */
  boolean keyboardShown = false;

  /**
   * Hides the send panel while the soft keyboard is shown.
   */
  static void updateSendPanelVisibility(SmsComposeActivity activity) {
    // A root-to-content height gap over 100 px is taken as an open keyboard. For example, 1920
    // minus 1200 gives 720, so the panel hides if keyboardShown is also true.
    if (activity.rootView.getRootView().getHeight() - activity.rootView.getHeight() > 100
        && activity.keyboardShown) {
      activity.sendPanel.setVisibility(View.GONE);
    } else {
      activity.sendPanel.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Init.
   */
  final void init() {
    rootView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new GlobalLayoutHandler(this));

    ScreenService.addSmsListener(this);

    Intent intent = getIntent();
    String action = intent.getAction();
    // With no action, focus goes to the number field. Any action other than SMS_SPECIFIC_RECEIVER
    // leaves focus alone.
    if (action == null) {
      phoneInput.requestFocus();
    } else if (action.equals("SMS_SPECIFIC_RECEIVER")) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String phoneNumber = bundle.getString("receiver");
        String displayName = bundle.getString("name");
        if (phoneNumber != null && !phoneNumber.equals("")) {
          phoneInput.setText(phoneNumber);
          pickedNumber = phoneNumber;
          // A null or blank name falls back to the number. For example, a name of "  " titles the
          // panel with the number.
          sendPanel.setTitle((displayName == null || displayName.trim().length() <= 0)
              ? phoneNumber : displayName);
        }
        // Runs whenever extras exist, even if the receiver number was empty.
        messageInput.requestFocus();
      }
    }
    sendPanel.setListener(new ContactPickListener(this));

    phoneInput.addTextChangedListener(new SmsNumberWatcher(this));

    messageInput.setOnFocusChangeListener(new FocusChangeHandler(this));
  }

  /**
   * Receive the pick contact result.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 0:
          pickedNumber = data.getStringExtra("PHONE_DATA_NUMBER");
          String displayName = data.getStringExtra("PHONE_DATA_NAME");
          // An empty pick shows noNumberText and returns before the input, the title or super are
          // touched.
          if (TextUtils.isEmpty(pickedNumber)) {
            showToast(noNumberText);
            return;
          }
          phoneInput.setText(pickedNumber);
          sendPanel.setTitle(displayName);
          messageInput.requestFocus();
          break;
        default:
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Called when the number changes. Once it differs from the number the title names (a picked
   * contact's or the given receiver's), the title goes back to the default.
   */
  final void numberChanged(String number) {
    // A null pickedNumber means the title is already the default, so nothing changes.
    if (pickedNumber != null && !pickedNumber.equals(number)) {
      pickedNumber = null;
      sendPanel.setTitle(getString(R.string.sms_write_title));
    }
  }

  /**
   * Called when clicked the delete button.
   */
  final void deleteChar() {
    String number = phoneInput.getText().toString();
    if (!TextUtils.isEmpty(number)) {
      int start = phoneInput.getSelectionStart();
      int end = phoneInput.getSelectionEnd();
      phoneInput.requestFocus();
      // With no selection, deletes the character before the cursor. For example, "12345" with the
      // cursor at 3 becomes "1245" with the cursor at 2, and a cursor at 0 does nothing. With a
      // selection from 1 to 3 the result is "145", with the cursor at 1.
      if (end == start) {
        if (start > 0) {
          phoneInput.setText(number.substring(0, start - 1)
              + number.substring(start, number.length()));
          phoneInput.setSelection(start - 1);
        }
      } else {
        phoneInput.setText(number.substring(0, start) + number.substring(end, number.length()));
        phoneInput.setSelection(start);
      }
    }
  }

  /**
   * Called when clicked the clear button.
   */
  final void clearInput() {
    phoneInput.setText("");
    phoneInput.requestFocus();
  }

  /**
   * Called when clicked the send button.
   */
  final void sendMessage() {
    // Disabled at once so repeated taps cannot send twice. Every failure path below, and
    // showSendError, enables it again.
    sendButton.setClickable(false);
    Editable receiver = phoneInput.getText();
    if (TextUtils.isEmpty(receiver)) {
      showToast(emptyPhoneText);
      sendButton.setClickable(true);
    } else {
      messageBody = messageInput.getText();
      if (TextUtils.isEmpty(messageBody)) {
        showToast(emptyContentText);
        sendButton.setClickable(true);
      } else {
        try {
          sendPanel.showProgress();

          progressBar.setProgress(30);

          // Results come back later through onSmsSent and onSmsDelivered.
          SmsSentReceiver.sendSms(receiver, messageBody, this);

          // peekDecorView returns null when no decor view exists yet, and then the keyboard is
          // left as is.
          View view = getWindow().peekDecorView();
          if (view != null) {
            InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
          }
        } catch (Exception e) {
          sendPanel.hideProgress();
          showSendError();
        }
      }
    }
  }

  /**
   * Sms sent.
   *
   * @param rCode the code
   */
  @Override public final void onSmsSent(int rCode) {
    sendPanel.hideProgress();
    // Success finishes the activity, so the button stays disabled. A failure re-enables it through
    // showSendError.
    if (rCode == RESULT_OK) {
      showToast(sentText);
      progressBar.setProgress(100);
      finish();
    } else {
      showSendError();
    }
  }

  /**
   * Sms delivered.
   *
   * @param rCode the code
   */
  @Override public final void onSmsDelivered(int rCode) {
    sendPanel.hideProgress();
    // A successful delivery only moves the bar to 50. Failure shows the same send error.
    if (rCode == RESULT_OK)
      progressBar.setProgress(50);
    else {
      showSendError();
    }
  }

  /**
   * Show send failed info.
   */
  private void showSendError() {
    showToast(sendFailedText);
    sendButton.setClickable(true);
  }
}
