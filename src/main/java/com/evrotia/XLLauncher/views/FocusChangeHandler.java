package com.evrotia.XLLauncher.views;

import android.view.View;

/**
 * Records whether the message body has the focus, which the title bar check reads.
 */
final class FocusChangeHandler implements View.OnFocusChangeListener {

    private SmsComposeActivity activity;

    FocusChangeHandler(SmsComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        activity.keyboardShown = hasFocus;
    }
}
