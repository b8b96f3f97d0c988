package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.widgets.ConfirmDialogListener;

/**
 * Confirm deletes every message. Cancel does nothing.
 */
final class SmsClearDialogListener implements ConfirmDialogListener {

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
