/*
 * Holds the launcher's shared, static list of apps and home-screen menu entries, plus helpers that
 * open the camera, gallery, messages and dialer and that leave the app. loadApps rebuilds the list
 * from installed launchable packages and the menu keys, then sorts it by install time. addApp and
 * removeApp patch the list and post an EventBus event so screens can reload. getAppList and
 * searchApps hand out copies, optionally with the applications entry inserted, so adding or
 * removing items in a result leaves the shared list alone. The launch helpers try fixed components
 * first and fall back step by step to generic intents.
 */
package com.evrotia.XLLauncher.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.AppInfo;
import com.evrotia.XLLauncher.model.AppAddedEvent;
import com.evrotia.XLLauncher.model.AppRemovedEvent;
import com.evrotia.XLLauncher.service.ScreenService;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.CallLogsActivity_;
import com.evrotia.XLLauncher.views.DialActivity_;
import com.evrotia.XLLauncher.views.InboxActivity_;
import com.evrotia.XLLauncher.views.IndexActivity;
import com.evrotia.XLLauncher.views.SMSListActivity_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppUtils
  implements Serializable
{
  private static final HashSet ignoredPackages = new HashSet();
  private static ArrayList homePackages = null;
  /**
   * Set by setActivity; exitApp finishes it together with the activity it was called from.
   */
  private static Activity activity = null;
  /**
   * Read by ScreenService.onDestroy: once this is true, the service does not restart itself.
   */
  public static boolean exiting = false;
  /**
   * Unlike defaultMenuKeys, this includes the applications entry and lists setting before camera.
   */
  private static String[] menuKeys = { "?MY_CONTACT", "?MY_CALLLOG", "?MY_WEATHER", "?MY_BROWSER", "?MY_APPLICATIONS", "?MY_SETTING", "?MY_CAMERA", "?MY_ALBUM" };
  /**
   * loadApps resolves each of these seven keys into an AppInfo and adds it to appList.
   */
  private static String[] defaultMenuKeys = { "?MY_CONTACT", "?MY_CALLLOG", "?MY_WEATHER", "?MY_BROWSER", "?MY_CAMERA", "?MY_SETTING", "?MY_ALBUM" };
  /**
   * Resolved once at class load with no Context. It is never in appList itself and only enters the
   * copies that getAppList returns.
   */
  private static AppInfo applicationsItem = AppInfo.resolve(null, "?MY_APPLICATIONS");
  private static ArrayList appList = new ArrayList();
  private static Boolean hasSmartBar = null;
  private static Boolean isSamsung = null;

  public static void setActivity(IndexActivity paramIndexActivity)
  {
    activity = paramIndexActivity;
  }

  /**
   * Clearing this package's preferred activities drops it as the default home app. The service is
   * then stopped, and exiting is set so the service does not restart. Both activities are
   * finished, and System.exit ends the process.
   */
  public static void exitApp(Activity paramActivity)
  {
    paramActivity.getPackageManager().clearPackagePreferredActivities(paramActivity.getApplication().getPackageName());
    paramActivity.stopService(new Intent(paramActivity, ScreenService.class));
    paramActivity.finish();
    exiting = true;
    if (activity != null)
      activity.finish();
    System.exit(0);
  }

  /**
   * Hands out the array itself, so a caller that writes into it changes the menu for every other
   * caller.
   */
  public static String[] getMenuKeys()
  {
    return menuKeys;
  }

  public static ArrayList getAppList(boolean paramBoolean)
  {
    // A copy of the shared list, so inserting the applications entry never changes appList.
    ArrayList localArrayList = new ArrayList(appList);
    // Inserts at index defaultMenuKeys.length, which is 7, once loadApps has filled the list; a
    // screen opened while the apps still load gets it at the end until LOADAPPS refreshes it.
    if (paramBoolean)
      localArrayList.add(Math.min(defaultMenuKeys.length, localArrayList.size()), applicationsItem);
    return localArrayList;
  }

  public static ArrayList searchApps(Context paramContext, boolean paramBoolean, String paramString)
  {
    // Filters the same copy getAppList builds, so the applications entry can also match when
    // paramBoolean is true.
    ArrayList localArrayList1 = getAppList(paramBoolean);
    ArrayList localArrayList2 = new ArrayList();
    if ((localArrayList1 != null) && (localArrayList1.size() > 0))
    {
      int i = localArrayList1.size();
      // Keeps each entry whose label, read with paramContext, contains paramString according to
      // CommonUtils.containsIgnoreCase; the results keep the order of the copied list.
      for (int j = 0; j < i; j++)
        if (CommonUtils.containsIgnoreCase(((AppInfo)localArrayList1.get(j)).getLabel(paramContext), paramString))
          localArrayList2.add(localArrayList1.get(j));
    }
    return localArrayList2;
  }

  public static void loadApps(Context paramContext)
  {
    // Rebuilt from scratch on each call, so entries added earlier by addApp are replaced by a
    // fresh scan.
    appList.clear();
    PackageManager localPackageManager = paramContext.getPackageManager();
    List localList = localPackageManager.getInstalledPackages(0);
    int i = localList.size();
    for (int j = 0; j < i; j++)
    {
      PackageInfo localPackageInfo = (PackageInfo)localList.get(j);
      // Only packages that have a launch intent are listed; packages without one are skipped.
      if (localPackageManager.getLaunchIntentForPackage(localPackageInfo.packageName) != null)
      {
        AppInfo localAppInfo = new AppInfo(localPackageManager, localPackageInfo);
        appList.add(localAppInfo);
      }
    }
    // Menu entries go in at indices 0 to 6, ahead of the apps. sortApps then reorders the whole
    // list by install time, menu entries included.
    for (int k = 0; k < defaultMenuKeys.length; k++)
    {
      AppInfo localAppInfo = AppInfo.resolve(paramContext, defaultMenuKeys[k]);
      appList.add(k, localAppInfo);
    }
    sortApps();
  }

  private static void sortApps()
  {
    // Sorts appList in place with AppComparator, newest install first.
    Collections.sort(appList, new AppComparator());
  }

  public static void addApp(Context paramContext, String paramString)
  {
    try
    {
      PackageManager localPackageManager = paramContext.getPackageManager();
      // Throws NameNotFoundException for a package that is not installed. The exception is logged
      // and no AppAddedEvent is posted.
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramString, 0);
      AppInfo localAppInfo = new AppInfo(localPackageManager, localPackageInfo);
      appList.add(localAppInfo);
      // Sorted again so the new app takes its install-time position instead of staying at the end.
      sortApps();
      de.greenrobot.event.EventBus.getDefault().post(new AppAddedEvent());
    }
    catch (Exception localException)
    {
      CommonUtils.logException(localException);
    }
  }

  public static void removeApp(String paramString)
  {
    // Finds the first entry with a matching package name; localAppInfo ends up null when none
    // matches.
    Iterator localIterator = appList.iterator();
    AppInfo localAppInfo;
    do
    {
      if (!localIterator.hasNext())
      {
        localAppInfo = null;
        break;
      }
      localAppInfo = (AppInfo)localIterator.next();
    }
    while (!localAppInfo.getPackageName().equals(paramString));
    if (localAppInfo != null)
    {
      appList.remove(localAppInfo);
      // Posted only when an entry was actually removed.
      de.greenrobot.event.EventBus.getDefault().post(new AppRemovedEvent());
    }
  }

  // First package of the string array resource that is installed and launchable
  private static String findInstalledPackage(Context paramContext, int paramInt)
  {
    PackageManager localPackageManager = paramContext.getPackageManager();
    for (String str : paramContext.getResources().getStringArray(paramInt))
    {
      try
      {
        // A missing package throws NameNotFoundException, which moves on to the next name. An
        // installed package is returned only if it also has a launch intent.
        localPackageManager.getPackageInfo(str, 0);
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException)
      {
        continue;
      }
      if (localPackageManager.getLaunchIntentForPackage(str) != null)
        return str;
    }
    return null;
  }

  public static boolean isHomePackage(Context paramContext, String paramString)
  {
    // HOME activities are queried only on the first call, and their package names are cached. A
    // home app installed later is not seen until the process restarts.
    if (homePackages == null)
    {
      Intent localIntent = new Intent("android.intent.action.MAIN");
      localIntent.addCategory("android.intent.category.HOME");
      try
      {
        List localList = paramContext.getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        homePackages = new ArrayList(localList.size());
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          ResolveInfo localResolveInfo = (ResolveInfo)localIterator.next();
          homePackages.add(localResolveInfo.activityInfo.packageName);
        }
      }
      catch (Exception localException)
      {
        CommonUtils.logException(localException);
      }
    }
    Iterator localIterator2 = homePackages.iterator();
    String str;
    do
    {
      if (!localIterator2.hasNext())
        return false;
      str = (String)localIterator2.next();
    }
    while (!str.equals(paramString));
    // True when paramString equals one of the cached package names.
    return true;
  }

  public static boolean launchPackage(Context paramContext, String paramString)
  {
    PackageManager localPackageManager = paramContext.getPackageManager();
    // First tries an activity of the package that declares the INFO category, then falls back to
    // its LAUNCHER activity.
    Intent localIntent1 = new Intent("android.intent.action.MAIN");
    localIntent1.addCategory("android.intent.category.INFO");
    localIntent1.setPackage(paramString);
    try
    {
      List localList1 = localPackageManager.queryIntentActivities(localIntent1, 0);
      if ((localList1 != null) && (localList1.size() > 0))
      {
        Intent localIntent2 = new Intent(localIntent1);
        // A new task, because the context may not be an Activity.
        localIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When several activities match, only the first result is started.
        localIntent2.setClassName(((ResolveInfo)localList1.get(0)).activityInfo.packageName, ((ResolveInfo)localList1.get(0)).activityInfo.name);
        paramContext.startActivity(localIntent2);
        return true;
      }
    }
    catch (Exception localException)
    {
      // ignored, falls back to the launcher activity
    }
    // The same intent is reused: swapping INFO for LAUNCHER keeps the MAIN action and the package.
    localIntent1.removeCategory("android.intent.category.INFO");
    localIntent1.addCategory("android.intent.category.LAUNCHER");
    localIntent1.setPackage(paramString);
    List localList2 = localPackageManager.queryIntentActivities(localIntent1, 0);
    if ((localList2 != null) && (localList2.size() > 0))
    {
      Intent localIntent3 = new Intent(localIntent1);
      localIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      localIntent3.setClassName(((ResolveInfo)localList2.get(0)).activityInfo.packageName, ((ResolveInfo)localList2.get(0)).activityInfo.name);
      paramContext.startActivity(localIntent3);
      return true;
    }
    // False when the package has neither an INFO activity nor a LAUNCHER activity.
    return false;
  }

  public static boolean isNetworkConnected(Context paramContext)
  {
    // False both when there is no active network and when the active one is not connected.
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
    return (localNetworkInfo != null) && (localNetworkInfo.isConnected());
  }

  public static void openCamera(BaseActivity paramBaseActivity)
  {
    PackageManager localPackageManager = paramBaseActivity.getPackageManager();
    // On one device model at API level 19, an explicit camera component is started first, but only
    // if it resolves; otherwise the general chain below runs.
    if ((Build.VERSION.SDK_INT == 19) && ("Nexus 4".equals(Build.MODEL)))
    {
      Intent localIntent2 = new Intent("android.intent.action.MAIN").setClassName("com.google.android.GoogleCamera", "com.android.camera.CameraLauncher");
      if (localIntent2.resolveActivityInfo(localPackageManager, 0) != null)
      {
        paramBaseActivity.startActivity(localIntent2);
        return;
      }
    }
    // Fallback chain: the stock CameraLauncher component, then the Camera class in the same
    // package, then the first installed and launchable package from R.array.cameraPackages, then
    // the IMAGE_CAPTURE action, and finally a toast. Each component step runs when the step before
    // it threw. IMAGE_CAPTURE runs when no listed package could be launched.
    try
    {
      Intent localIntent3 = new Intent();
      localIntent3.setAction("android.intent.action.MAIN");
      localIntent3.addCategory("android.intent.category.LAUNCHER");
      localIntent3.setClassName("com.android.gallery3d", "com.android.camera.CameraLauncher");
      localIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      paramBaseActivity.startActivity(localIntent3);
    }
    catch (Throwable localThrowable)
    {
      try
      {
        Intent localIntent4 = new Intent();
        localIntent4.setAction("android.intent.action.MAIN");
        localIntent4.addCategory("android.intent.category.LAUNCHER");
        localIntent4.setClassName("com.android.gallery3d", "com.android.camera.Camera");
        localIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        paramBaseActivity.startActivity(localIntent4);
      }
      catch (Throwable localThrowable2)
      {
        String str = findInstalledPackage(paramBaseActivity, R.array.cameraPackages);
        if ((TextUtils.isEmpty(str)) || (!launchPackage(paramBaseActivity, str)))
          try
          {
            Intent localIntent5 = new Intent("android.media.action.IMAGE_CAPTURE");
            localIntent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paramBaseActivity.startActivity(localIntent5);
          }
          catch (Exception localException)
          {
            paramBaseActivity.showToast("打开失败。");
          }
      }
    }
  }

  public static void openGallery(BaseActivity paramBaseActivity)
  {
    try
    {
      Intent localIntent2 = new Intent();
      localIntent2.setAction("android.intent.action.VIEW");
      localIntent2.setClassName("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
      localIntent2.setType("image/*");
      localIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      paramBaseActivity.startActivity(localIntent2);
    }
    catch (Throwable localThrowable)
    {
      try
      {
        if (!launchPackage(paramBaseActivity, "com.aliyun.image"))
        {
          if (Build.VERSION.SDK_INT > 10)
          {
            Intent localIntent3 = new Intent("android.intent.action.VIEW");
            localIntent3.setType("image/*");
            localIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paramBaseActivity.startActivity(localIntent3);
          }
          else
          {
            String str = findInstalledPackage(paramBaseActivity, R.array.galleryPackages);
            if ((TextUtils.isEmpty(str)) || (!launchPackage(paramBaseActivity, str)))
            {
              Intent localIntent4 = new Intent("android.intent.action.VIEW", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
              localIntent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              paramBaseActivity.startActivity(localIntent4);
            }
          }
        }
      }
      catch (Exception localException2)
      {
        // Any exception from the fallbacks, including one thrown inside launchPackage, ends in
        // this toast.
        paramBaseActivity.showToast("相册打开失败，请重试");
      }
    }
  }

  public static void openMessages(Context paramContext, int paramInt)
  {
    // 0 opens the inbox screen; any other value opens the SMS list.
    if (paramInt == 0)
      paramContext.startActivity(new Intent(paramContext, InboxActivity_.class));
    else
      paramContext.startActivity(new Intent(paramContext, SMSListActivity_.class));
  }

  public static void openDialer(Context paramContext, int paramInt)
  {
    // 0 opens the dial pad; any other value opens the call log.
    if (paramInt == 0)
    {
      paramContext.startActivity(new Intent(paramContext, DialActivity_.class));
      return;
    }
    paramContext.startActivity(new Intent(paramContext, CallLogsActivity_.class));
  }

  @TargetApi(16)
  public static void setBackgroundRes(Context paramContext, View paramView, int paramInt)
  {
    // View.setBackground exists only from API 16, so older releases need setBackgroundDrawable.
    if (Build.VERSION.SDK_INT < 16)
      paramView.setBackgroundDrawable(paramContext.getResources().getDrawable(paramInt));
    else
      paramView.setBackground(paramContext.getResources().getDrawable(paramInt));
  }

  /**
   * Each transition helper has to be called right after startActivity or finish to apply to that
   * switch.
   */
  public static void transitionPushLeft(Activity paramActivity)
  {
    paramActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  public static void transitionPushRight(Activity paramActivity)
  {
    paramActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  public static void transitionFade(Activity paramActivity)
  {
    paramActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  // Detects Meizu's SmartBar through reflection; the result is cached
  public static boolean hasSmartBar()
  {
    try
    {
      // Build.class.getMethod never returns null. It either finds the method, which gives true, or
      // throws NoSuchMethodException, which caches false below.
      if (hasSmartBar == null)
        hasSmartBar = Build.class.getMethod("hasSmartBar") != null;
    }
    catch (Exception localException)
    {
      return hasSmartBar = false;
    }
    return hasSmartBar.booleanValue();
  }

  public static boolean isSamsung()
  {
    try
    {
      // An exact, case-sensitive match against Build.MANUFACTURER, computed once and then cached.
      if (isSamsung == null)
        isSamsung = Build.MANUFACTURER.equals("samsung");
    }
    catch (Exception localException)
    {
      return isSamsung = false;
    }
    return isSamsung.booleanValue();
  }

  static
  {
    ignoredPackages.add("com.evrotia.oldManLauncher.views");
    ignoredPackages.add("com.android.mms");
    ignoredPackages.add("com.android.htccontacts");
    ignoredPackages.add("com.android.htcdialer");
    ignoredPackages.add("com.android.contacts");
  }
}
