package com.evrotia.XLLauncher.utils;

final class SetupHooksTask extends org.androidannotations.api.BackgroundExecutor.Task
{
  private Application_ app;

  SetupHooksTask(Application_ app, String paramString, int paramInt, String paramString2)
  {
    // The int argument is ignored; 0 is always passed on.
    super(paramString, 0, paramString2);
    this.app = app;
  }

  @Override
  public final void execute()
  {
    try
    {
      this.app.super$setupHooks();
      return;
    }
    catch (Throwable localThrowable)
    {
      // Failures go to the default uncaught handler instead of propagating out of execute().
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
