/*
 * Represents one launchable entry, either an installed package read from PackageManager or a
 * built-in shortcut chosen by a fixed "?MY_..." key. resolve turns a stored key into an instance.
 * The public constructor copies the label, package name, icon id and install time from a
 * PackageInfo and keeps the PackageManager and ApplicationInfo so loadIcon can use them later.
 * Subclasses such as the shortcut types can supply a bundled drawable through iconResId, which
 * getIcon reads. launch passes the package name to AppUtils and shows a toast when that fails.
 */
package com.evrotia.XLLauncher.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.shortcut.AlbumShortcut;
import com.evrotia.XLLauncher.shortcut.ApplicationsShortcut;
import com.evrotia.XLLauncher.shortcut.BrowserShortcut;
import com.evrotia.XLLauncher.shortcut.CallLogShortcut;
import com.evrotia.XLLauncher.shortcut.CameraShortcut;
import com.evrotia.XLLauncher.shortcut.ContactShortcut;
import com.evrotia.XLLauncher.shortcut.DialerShortcut;
import com.evrotia.XLLauncher.shortcut.EditIndexShortcut;
import com.evrotia.XLLauncher.shortcut.AddAppShortcut;
import com.evrotia.XLLauncher.shortcut.SettingsShortcut;
import com.evrotia.XLLauncher.shortcut.SmsShortcut;
import com.evrotia.XLLauncher.shortcut.WeatherItemData;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.views.BaseActivity;

import java.io.File;

/**
 * App Info
 */
public class AppInfo {

	private String label;
	private String packageName;
	protected int icon;
	/**
	 * Zero means no bundled drawable; the PackageInfo constructor never sets it, so getIcon
	 * returns null for installed apps.
	 */
	protected int iconResId = 0;

	private PackageManager packageManager;
	private ApplicationInfo appInfo;

	/**
	 * Sets only label and package name; icon, installTime, packageManager and appInfo keep their
	 * defaults of 0 or null.
	 */
	protected AppInfo(String label, String packageName) {
		this.label = label;
		this.packageName = packageName;
	}

	public AppInfo(PackageManager pm, PackageInfo parent) {
		label = parent.applicationInfo.loadLabel(pm).toString();
		packageName = parent.packageName;

		// Any Throwable while reading firstInstallTime becomes 0, which sends control into the
		// package-file fallback below.
		try {
			installTime = parent.firstInstallTime;
		} catch (Throwable e) {
			installTime = 0;
		}

		// fall back to the modification time of the package file
		if (installTime <= 0) {
			try {
				final File file = new File(parent.applicationInfo.sourceDir);
				// A missing package file leaves installTime at 0, the value getInstallTime then
				// reports.
				if (file.exists()) {
					installTime = file.lastModified();
				} else {
					installTime = 0;
				}
			} catch (Exception e) {
				installTime = 0;
			}
		}
		// A resource id inside the app's own package, unlike iconResId, which belongs to this
		// launcher's resources.
		icon = parent.applicationInfo.icon;
		appInfo = parent.applicationInfo;
		packageManager = pm;
	}

	/**
	 * A null or empty key returns null. A fixed key maps to its shortcut type (for example
	 * "?MY_SMS" gives an SmsShortcut). Any other string is looked up as a package name and returns
	 * null if it is not installed.
	 */
	public static AppInfo resolve(Context context, String packageName) {
		AppInfo app = null;
		if (!TextUtils.isEmpty(packageName)) {
			if (packageName.equals("?MY_CONTACT")) {
				app = new ContactShortcut();
			} else if (packageName.equals("?MY_SMS")) {
				app = new SmsShortcut();
			} else if (packageName.equals("?MY_DIALER")) {
				app = new DialerShortcut();
			} else if (packageName.equals("?MY_CALLLOG")) {
				app = new CallLogShortcut();
			} else if (packageName.equals("?MY_APPLICATIONS")) {
				app = new ApplicationsShortcut();
			} else if (packageName.equals("?MY_CAMERA")) {
				app = new CameraShortcut();
			} else if (packageName.equals("?MY_ALBUM")) {
				app = new AlbumShortcut();
			} else if (packageName.equals("?MY_ICONADD")) {
				app = new AddAppShortcut();
			} else if (packageName.equals("?MY_SETTING")) {
				app = new SettingsShortcut();
			} else if (packageName.equals("?MY_BROWSER")) {
				app = new BrowserShortcut();
			} else if (packageName.equals("?MY_WEATHER")) {
				app = new WeatherItemData();
			} else if (packageName.equals("?MY_EDITINDEX")) {
				app = new EditIndexShortcut();
			} else {
				PackageManager pm = context.getPackageManager();
				PackageInfo packageInfo;
				try {
					// Flags 0 ask for basic package data only, which is all the constructor reads.
					packageInfo = pm.getPackageInfo(packageName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return app;
				}
				app = new AppInfo(pm, packageInfo);
			}
		}
		return app;
	}

	public final Drawable getIcon(final Context context) {
		if (iconResId == 0) {
			return null;
		}
		return context.getResources().getDrawable(iconResId);
	}

	/**
	 * Loads the icon through the PackageManager and ApplicationInfo stored by the PackageInfo
	 * constructor.
	 */
	public Drawable loadIcon(Context context) {
		return appInfo.loadIcon(packageManager);
	}

	public final String getPackageName() {
		return packageName;
	}

	public String getLabel(final Context context) {
		return label;
	}

	protected long installTime;

	public final long getInstallTime() {
		return installTime;
	}

	/**
	 * On failure the user sees the onLaunchAppFailed string as a toast and nothing is thrown.
	 */
	public void launch(final BaseActivity activity) {
		if (!AppUtils.launchPackage(activity, packageName)) {
			activity.showToast(activity.getResources().getString(R.string.onLaunchAppFailed));
		}
	}

	public boolean isEnabled() {
		return true;
	}

}
