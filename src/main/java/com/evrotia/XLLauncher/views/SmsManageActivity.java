package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.widgets.ConfirmDialog;

/**
 * SMS hub with three buttons: the conversation list, a new message, and deleting every message.
 */
public class SmsManageActivity extends BaseActivity {

    /**
     * Opens the conversation list.
     */
    final void openInbox() {
        startActivity(new SmsListIntentBuilder(this).setInboxMode(true).getIntent());
    }

    /**
     * Opens the composer with an empty number.
     */
    final void writeSms() {
        startActivity(new EditSmsIntentBuilder(this).getIntent());
    }

    /**
     * Deletes every message only after the user confirms.
     */
    final void confirmClearAll() {
        new ConfirmDialog(this)
                .setTitleText(getString(R.string.sms_clear_title))
                .setMessageText(getString(R.string.sms_clear_message))
                .setButtons(getString(R.string.confirm_dialog_ok), getString(R.string.confirm_dialog_cancel),
                        new SmsClearDialogListener(this))
                .show();
    }

    /**
     * Empties the cache and the provider, then tells the user.
     */
    final void clearAll() {
        new SmsCache().clearAll(this);
        showToast(getString(R.string.sms_cleared));
    }
}
