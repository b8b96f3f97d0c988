/*
 * ViewPager page-change listener whose three callbacks all have empty bodies, so scrolling and
 * selecting pages trigger no action.
 */
package com.evrotia.XLLauncher.views;

import android.support.v4.view.ViewPager;

final class PageChangeAdapter implements ViewPager.OnPageChangeListener {

	PageChangeAdapter(IndexActivity indexActivity) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {

	}
}
