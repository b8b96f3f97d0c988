package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.ConfirmDialogListener;

/**
 * Answers the suspend confirmation. Confirm exits the app through AppUtils.exitApp, and any
 * exception is logged and swallowed so the callback returns; cancel does nothing here.
 */
final class SuspendDialogListener implements ConfirmDialogListener {

    private MoreSettingsActivity settingsActivity;

    SuspendDialogListener(MoreSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onConfirm() {
        try {
            AppUtils.exitApp(settingsActivity);
        } catch (Exception e) {
            CommonUtils.logException(e);
        }
    }

    @Override
    public final void onCancel() {
    }
}
