/*
 * Handles taps on app list rows using the activity's mode and selection set. It changes the
 * selection through the activity's static helpers and then redraws the adapter.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;
import android.widget.AdapterView;

import com.evrotia.XLLauncher.data.AppInfo;

/**
 * In pick mode a tap selects or deselects the app; otherwise it opens it.
 */
final class AppListItemClickListener implements AdapterView.OnItemClickListener {

    private AppListActivity activity;

    AppListItemClickListener(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = (AppInfo) parent.getItemAtPosition(position);
        if (!activity.isAppInfoMode) {
            app.launch(activity);
            return;
        }
        // Selection is keyed by package name, so a second tap on the same app deselects it.
        if (activity.selectedAppIds.contains(app.getPackageName())) {
            AppListActivity.deselectApp(activity, app.getPackageName());
        } else {
            AppListActivity.selectApp(activity, app.getPackageName());
        }
        activity.appAdapter.notifyDataSetChanged();
    }
}
