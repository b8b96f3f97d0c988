/*
 * Click listener that forwards every click, regardless of which view was clicked, to
 * LanguageChooseActivity_.selectChinese.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class LanguageChineseClickListener implements View.OnClickListener {

	private LanguageChooseActivity_ activity;

	LanguageChineseClickListener(LanguageChooseActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.selectChinese();
	}
}
