/*
 * Turns every broadcast into a message with what set to 273 for the handler given at construction,
 * ignoring the intent's contents.
 */
package com.evrotia.XLLauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public final class HandlerBroadcastReceiver extends BroadcastReceiver {

	public HandlerBroadcastReceiver(Handler handler) {
		this.handler = handler;
	}

	private Handler handler;

	@Override
	public final void onReceive(Context context, Intent intent) {
		Message message = new Message();
		message.what = 273;
		handler.sendMessage(message);
	}

}
