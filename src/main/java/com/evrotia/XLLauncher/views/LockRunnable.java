package com.evrotia.XLLauncher.views;

final class LockRunnable implements Runnable {

  private LockActivity_ activity;

  LockRunnable(LockActivity_ activity) {
    this.activity = activity;
  }

  /**
   * Forwards to the activity's runSuperApplyWallpaper hook and holds the activity strongly.
   */
  @Override public final void run() {
    LockActivity_.runSuperApplyWallpaper(activity);
  }
}
