/*
 * Click listener that forwards every click to performStateAction, so the result follows the
 * activity's current DialState.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class DialClickListener implements View.OnClickListener {

	private DialActivity_ dialActivity;

	DialClickListener(DialActivity_ dialActivity) {
		this.dialActivity = dialActivity;
	}

	@Override
	public final void onClick(View view) {
		dialActivity.performStateAction();
	}

}
