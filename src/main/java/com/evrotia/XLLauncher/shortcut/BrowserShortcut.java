/*
 * Fixed shortcut that launches a web browser by resolving which activity handles an http VIEW
 * intent and then starting it. It uses the browser and blue browser icons and the browser string
 * as its label.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;

public final class BrowserShortcut extends NotifyItemData {

    public BrowserShortcut(){
        super(null, "?MY_BROWSER");
        icon = R.drawable.browser_icon;
        iconResId = R.drawable.browser_blue_icon;
    }

    @Override
    public final void launch(BaseActivity activity){
        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
        // Flags 0 asks the package manager for whichever activity would handle the intent; a null
        // result means nothing can open web links, and launch then does nothing.
        ActivityInfo info = intent.resolveActivityInfo(pm, 0);
        if (info != null){
            // No default browser: let the system chooser handle the URL
            if (info.name.equals("com.android.internal.app.ResolverActivity")){
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")));
            } else {
                // A concrete default browser is started through a MAIN intent on its package and
                // class name, so it opens on its own without the probe URL.
                Intent main = new Intent(Intent.ACTION_MAIN);
                main.setClassName(info.packageName, info.name);
                activity.startActivity(main);
            }
        }
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.browser);
    }
}
