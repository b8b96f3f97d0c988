/*
 * Settings screen. Each open or check method disables its item before launching, and onResume
 * re-enables all four, so returning restores them and a double tap cannot launch twice. The
 * upgrade check reports back through onVersionChecked, which shows a toast or opens an UpgradeView
 * dialog whose dismiss listener re-enables the item. resetSettings clears preferences and restarts
 * the screen when the locale no longer matches.
 */
package com.evrotia.XLLauncher.views;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.pages.AppPageManager;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.VersionChecker;
import com.evrotia.XLLauncher.utils.VersionInfo;
import com.evrotia.XLLauncher.utils.VersionListener;
import com.evrotia.XLLauncher.widgets.ConfirmDialog;
import com.evrotia.XLLauncher.widgets.StyledItemView;
import com.evrotia.XLLauncher.widgets.UpgradeView;

import java.util.Locale;

public class MoreSettingsActivity extends BaseActivity implements VersionListener {

    /**
     * The items and the strings are used here without null checks, so they must be set before
     * onResume or any of the methods below runs.
     */
    StyledItemView lockPaperItem;
    StyledItemView wallPaperItem;
    StyledItemView languageItem;
    StyledItemView upgradeItem;
    SettingsPreferences preferences;
    String resetSucceedMessage;
    String dialogTitle;
    String localVersionText;
    String newVersionText;
    String newFeatureText;
    String networkErrorMessage;
    String latestVersionMessage;
    String sizeText;

    @Override
    public void onResume() {
        lockPaperItem.setEnabled(true);
        wallPaperItem.setEnabled(true);
        languageItem.setEnabled(true);
        upgradeItem.setEnabled(true);
        super.onResume();
    }

    final void openLockPaper() {
        // The item stays disabled until this activity resumes again, which blocks a second tap
        // from opening a second paper screen.
        lockPaperItem.setEnabled(false);
        Intent intent = new Intent(this, PaperActivity_.class);
        intent.putExtra("mode", "EDIT_LOCK_PAPER");
        startActivity(intent);
    }

    final void openWallPaper() {
        wallPaperItem.setEnabled(false);
        Intent intent = new Intent(this, PaperActivity_.class);
        intent.putExtra("mode", "EDIT_WALL_PAPER");
        startActivity(intent);
    }

    final void openLanguage() {
        languageItem.setEnabled(false);
        startActivity(new Intent(this, LanguageChooseActivity_.class));
    }

    final void checkUpgrade() {
        upgradeItem.setEnabled(false);
        // The upgrade item stays disabled until onVersionChecked re-enables it, or until the
        // upgrade dialog it opens is dismissed.
        VersionChecker.checkNewVersion(this, this, true);
    }

    final void openSystemSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    final void resetSettings() {
        // Clearing wipes every preference, so the current version code is written straight back;
        // only that version entry survives the reset.
        preferences.clear();
        preferences.getVersion().put(CommonUtils.getVersionCode(this));
        AppPageManager.indexEnabled = true;
        Locale oldLocale = CommonUtils.getSavedLocale(this);
        // After the reset, the screen restarts in the right language if the current locale differs
        // from the saved one.
        if (CommonUtils.isLanguageMismatch(CommonUtils.getCurrentLocale(this), oldLocale)) {
            finish();
            startActivity(getIntent());
        }
        // The toast is shown in both branches, including after the restart has been requested.
        showToast(resetSucceedMessage);
    }

    final void showSuspendDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(getString(R.string.suspend)).setMessageText(getString(R.string.suspend_tips));
        dialog.setButtons(getString(R.string.yes), getString(R.string.no), new SuspendDialogListener(this))
                .show();
    }

    @Override
    public final void onVersionChecked(VersionInfo checker) {
        // A null result is treated as a failed check and reported with the network error message.
        if (checker == null) {
            showToast(networkErrorMessage);
            upgradeItem.setEnabled(true);
        } else if (checker.isLatest()) {
            showToast(latestVersionMessage);
            upgradeItem.setEnabled(true);
        } else {
            //需要更新到新版本
            Dialog dialog = new Dialog(MoreSettingsActivity.this, R.style.UpgradeDialog);
            UpgradeView dialogView = new UpgradeView(MoreSettingsActivity.this, null);
            dialogView.setOwner(this);
            dialogView.onFinishInflate();
            // Four lines, each ending in a newline: localVersionText plus the current version name,
            // newVersionText plus the new version, sizeText plus the size, and newFeatureText
            // plus the description.
            String updateDetail = localVersionText +
                    CommonUtils.getVersionName(this) + "\n" +
                    newVersionText + checker.getNewVersion() + "\n" +
                    sizeText + checker.getSize() + "\n" +
                    newFeatureText + checker.getDescription() +
                    "\n";
            dialogView.setDialog(dialog).setTitleText(dialogTitle).setDetail(updateDetail)
                    .setDownloadUrl(checker.getDownloadUrl());
            dialog.setContentView(dialogView);
            // While the dialog is open the upgrade item stays disabled; the listener re-enables it
            // and releases the view on dismiss.
            dialog.setOnDismissListener(new DialogDismissListener(this, dialogView));
            dialog.show();
        }
    }
}
