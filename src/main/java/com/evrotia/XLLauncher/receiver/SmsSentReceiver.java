package com.evrotia.XLLauncher.receiver;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;

import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.data.Memo;

import java.util.ArrayList;

import org.acra.ACRA;

public class SmsSentReceiver extends BroadcastReceiver {
    private SmsResultListener listener;
    private SmsCache smsSender = new SmsCache();
    /**
     * Request code of the last message's sent intent; each message gets its own, so its intent
     * keeps its own number and text.
     */
    private static int lastRequest = 0;

    public SmsSentReceiver() {
    }

    public final void setListener(SmsResultListener l) {
	this.listener = l;
    }

    public void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	if ("SENT_SMS_ACTION".equals(action)) {
	    switch (getResultCode()) {
	    case Activity.RESULT_OK:
		try {
		    // Store the message that was just sent, as its sent intent carries it.
		    smsSender.addMessage(Memo.create(intent.getStringExtra("number"), intent.getStringExtra("body"), context), context, false);
		    if (listener != null) {
			listener.onSmsSent(getResultCode());
		    }
		} catch (Exception e) {
		    System.out.print(e);
		    ACRA.getErrorReporter().handleSilentException(e);
		}
		break;
	    // Failure codes store nothing.
	    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	    case SmsManager.RESULT_ERROR_RADIO_OFF:
	    case SmsManager.RESULT_ERROR_NULL_PDU:
	    default:
		// The screen hears of failures too, so it can report them and allow another send.
		if (listener != null) {
		    listener.onSmsSent(getResultCode());
		}
		break;
	    }
	} else if ("DELIVERED_SMS_ACTION".equals(action)) {
	    Log.i("SMS_DELIVERED", "resultCode=" + getResultCode());
	    if (listener != null) {
		listener.onSmsDelivered(getResultCode());
	    }
	}
    }

    public static void sendSms(CharSequence number, CharSequence msg, Context context) {
	PendingIntent sentIntent = PendingIntent.getBroadcast(context, ++lastRequest, new Intent(
		"SENT_SMS_ACTION").putExtra("number", number.toString()).putExtra("body", msg.toString()), PendingIntent.FLAG_IMMUTABLE);
	PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0, new Intent(
		"DELIVERED_SMS_ACTION"), PendingIntent.FLAG_IMMUTABLE);
	SmsManager sm = SmsManager.getDefault();
	ArrayList<String> contents = sm.divideMessage(msg.toString());

	int count = contents.size();
	for (int i = 0; i < count; i++) {
	    String content = contents.get(i);
	    // Only the last part carries the sent and delivered intents, so a multi-part message yields
	    // a single SENT_SMS_ACTION result.
	    if (i == count - 1) {
		sm = SmsManager.getDefault();
		sm.sendTextMessage(number.toString(), null, content, sentIntent, deliveredIntent);
	    } else {
		sm = SmsManager.getDefault();
		sm.sendTextMessage(number.toString(), null, content, null, null);
	    }
	}

    }
}
