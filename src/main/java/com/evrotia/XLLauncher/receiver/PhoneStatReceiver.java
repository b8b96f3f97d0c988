/*
 * Tracks whether a call is in progress in a static flag that other code reads through isInCall.
 * Each broadcast also registers this instance's CallLogObserver on the call log URI. An
 * outgoing-call broadcast sets the flag directly; for any other action the telephony call state
 * decides, with ringing or off-hook meaning in a call and idle meaning not.
 */
package com.evrotia.XLLauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.evrotia.XLLauncher.contacts.CallLogLoader;

public class PhoneStatReceiver extends BroadcastReceiver {
    private static boolean inCall = false;
    /**
     * The observer registered last. Each broadcast reaches a new receiver, whose observer replaces it.
     */
    private static CallLogObserver registered;
    /**
     * Set in onReceive and read by the observer, so it stays null until a broadcast reaches this
     * instance.
     */
    Context context;
    CallLogLoader callHelper = new CallLogLoader();
    private CallLogObserver observer = new CallLogObserver(this, new Handler());

    public static boolean isInCall() {
	return inCall;
    }

    public void onReceive(Context context, Intent intent) {
	this.context = context;
	ContentResolver cr = context.getContentResolver();
	// Unregistering the previous instance's observer first leaves a single observer on the call
	// log, so one change does not reach several observers.
	if (registered != null) {
	    cr.unregisterContentObserver(registered);
	}
	registered = observer;
	cr.registerContentObserver(CallLog.Calls.CONTENT_URI, false, observer);

	if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
	    inCall = true;
	} else {
	    TelephonyManager telephony = (TelephonyManager) context
		    .getSystemService(Context.TELEPHONY_SERVICE);
	    switch (telephony.getCallState()) {
	    case TelephonyManager.CALL_STATE_IDLE:
		inCall = false;
		break;
	    case TelephonyManager.CALL_STATE_RINGING:
		inCall = true;
		break;
	    case TelephonyManager.CALL_STATE_OFFHOOK:
		inCall = true;
		break;
	    default:
		break;
	    }
	}
    }
}
