/*
 * Builds the intent that opens SMSListActivity_. setInboxMode adds the boolean "isInbox" extra and
 * returns the builder so calls can be chained, and getIntent returns that same Intent instance.
 */
package com.evrotia.XLLauncher.views;

import android.content.Context;
import android.content.Intent;

public final class SmsListIntentBuilder {

    private final Intent intent;

    public SmsListIntentBuilder(Context ctx) {
        intent = new Intent(ctx, SMSListActivity_.class);
    }

    public final Intent getIntent() {
        return intent;
    }

    public final SmsListIntentBuilder setInboxMode(boolean isInbox) {
        intent.putExtra("isInbox", isInbox);
        return this;
    }
}
