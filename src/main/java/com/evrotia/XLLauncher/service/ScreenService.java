/*
 * Keeps a started service alive that listens for screen on/off broadcasts, for sent and delivered
 * SMS result broadcasts and for changes under the SMS content provider. onStartCommand registers
 * all three once and remembers its intent. onDestroy unregisters them and starts the service again
 * with that intent unless AppUtils.exiting is set. addSmsListener hands a listener to the shared
 * SmsSentReceiver, so it may only be called after the first start has created that receiver.
 */
package com.evrotia.XLLauncher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.evrotia.XLLauncher.receiver.SmsSentReceiver;
import com.evrotia.XLLauncher.receiver.ScreenReceiver;
import com.evrotia.XLLauncher.receiver.SmsObserver;
import com.evrotia.XLLauncher.receiver.SmsResultListener;
import com.evrotia.XLLauncher.utils.AppUtils;

public class ScreenService extends Service {

	private Intent serviceIntent = null;
	private ScreenReceiver screenReceiver;
	private static SmsSentReceiver smsSentReceiver;
	private SmsObserver smsObserver = new SmsObserver(new Handler());

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A non-null screenReceiver means this instance has already registered everything, so
		// later start commands return early and no receiver is registered twice.
		if (screenReceiver != null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Saved so onDestroy can start the service again with the same intent.
		serviceIntent = intent;
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, screenFilter);
		
		// Static so addSmsListener can reach it; it stays null until the first onStartCommand. A
		// restarted service keeps it, and with it the listener set before.
		if (smsSentReceiver == null)
			smsSentReceiver = new SmsSentReceiver();
		IntentFilter smsFilter = new IntentFilter();
		smsFilter.addAction("SENT_SMS_ACTION");
		smsFilter.addAction("DELIVERED_SMS_ACTION");
		// Own actions: from Android 13 such a receiver must say it takes no broadcasts from other apps.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(smsSentReceiver, smsFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(smsSentReceiver, smsFilter);
		}
		
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		smsObserver.setContext(this);
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenReceiver);
		unregisterReceiver(smsSentReceiver);
		getContentResolver().unregisterContentObserver(smsObserver);

		// AppUtils.exitApp sets exiting, which turns this self-restart off.
		if (serviceIntent != null && !AppUtils.exiting) {
			startService(serviceIntent);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// A start-only service: binding is not supported.
		return null;
	}
	
	public static void addSmsListener(SmsResultListener listener) {
		smsSentReceiver.setListener(listener);
	}

}
