/*
 * Home-screen item that opens the app list activity with GET_APP_INFO_ACTION and waits for a
 * result. It uses the add icon and the addApp string as its label, returns false from isEnabled,
 * and sets no blue icon, unlike most sibling shortcuts.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.AppListActivity_;
import com.evrotia.XLLauncher.views.BaseActivity;

public final class AddAppShortcut extends NotifyItemData {

    public AddAppShortcut(){
        super(null, "?MY_ICONADD");
        icon = R.drawable.add_app_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, AppListActivity_.class);
        intent.setAction("GET_APP_INFO_ACTION");
        // Started for a result with request code 1, so the calling activity's onActivityResult
        // receives the outcome under that code.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.addApp);
    }
}
