package com.evrotia.XLLauncher.widgets;

import android.app.Activity;
import android.app.Dialog;

import com.evrotia.XLLauncher.R;

/**
 * The upgrade dialog of the automatic check: an UpgradeView in a Dialog of style UpgradeDialog.
 * Its dismiss listener calls onDismissed.
 */
public final class UpdateDialog extends Dialog {

    private final UpgradeView upgradeView;

    public UpdateDialog(Activity owner, String title, String detail, String downloadUrl) {
        super(owner, R.style.UpgradeDialog);
        upgradeView = new UpgradeView(owner, null);
        upgradeView.setOwner(owner);
        upgradeView.onFinishInflate();
        upgradeView.setDialog(this).setTitleText(title).setDetail(detail).setDownloadUrl(downloadUrl);
        setContentView(upgradeView);
    }

    public void onDismissed() {
        upgradeView.release();
    }
}
