/*
 * Fixed shortcut that starts the app list activity with SHOW_APP_LIST_ACTION as a plain start,
 * with no result expected. It shares its target activity with AddAppShortcut, and the action
 * string is what tells the two launches apart; isEnabled returns false.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.AppListActivity_;
import com.evrotia.XLLauncher.views.BaseActivity;

public final class ApplicationsShortcut extends NotifyItemData {

    public ApplicationsShortcut(){
        super(null, "?MY_APPLICATIONS");
        icon = R.drawable.app_icon;
        iconResId = R.drawable.app_blue_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, AppListActivity_.class);
        intent.setAction("SHOW_APP_LIST_ACTION");
        activity.startActivity(intent);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.applications);
    }
}
