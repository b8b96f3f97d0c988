package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.widgets.ContactActionListener;

/**
 * Confirm deletes every message. Cancel does nothing.
 */
final class SmsClearDialogListener implements ContactActionListener {

    private SmsManageActivity activity;

    SmsClearDialogListener(SmsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.clearAll();
    }

    @Override
    public final void onCancel() {
    }
}
