/*
 * Shows one row per key, each bound to the list stored under that key in the groups map. The keys
 * list fixes both the row count and the order. Neither setter calls notifyDataSetChanged, so the
 * list only sees new data once a change is signalled elsewhere.
 */
package com.evrotia.XLLauncher.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.XLLauncher.widgets.InflatedSmsItemView;
import com.evrotia.XLLauncher.widgets.SmsItemView;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedListAdapter extends BaseAdapter {
    private HashMap groups;
    private ArrayList keys;

    public final Object getItem(int position) {
        return getGroup(position);
    }

    public GroupedListAdapter(HashMap groups, ArrayList keys) {
        this.groups = groups;
        this.keys = keys;
    }

    public final void setKeys(ArrayList keys) {
        this.keys = keys;
    }

    public final void setGroups(HashMap groups) {
        this.groups = groups;
    }

    public final int getCount() {
        return this.keys.size();
    }

    private ArrayList getGroup(int position) {
        // HashMap.get yields null when a key has no entry, and that null is what gets bound.
        return (ArrayList) this.groups.get(this.keys.get(position));
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SmsItemView smsItemView;

        // A recycled row is reused and simply rebound to the new group.
        if (convertView == null) {
            smsItemView = InflatedSmsItemView.create(parent.getContext());
        } else {
            smsItemView = (SmsItemView) convertView;
        }
        smsItemView.bind(getGroup(position));
        return smsItemView;
    }
}
