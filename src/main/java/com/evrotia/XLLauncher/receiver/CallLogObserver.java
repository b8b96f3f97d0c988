/*
 * Watches the call log for the PhoneStatReceiver that created it. On each change it reads the
 * newest call through that receiver's CallLogLoader and stored context, then adds the call to the
 * same loader.
 */
package com.evrotia.XLLauncher.receiver;

import android.database.ContentObserver;
import android.os.Handler;

import com.evrotia.XLLauncher.contacts.CallLogLoader;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.utils.CommonUtils;

final class CallLogObserver extends ContentObserver {
    private PhoneStatReceiver receiver;
    
    public CallLogObserver(PhoneStatReceiver receiver, Handler handler) {
	super(handler);
	this.receiver = receiver;
    }

    public final void onChange(boolean selfChange) {
	super.onChange(selfChange);

	try {
	    // The context comes from the receiver's last onReceive. Any exception from the query or
	    // the add is logged.
	    ItemInfo call = this.receiver.callHelper
		    .getLatestCall(this.receiver.context);
	    if (this.receiver.callHelper != null) {
		this.receiver.callHelper.addCall(call);
	    }
	} catch (Exception e) {
	    CommonUtils.logException(e);
	}
    }
}
