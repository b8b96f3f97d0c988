package com.evrotia.XLLauncher.views;

import android.view.View;

final class IndexSmsClickListener implements View.OnClickListener {

	private IndexActivity_ activity;

	IndexSmsClickListener(IndexActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Forwards every click regardless of which view was tapped.
		activity.onSmsClick();
	}
}
