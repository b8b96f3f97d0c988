package com.evrotia.XLLauncher.views;

import android.view.View;

final class LanguageEnglishClickListener implements View.OnClickListener {

	private LanguageChooseActivity_ activity;

	LanguageEnglishClickListener(LanguageChooseActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Every click selects English.
		activity.selectEnglish();
	}
}
