package com.evrotia.XLLauncher.utils;

import com.evrotia.XLLauncher.contacts.DataCache;
import com.evrotia.XLLauncher.data.SettingsPreferences;

public final class Application_
  extends LauncherApp
{
  @Override
  public final void onCreate()
  {
    // Built before the base onCreate, which calls the overridden hooks below.
    new SettingsPreferences(this);
    super.onCreate();
  }

  @Override
  public final void loadAppConfig()
  {
    // Each override wraps the base behaviour in a task object whose execute() calls back into the
    // matching super$ method.
    org.androidannotations.api.BackgroundExecutor.execute(new LoadAppConfigTask(this, "", 0, ""));
  }

  @Override
  public final void setupHooks()
  {
    org.androidannotations.api.BackgroundExecutor.execute(new SetupHooksTask(this, "", 0, ""));
  }

  @Override
  public final void refreshAppList()
  {
    org.androidannotations.api.BackgroundExecutor.execute(new RefreshAppListTask(this, "", 0, ""));
  }

  @Override
  public final void initModule(DataCache paramDataCache)
  {
    org.androidannotations.api.BackgroundExecutor.execute(new InitModuleTask(this, "", 0, "", paramDataCache));
  }

  // Base implementations, run by the background tasks
  void super$loadAppConfig()
  {
    super.loadAppConfig();
  }

  void super$initModule(DataCache paramDataCache)
  {
    super.initModule(paramDataCache);
  }

  void super$setupHooks()
  {
    super.setupHooks();
  }

  void super$refreshAppList()
  {
    super.refreshAppList();
  }
}
