/*
 * Shows one SMS thread, loaded from SmsCache by threadAddress, titled with the contact's display
 * name. Replies go to the thread's number. sendSms starts a send, and onSmsSent appends the sent
 * text as a new Memo. SmsItem events for the same number that are not new are appended as well.
 * Every refresh re-sorts the list with MessageDateComparator and rebuilds the adapter. The thread
 * is marked read on open and on finish when any message is not active.
 */
package com.evrotia.XLLauncher.views;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evrotia.XLLauncher.adapters.SmsDetailAdapter;
import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.model.SmsItem;
import com.evrotia.XLLauncher.receiver.SmsResultListener;
import com.evrotia.XLLauncher.receiver.SmsSentReceiver;
import com.evrotia.XLLauncher.service.ScreenService;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class SmsConversationActivity extends BaseActivity
    implements SmsResultListener {

  String sendFailedText;

  String sentText;

  String emptyText;

  String threadAddress;

  ListView messageList;

  TitleBarView contactView;

  EditText messageInput;

  ImageView sendButton;

  ProgressBar progressBar;

  private SmsDetailAdapter adapter;

  private CharSequence messageText;

  private String phoneNumber;

  private String contactName;

  private ArrayList messages;

  private SmsCache messageStore = new SmsCache();

  /**
   * Init.
   */
  final void init() {
    de.greenrobot.event.EventBus.getDefault().register(this);
    ScreenService.addSmsListener(this);
    // init reads element 0 for the name and number, so the thread must hold at least one message.
    messages = messageStore.messagesFrom(threadAddress);
    markReadIfUnread();
    contactName = ((Memo) messages.get(0)).getDisplayName();
    // getName is the number used both for sending and for matching incoming SmsItem events.
    phoneNumber = ((Memo) messages.get(0)).getName();
    contactView.setTitle(contactName);
    refreshList();
  }

  /**
   * On click when SendButton clicked.
   */
  final void sendSms() {
    Log.e("e", "send sms");
    sendButton.setClickable(false);
    messageText = messageInput.getText();
    if (TextUtils.isEmpty(messageText)) {
      showToast(emptyText);
      sendButton.setClickable(true);
    } else {
      try {
        contactView.showProgress();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(30);
        SmsSentReceiver.sendSms(phoneNumber, messageText, this);
      } catch (Exception e) {
        contactView.hideProgress();
        showSendError();
      }
    }
  }

  /**
   * On event.
   *
   * @param smsItem the SmsItem
   */
  public void onEvent(SmsItem smsItem) {
    // Adds only a Memo whose name equals this thread's number and whose isNew is false. All other
    // events are ignored.
    if (smsItem.getValue() != null
        && ((Memo) smsItem.getValue()).getName().equals(phoneNumber)
        && !((Memo) smsItem.getValue()).isNew()) {
      try {
        addMessage((Memo) smsItem.getValue());
      } catch (Exception e) {
        CommonUtils.logException(e);
      }
    }
  }

  /**
   * Finish.
   */
  @Override public void finish() {
    super.finish();
    // The EventBus subscription ends in finish rather than onDestroy, so no events arrive once
    // finishing starts.
    de.greenrobot.event.EventBus.getDefault().unregister(this);
    markReadIfUnread();
  }

  /**
   * Called with the SMS delivery result.
   */
  @Override public final void onSmsDelivered(int rCode) {
    if (rCode == RESULT_OK)
      progressBar.setProgress(50);
    else {
      showSendError();
    }
  }

  /**
   * Sms sent.
   *
   * @param rCode the code
   */
  @Override public final void onSmsSent(int rCode) {
    contactView.hideProgress();
    // Re-enabled before the result is checked, so both outcomes leave the button usable.
    sendButton.setClickable(true);
    if (rCode != RESULT_OK) {
      showSendError();
      return;
    }
    try {
      showToast(sentText);
      // The bar shows 100 and is then reset to 0, ready for the next send.
      progressBar.setProgress(100);
      messageInput.setText("");
      progressBar.setProgress(0);
      sendButton.setClickable(true);
      // Builds the Memo from messageText captured in sendSms, not from the now cleared input.
      addMessage(Memo.create(phoneNumber, messageText.toString(), this));
    } catch (Exception e) {
      CommonUtils.logException(e);
    }
  }

  /**
   * Updates the store when any message is not active.
   */
  private void markReadIfUnread() {
    boolean flag = false;
    if (messages != null) {
      Iterator iterator = messages.iterator();
      // Stops at the first message that is not active, so markAsRead is called at most once per
      // check.
      do {
        if (!iterator.hasNext()) {
          break;
        }
        Memo memo = (Memo) iterator.next();
        if (!memo.isActive()) {
          flag = true;
          break;
        }
      } while (true);
    }
    if (flag) {
      messageStore.markAsRead(this, threadAddress);
    }
  }

  /**
   * Add a message.
   *
   * @param chatMessage the message to add
   */
  private void addMessage(Memo chatMessage) {
    // Inserted at 0, but refreshList re-sorts, so the insert position does not decide the display
    // order.
    messages.add(0, chatMessage);
    refreshList();
  }

  /**
   * Refresh list view.
   */
  private void refreshList() {
    // A new adapter is built on every refresh.
    adapter = new SmsDetailAdapter(this, sortAndMarkMessages(messages));
    messageList.setAdapter(adapter);
    // Moves to the last position so the newest end of the thread is shown.
    messageList.setSelection(messages.size());
  }

  /**
   * Show send error.
   */
  private void showSendError() {
    // Resets the bar and re-enables the send button, so the user can retry.
    progressBar.setProgress(0);
    showToast(sendFailedText);
    sendButton.setClickable(true);
  }

  /**
   * Sort and mark all messages.
   */
  private ArrayList sortAndMarkMessages(ArrayList messages) {
    ArrayList sortedMessage = new ArrayList();
    // Sorts the passed list in place, so the messages field itself ends up in comparator order.
    // The returned list is a new ArrayList holding the same Memo objects.
    Collections.sort(messages, new MessageDateComparator(this));
    for (int i = 0; i < messages.size(); i++) {
      // The first message of each run of equal date texts is starred. For example, dates Mon, Mon,
      // Tue give true, false, true.
      if (i != 0 && ((Memo) messages.get(i)).getDateText().equals(((Memo) messages.get(i - 1))
          .getDateText())) {
        ((Memo) messages.get(i)).setStarred(false);
      } else {
        ((Memo) messages.get(i)).setStarred(true);
      }
      sortedMessage.add(messages.get(i));
    }
    return sortedMessage;
  }
}
