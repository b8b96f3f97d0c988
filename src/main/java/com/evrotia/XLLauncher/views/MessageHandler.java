package com.evrotia.XLLauncher.views;

import android.os.Handler;
import android.os.Message;

/**
 * Passes msg.what unchanged to the list view's closeAnimate(int), on the handler's thread.
 */
final class MessageHandler extends Handler {

    private SmsListActivity messageList;

    MessageHandler(SmsListActivity messageList) {
        this.messageList = messageList;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        messageList.listView.closeAnimate(msg.what);
    }
}
