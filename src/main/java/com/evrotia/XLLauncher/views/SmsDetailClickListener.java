package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Bound to the send button of the conversation screen.
 */
final class SmsDetailClickListener implements View.OnClickListener {

    private SMSDetialActivity_ activity;

    SmsDetailClickListener(SMSDetialActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendSms();
    }
}
