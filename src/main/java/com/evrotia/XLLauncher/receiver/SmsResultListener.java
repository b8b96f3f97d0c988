/*
 * Callback for the result codes of a sent message's sent and delivered broadcasts.
 */
package com.evrotia.XLLauncher.receiver;

public interface SmsResultListener {

	void onSmsSent(int result);

	void onSmsDelivered(int result);

}
