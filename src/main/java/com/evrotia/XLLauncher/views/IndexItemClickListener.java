package com.evrotia.XLLauncher.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tile clicks of one home page, handed to the activity with the page number.
 */
final class IndexItemClickListener implements AdapterView.OnItemClickListener {

	private IndexActivity activity;
	private int page;

	IndexItemClickListener(IndexActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onItemClick(page, position);
	}
}
