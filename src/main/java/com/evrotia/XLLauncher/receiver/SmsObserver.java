/*
 * On each content change, queries the latest message and stores it in its own SmsCache with the
 * flag true. setContext must be called before any change arrives, because both the query and the
 * store use that context. Errors are logged and reported silently through ACRA.
 */
package com.evrotia.XLLauncher.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.data.Memo;

import org.acra.ACRA;

public final class SmsObserver extends ContentObserver {

    private SmsCache smsSender;
    private Context context;

    public SmsObserver(Handler handler) {
	super(handler);
	this.smsSender = new SmsCache();
    }

    public final void setContext(Context context) {
	this.context = context;
    }

    public final void onChange(boolean selfUpdate) {
	super.onChange(selfUpdate);
	try {
	    Memo sms = SmsCache.queryLatestMessage(this.context);
	    if (sms != null) {
		this.smsSender.addMessage(sms, this.context, true);
	    }
	} catch (Exception e) {
	    Log.e("error", e.toString());
	    ACRA.getErrorReporter().handleSilentException(e);
	}
    }
}
