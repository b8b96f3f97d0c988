/*
 * Runnable that, when run, calls IndexActivity_'s superclass refreshAdapter through the static
 * runSuperRefreshAdapter bridge.
 */
package com.evrotia.XLLauncher.views;

final class IndexUpdateRunnable implements java.lang.Runnable {

	private IndexActivity_ activity;

	IndexUpdateRunnable(IndexActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		IndexActivity_.runSuperRefreshAdapter(activity);
	}
}
