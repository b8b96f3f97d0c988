package com.evrotia.XLLauncher.views;

import android.view.View;

final class IndexRefreshClickListener implements View.OnClickListener {

	private IndexActivity_ activity;

	IndexRefreshClickListener(IndexActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Forwards every click regardless of which view was tapped.
		activity.onRefreshClick();
	}
}
