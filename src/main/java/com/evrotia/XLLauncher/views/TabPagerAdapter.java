/*
 * Fragment-state pager adapter that builds each page through IndexActivity.createPage and reads
 * the page count from the activity's pageCount field on every call.
 */
package com.evrotia.XLLauncher.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class TabPagerAdapter extends FragmentStatePagerAdapter {

	private IndexActivity activity;

	public TabPagerAdapter(IndexActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		return IndexActivity.createPage(activity, position);
	}

	@Override
	public final int getCount() {
		return activity.pageCount;
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every existing page as removed on
		// notifyDataSetChanged, so all pages are rebuilt through getItem.
		return POSITION_NONE;
	}
}
