package com.evrotia.XLLauncher.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the number field of the composer, so a title naming a picked contact or a given
 * receiver does not outlive an edit of that number.
 */
final class SmsNumberWatcher implements TextWatcher {

    private SmsComposeActivity activity;

    SmsNumberWatcher(SmsComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.numberChanged(editable.toString());
    }
}
