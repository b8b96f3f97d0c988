/*
 * Supplies app rows to a list: apps holds AppInfo items, filter replaces it with the result of
 * AppUtils.searchApps for the mode and query, and getView binds the icon, label and check box. The
 * check box is visible only in appInfoMode. It is ticked when the activity's selectedAppIds holds
 * the app's package name, so the selection lives in the activity and survives filtering.
 */
package com.evrotia.XLLauncher.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.AppInfo;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.views.AppListActivity;

import java.util.ArrayList;

/**
 * Rows of the app list: icon and label, and in pick mode whether the app is selected.
 */
public final class AppListAdapter extends BaseAdapter {

    private AppListActivity activity;
    private ArrayList apps;
    private boolean appInfoMode;

    public AppListAdapter(AppListActivity activity, ArrayList apps, boolean appInfoMode) {
        this.activity = activity;
        this.apps = apps;
        this.appInfoMode = appInfoMode;
    }

    /**
     * Keeps the apps whose label contains the query, ignoring case.
     */
    public final void filter(boolean appInfoMode, String query) {
        // The mode is stored before the search so that rows redrawn after notifyDataSetChanged
        // show or hide the check box to match the new list.
        this.appInfoMode = appInfoMode;
        apps = AppUtils.searchApps(activity, appInfoMode, query);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused row views skip inflation. Every field, including the check box's visibility and
        // state, is set on each call, so a recycled row shows nothing left over from its earlier
        // app.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_list_item, parent, false);
        }
        AppInfo app = (AppInfo) apps.get(position);
        ((ImageView) convertView.findViewById(R.id.appIcon)).setImageDrawable(app.loadIcon(activity));
        ((TextView) convertView.findViewById(R.id.appLabel)).setText(app.getLabel(activity));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.appCheck);
        check.setVisibility(appInfoMode ? View.VISIBLE : View.GONE);
        check.setChecked(activity.selectedAppIds.contains(app.getPackageName()));
        return convertView;
    }
}
