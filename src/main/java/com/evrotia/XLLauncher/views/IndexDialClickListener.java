package com.evrotia.XLLauncher.views;

import android.view.View;

final class IndexDialClickListener implements View.OnClickListener {

	private IndexActivity_ activity;

	IndexDialClickListener(IndexActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Forwards every click regardless of which view was tapped.
		activity.onDialClick();
	}
}
