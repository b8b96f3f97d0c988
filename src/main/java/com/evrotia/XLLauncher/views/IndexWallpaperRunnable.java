package com.evrotia.XLLauncher.views;

final class IndexWallpaperRunnable implements java.lang.Runnable {

	private IndexActivity_ activity;

	IndexWallpaperRunnable(IndexActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Deferred call; runs on whatever thread executes this runnable.
		IndexActivity_.runSuperApplyWallpaper(activity);
	}
}
