/*
 * Fixed shortcut that opens the launcher's settings screen, SettingsActivity_, with an explicit
 * intent. It sets a plain and a blue setting icon, uses the settings string as its label, and
 * returns false from isEnabled.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.SettingsActivity_;

public final class SettingsShortcut extends NotifyItemData {

    public SettingsShortcut(){
        super(null, "?MY_SETTING");
        icon = R.drawable.setting_icon;
        iconResId = R.drawable.setting_blue_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity_.class));
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.settings);
    }
}
