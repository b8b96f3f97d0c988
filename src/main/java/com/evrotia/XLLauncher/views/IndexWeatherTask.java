package com.evrotia.XLLauncher.views;

final class IndexWeatherTask extends org.androidannotations.api.BackgroundExecutor.Task {

	private IndexActivity_ activity;

	IndexWeatherTask(IndexActivity_ activity, String serial, int priority,
			String name) {
		super(serial, 0, name);
		this.activity = activity;
	}

	@Override
	public final void execute() {
		try {
			// Any throwable goes to the default uncaught-exception handler rather than out of the
			// task.
			IndexActivity_.runSuperStartLoad(activity);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
