/*
 * Base for the launcher's built-in shortcut items, built on AppInfo with a pseudo class name and
 * no intent. Subclasses set their icon fields, and loadIcon resolves the icon resource for
 * display.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evrotia.XLLauncher.data.AppInfo;

public abstract class NotifyItemData extends AppInfo {

    protected int badgeCount = 0;

    protected NotifyItemData(String infoIntent, String targetClass){
        super(null, targetClass);
        // Every built-in item gets this same fixed installTime, so they all share one value on
        // that field.
        installTime = 4100716800000000L;
    }

    @Override
    public final Drawable loadIcon(Context context) {
        // An icon of 0 means no resource was set, and it yields null instead of a failed resource
        // lookup.
        return icon == 0 ? null : context.getResources().getDrawable(icon);
    }
}
