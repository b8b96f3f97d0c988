/*
 * Sets up the launcher process when it starts. It applies the saved language, reads a config code,
 * starts crash reporting and configures a location client. It then starts ScreenService, registers
 * a package receiver where needed, loads the app list and three data modules, measures the screen
 * and opens the database session. When run through Application_, the config, app list, module and
 * hook steps may finish after onCreate returns, so appConfigCode can still read 0 and the app list
 * can be empty right after start. getDaoSession reaches the session through the application
 * context.
 */
package com.evrotia.XLLauncher.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.CallLogLoader;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.contacts.DataCache;
import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.db.DaoMaster;
import com.evrotia.XLLauncher.db.DaoSession;
import com.evrotia.XLLauncher.receiver.PackageReceiver;
import com.evrotia.XLLauncher.service.ScreenService;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.acra.ACRA;
import org.acra.ReportField;

@org.acra.annotation.ReportsCrashes(customReportContent={ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.FILE_PATH, ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.PRODUCT, ReportField.ANDROID_VERSION, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE, ReportField.STACK_TRACE, ReportField.DISPLAY, ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE, ReportField.LOGCAT, ReportField.INSTALLATION_ID, ReportField.ENVIRONMENT, ReportField.CUSTOM_DATA}, formKey="", formUri="http://reports.example/bigLauncher/report")
public class LauncherApp extends Application
{
  public LocationClient locationClient;
  // Default display size in pixels, set once in onCreate and not updated afterwards.
  public static float screenHeight;
  public static float screenWidth;
  // Stays 0 until loadAppConfig parses a number. It also stays 0 when the config is empty or its
  // first field is not a number.
  public static int appConfigCode = 0;
  private DaoSession daoSession;
  // Holds the three DataCache modules that initModules adds.
  private ArrayList modules = new ArrayList();

  public static DaoSession getDaoSession(Context paramContext)
  {
    // Requires the application object to be a LauncherApp. The session stays null until onCreate
    // has reached its last step.
    return ((LauncherApp)paramContext.getApplicationContext()).daoSession;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // The screens read some strings before BaseActivity applies the language, so it is applied
    // for the whole app first.
    CommonUtils.applyLanguage(this, CommonUtils.getCurrentLocale(this));
    // Application_ runs this and the other background steps below as parallel tasks.
    loadAppConfig();
    ACRA.init(this);
    this.locationClient = new LocationClient(getApplicationContext());
    LocationClientOption localLocationClientOption = new LocationClientOption();
    localLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
    localLocationClientOption.setScanSpan(1000);
    localLocationClientOption.setIsNeedAddress(false);
    this.locationClient.setLocOption(localLocationClientOption);
    // Started here at app launch; from then on, ScreenService restarts itself when destroyed.
    startService(new Intent(this, ScreenService.class));
    // From Android 8 the package broadcasts no longer reach the manifest's receiver.
    if (Build.VERSION.SDK_INT >= 26)
    {
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
      localIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
      localIntentFilter.addDataScheme("package");
      // Registered on the application with no matching unregister, so it lasts for the life of the
      // process.
      registerReceiver(new PackageReceiver(), localIntentFilter);
    }
    DialPadFeedback.init(this, true, 100, 100);
    // The app list, the data modules and the hooks load in parallel (see loadAppConfig).
    refreshAppList();
    // Each module is passed to initModule separately, so under Application_ each one loads on its
    // own task.
    initModules();
    setupHooks();
    WindowManager localWindowManager = (WindowManager)getSystemService("window");
    screenWidth = localWindowManager.getDefaultDisplay().getWidth();
    screenHeight = localWindowManager.getDefaultDisplay().getHeight();
    // Opens the database named xllauncher through DaoMaster's helper and keeps one session for the
    // whole app.
    DaoMaster.DevOpenHelper localDevOpenHelper = new DaoMaster.DevOpenHelper(this, "xllauncher", null);
    SQLiteDatabase localSQLiteDatabase = localDevOpenHelper.getWritableDatabase();
    DaoMaster localDaoMaster = new DaoMaster(localSQLiteDatabase);
    this.daoSession = localDaoMaster.newSession();
  }

  private void initModules()
  {
    this.modules.add(new ContactManager());
    this.modules.add(new SmsCache());
    this.modules.add(new CallLogLoader());
    Iterator localIterator = this.modules.iterator();
    while (localIterator.hasNext())
      initModule((DataCache)localIterator.next());
  }

  // Loads the latest data, posts a latest-loaded event, reloads fully, then posts a refresh event;
  // listeners see the latest-loaded event before the reload.
  void initModule(DataCache paramDataCache)
  {
    paramDataCache.loadLatest(this);
    DataCache.postLatestLoadedEvent();
    paramDataCache.reload(this);
    DataCache.postRefreshEvent();
  }

  void refreshAppList()
  {
    AppUtils.loadApps(this);
    // Sent after loadApps returns, so receivers of LOADAPPS read a fully rebuilt list.
    Intent localIntent = new Intent("com.evrotia.oldManLauncher.LOADAPPS");
    LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
  }

  // Empty here, yet Application_ still schedules it as a background task.
  void setupHooks()
  {
  }

  // Reads the first comma-separated value of the raw app config as the config code
  void loadAppConfig()
  {
    InputStreamReader localInputStreamReader = null;
    InputStream localInputStream = null;
    try
    {
      localInputStream = getResources().openRawResource(R.raw.appconfig);
      localInputStreamReader = new InputStreamReader(localInputStream);
      // A single read of at most 255 chars. Unused slots stay as zero chars, which trim removes
      // because it strips every char at or below a space. For example, a file holding 42,x gives a
      // config code of 42. Any failure, such as a non-numeric first field, is swallowed and leaves
      // the code unchanged.
      char[] arrayOfChar = new char[255];
      localInputStreamReader.read(arrayOfChar);
      String str = new String(arrayOfChar).trim();
      if ((str != null) && (!str.equals("")))
      {
        String[] arrayOfString = str.split(",");
        if (arrayOfString.length > 0)
          appConfigCode = Integer.parseInt(arrayOfString[0]);
      }
    }
    catch (Exception localException)
    {
    }
    finally
    {
      // The reader and the raw stream are each closed in their own try, so one failing close does
      // not skip the other.
      if (localInputStreamReader != null)
      {
        try
        {
          localInputStreamReader.close();
        }
        catch (Exception localException1)
        {
        }
      }
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (Exception localException2)
        {
        }
      }
    }
  }
}
