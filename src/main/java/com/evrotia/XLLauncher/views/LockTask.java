package com.evrotia.XLLauncher.views;

/**
 * Background task that runs LockActivity_.runSuperChangeWallpaper. Any throwable is handed to the
 * default uncaught-exception handler for the current thread.
 */
final class LockTask extends org.androidannotations.api.BackgroundExecutor.Task {

  private LockActivity_ activity;

  LockTask(LockActivity_ activity, String name, int flag, String runnableName) {
    super(name, 0, runnableName);
    this.activity = activity;
  }

  @Override public final void execute() {
    try {
      LockActivity_.runSuperChangeWallpaper(activity);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
