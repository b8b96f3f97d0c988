/*
 * Click listener that forwards every click, regardless of which view was clicked, to
 * LanguageChooseActivity_.selectAuto.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class LanguageAutoClickListener implements View.OnClickListener {

	private LanguageChooseActivity_ activity;

	LanguageAutoClickListener(LanguageChooseActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectAuto();
	}
}
