package com.evrotia.XLLauncher.utils;

import com.evrotia.XLLauncher.contacts.DataCache;

final class InitModuleTask extends org.androidannotations.api.BackgroundExecutor.Task
{
  private DataCache module;
  private Application_ app;

  InitModuleTask(Application_ app, String paramString, int paramInt, String paramString2, DataCache paramDataCache)
  {
    // The int argument is ignored; 0 is always passed on.
    super(paramString, 0, paramString2);
    this.app = app;
    // The module is held until execute() runs and passed to the base initModule.
    this.module = paramDataCache;
  }

  @Override
  public final void execute()
  {
    try
    {
      this.app.super$initModule(this.module);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Failures go to the default uncaught handler instead of propagating out of execute().
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
