package com.evrotia.XLLauncher.views;

final class IndexCountsRunnable implements java.lang.Runnable {

	private IndexActivity_ activity;
	private int unreadCount;
	private int missedCount;

	IndexCountsRunnable(IndexActivity_ activity, int unreadCount, int missedCount) {
		this.activity = activity;
		// Counts are fixed at construction; run passes them through unchanged.
		this.unreadCount = unreadCount;
		this.missedCount = missedCount;
	}

	@Override
	public final void run() {
		IndexActivity_.runSuperUpdateCounts(activity, unreadCount, missedCount);
	}
}
