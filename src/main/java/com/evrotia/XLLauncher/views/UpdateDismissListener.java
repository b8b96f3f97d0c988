/*
 * When the update dialog is dismissed, records a Baidu Mobile Stats event "auto_version_check"
 * with label "cancel" and count 1, then notifies the UpdateDialog through onDismissed.
 */
package com.evrotia.XLLauncher.views;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnDismissListener {

	private com.evrotia.XLLauncher.widgets.UpdateDialog dialog;
	private IndexActivity activity;

	UpdateDismissListener(IndexActivity activity, com.evrotia.XLLauncher.widgets.UpdateDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		com.baidu.mobstat.StatService.onEvent(activity, "auto_version_check", "cancel", 1);
		// Uses the stored UpdateDialog field, not the DialogInterface parameter that shadows its
		// name.
		this.dialog.onDismissed();
	}

}
