package com.evrotia.XLLauncher.views;

final class IndexScrollRunnable implements java.lang.Runnable {

	private IndexActivity_ activity;
	private int x;
	private int y;

	IndexScrollRunnable(IndexActivity_ activity, int x, int y) {
		this.activity = activity;
		// Coordinates are fixed at construction; run passes them through unchanged.
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		IndexActivity_.runSuperUpdateCounts(activity, x, y);
	}
}
