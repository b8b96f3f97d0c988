/*
 * Holds the ordered list of apps in the launcher's paged grid. Page 0 has indexAppCount slots and
 * every later page has moreAppCount. loadApps reads package names from a JSON array in
 * preferences, falls back to the menu defaults, and appends a shortcut entry at the end. addApp
 * inserts before that shortcut, getApp, getPageAppCount and removeApp turn page positions into
 * list indexes, and saveApps writes the package names back.
 */
package com.evrotia.XLLauncher.pages;

import android.os.Bundle;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.AppInfo;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.views.IndexActivity;
import com.evrotia.XLLauncher.widgets.MainIndexFragment;
import com.evrotia.XLLauncher.widgets.MoreFragment;
import com.evrotia.XLLauncher.widgets.PageFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class AppPageManager {
   /**
    * Static and refreshed from resources by each constructor, so all instances and the static
    * toAppIndex share the latest values.
    */
   private static int indexAppCount;
   private static int moreAppCount;
   /**
    * True when assertions are off for this class; the AssertionError branches below fire only when
    * assertions are enabled.
    */
   private static boolean assertionsDisabled = !AppPageManager.class.desiredAssertionStatus();
   public static boolean indexEnabled = false;
   public static boolean moreEnabled = false;
   public static boolean pageChanged = false;
   private IndexActivity launcher;
   private String duplicateAppMessage;
   private boolean editMode;
   private ArrayList apps = new ArrayList();
   private SettingsPreferences pageConfig;

   public AppPageManager(IndexActivity activity, SettingsPreferences preferences, boolean editMode) {
      indexAppCount = activity.getResources().getInteger(R.integer.index_app_count);
      moreAppCount = activity.getResources().getInteger(R.integer.more_app_count);
      this.duplicateAppMessage = activity.getResources().getString(R.string.onDuplicateApp);
      this.loadApps(activity, preferences, editMode);
   }

   public static PageFragment createPage(int pageNumber) {
      PageFragment fragment;
      // Page 0 gets MainIndexFragment and any other page MoreFragment; the page number goes to the
      // fragment under the key "pageNumber".
      if(pageNumber == 0) {
         fragment = new MainIndexFragment();
      } else {
         fragment = new MoreFragment();
      }

      Bundle arguments = new Bundle();
      arguments.putInt("pageNumber", pageNumber);
      fragment.setArguments(arguments);
      return fragment;
   }

   private ArrayList getDefaultApps() {
      String[] keys = AppUtils.getMenuKeys();
      ArrayList defaults = new ArrayList();
      int length = keys.length;

      for(int i = 0; i < length; ++i) {
         // Keys that do not resolve to an app are dropped, so the defaults can be shorter than the
         // menu key list.
         AppInfo app = AppInfo.resolve(this.launcher, keys[i]);
         if(app != null) {
            defaults.add(app);
         }
      }

      return defaults;
   }

   private void loadApps(IndexActivity activity, SettingsPreferences preferences, boolean editMode) {
      this.launcher = activity;
      this.pageConfig = preferences;
      this.editMode = editMode;
      String json = preferences.getIndexIconInfo().get();
      ArrayList loaded = new ArrayList();

      JSONArray array;
      try {
         array = new JSONArray(json);
      } catch (JSONException e) {
         // A malformed saved string gives an empty array, which leads to the defaults below.
         array = new JSONArray();
      }

      if(array.length() > 0) {
         int length = array.length();

         for(int i = 0; i < length; ++i) {
            AppInfo app;
            try {
               app = AppInfo.resolve(activity, (String)array.get(i));
            } catch (ClassCastException e) {
               CommonUtils.logException(e);
               app = null;
            } catch (JSONException e) {
               CommonUtils.logException(e);
               app = null;
            }

            if(app != null) {
               loaded.add(app);
            }
         }
      }

      // The defaults are used only when no saved entry resolved, not when only some failed.
      if(loaded.size() > 0) {
         this.apps = loaded;
      } else {
         this.apps = this.getDefaultApps();
      }

      // The last entry is a shortcut (add icon or edit index), not a saved app
      if(editMode) {
         // Added after the loaded or default apps, so it is always the last list entry.
         this.apps.add(AppInfo.resolve(activity, "?MY_ICONADD"));
      } else {
         this.apps.add(AppInfo.resolve(activity, "?MY_EDITINDEX"));
      }
   }

   // Page 0 holds indexAppCount apps, every further page holds moreAppCount apps
   private static int toAppIndex(int page, int position) {
      if(page != 0) {
         // Example with indexAppCount 8 and moreAppCount 12: page 2, position 3 gives 3 + 8 + 1 ×
         // 12 = 23.
         position += indexAppCount + (page - 1) * moreAppCount;
      }

      return position;
   }

   public final void addApp(String packageName) {
      if(!assertionsDisabled && this.launcher == null) {
         throw new AssertionError();
      } else if(!assertionsDisabled && !this.editMode) {
         throw new AssertionError();
      } else if(!assertionsDisabled && packageName == null) {
         throw new AssertionError();
      } else {
         // The scan also covers the trailing shortcut entry; on a match a toast is shown and the
         // list stays unchanged.
         for(int i = -1 + this.apps.size(); i >= 0; --i) {
            if(packageName.equals(((AppInfo)this.apps.get(i)).getPackageName())) {
               this.launcher.showToast(this.duplicateAppMessage);
               return;
            }
         }

         AppInfo app = AppInfo.resolve(this.launcher, packageName);
         if(app != null) {
            // Inserting at size - 1 keeps the shortcut last.
            this.apps.add(-1 + this.apps.size(), app);
         }
      }

   }

   public final AppInfo getApp(int page, int position) {
      if(!assertionsDisabled && this.launcher == null) {
         throw new AssertionError();
      } else {
         int index = toAppIndex(page, position);
         // There is no range check, so callers must keep position below getPageAppCount(page) or
         // get IndexOutOfBoundsException.
         return (AppInfo)this.apps.get(index);
      }
   }

   public final int getPageAppCount(int page) {
      if(!assertionsDisabled && page < 0) {
         throw new AssertionError();
      } else {
         int count = this.apps.size();
         if(page == 0) {
            count = Math.min(count, indexAppCount);
         } else {
            // Example with 25 entries, indexAppCount 8 and moreAppCount 12: page 1 has 17
            // remaining and shows 12, page 2 has 5 and shows 5, page 3 has -7 and shows 0.
            int remaining = count - indexAppCount - moreAppCount * (page - 1);
            if(remaining <= 0) {
               count = 0;
            } else {
               count = Math.min(remaining, moreAppCount);
            }
         }

         return count;
      }
   }

   public final int getPageCount() {
      int count = this.apps.size();
      // Example with 25 entries, 8 and 12: ceil(17 / 12) = 2, plus the index page gives 3; with
      // indexAppCount entries or fewer there is 1 page.
      return count <= indexAppCount?1:(int)Math.ceil((double)(count - indexAppCount) / (double)moreAppCount) + 1;
   }

   public final void removeApp(int page, int position) {
      if(!assertionsDisabled && page < 0) {
         throw new AssertionError();
      } else if(!assertionsDisabled && position < 0) {
         throw new AssertionError();
      } else if(!assertionsDisabled && !this.editMode) {
         throw new AssertionError();
      } else {
         int index = toAppIndex(page, position);
         // An index past the end is ignored rather than thrown.
         if(index < this.apps.size()) {
            this.apps.remove(index);
         }

      }
   }

   public final void saveApps() {
      int count = this.apps.size();
      if(this.editMode) {
         // In edit mode the trailing add-icon shortcut is left out of the saved list.
         --count;
      }

      String[] packageNames = new String[count];

      for(int i = 0; i < count; ++i) {
         packageNames[i] = ((AppInfo)this.apps.get(i)).getPackageName();
      }

      // Stored as Arrays.toString text, e.g. [pkg.a, pkg.b] without quotes, which loadApps reads
      // back through JSONArray.
      this.pageConfig.getIndexIconInfo().put(Arrays.toString(packageNames));
   }
}
