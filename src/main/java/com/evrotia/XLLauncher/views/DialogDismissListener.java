/*
 * Runs when the upgrade dialog closes. It releases the UpgradeView and re-enables the upgrade item
 * that checkUpgrade disabled, so the user can run another check.
 */
package com.evrotia.XLLauncher.views;

import android.content.DialogInterface;

import com.evrotia.XLLauncher.widgets.UpgradeView;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private UpgradeView dialog;
    private MoreSettingsActivity settingsActivity;

    DialogDismissListener(MoreSettingsActivity settingsActivity, UpgradeView dialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog1) {
        dialog.release();
        settingsActivity.upgradeItem.setEnabled(true);
    }
}
