/*
 * Keys in order select lists in groups: getCount follows order, and getItem returns the list
 * mapped to the row's key. setGroups and setOrder only swap references without notifying, so the
 * list redraws only when the caller calls notifyDataSetChanged, and both must be kept in step.
 * Every key in order needs a non-empty list in groups. typeLabel and typeColor are package-level
 * helpers that CallRecordAdapter reuses.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the call-log list: one row per key of order (a name, or a number when the calls have
 * no name), showing the group's newest call. Each row has a swipe front view (the call) and back
 * view (the delete control).
 */
public final class CallLogGroupAdapter extends BaseAdapter {
    private Context context;
    private HashMap groups;
    private ArrayList order;

    public CallLogGroupAdapter(Context context, HashMap groups, ArrayList order) {
        this.context = context;
        this.groups = groups;
        this.order = order;
    }

    public final void setGroups(HashMap groups) {
        this.groups = groups;
    }

    public final void setOrder(ArrayList order) {
        this.order = order;
    }

    public final int getCount() {
        return order.size();
    }

    public final Object getItem(int position) {
        return groups.get(order.get(position));
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.call_log_group_item, parent, false);
        }
        // A key with no list, or with an empty list, throws at the get(0) below. A group of one
        // call shows no count, and a group of three shows "(3)".
        ArrayList calls = (ArrayList) getItem(position);
        // The calls are newest first, so the first one stands for the group.
        ItemInfo newest = (ItemInfo) calls.get(0);

        ((TextView) convertView.findViewById(R.id.callLogName)).setText((String) order.get(position));
        ((TextView) convertView.findViewById(R.id.callLogCount)).setText(
                calls.size() > 1 ? "(" + calls.size() + ")" : "");
        TextView type = (TextView) convertView.findViewById(R.id.callLogType);
        type.setText(typeLabel(context, newest.getType()));
        // typeColor gives a colour resource id, which getColor resolves. An unrecognised type
        // falls back to the incoming colour, while typeLabel gives it empty text.
        type.setTextColor(context.getResources().getColor(typeColor(newest.getType())));
        ((TextView) convertView.findViewById(R.id.callLogDate)).setText(
                DateTimeUtils.resolveDayLabel(newest.getData(), context) + " " + newest.getTarget());
        bindAvatar((ImageView) convertView.findViewById(R.id.callLogAvatar), newest.getUri());
        return convertView;
    }

    /**
     * Falls back to the default avatar when the call has no Uri or loadDrawableFromUri returns
     * null, so a reused row never keeps the previous contact's picture. The image is read
     * synchronously on each bind.
     */
    private void bindAvatar(ImageView view, Uri uri) {
        Drawable avatar = null;
        if (uri != null) {
            avatar = CommonUtils.loadDrawableFromUri(context, uri.toString());
        }
        if (avatar == null) {
            view.setImageResource(R.drawable.avatar_default);
        } else {
            view.setImageDrawable(avatar);
        }
    }

    /** Call type as the call log stores it: 1 incoming, 2 outgoing, 3 missed. */
    static String typeLabel(Context context, int type) {
        // Any other type value gives an empty label.
        switch (type) {
        case CallLog.Calls.INCOMING_TYPE:
            return context.getString(R.string.calllog_type_incoming);
        case CallLog.Calls.OUTGOING_TYPE:
            return context.getString(R.string.calllog_type_outgoing);
        case CallLog.Calls.MISSED_TYPE:
            return context.getString(R.string.calllog_type_missed);
        default:
            return "";
        }
    }

    /**
     * Returns a colour resource id, not a colour, so the caller must resolve it. Outgoing and
     * missed calls get their own colours, while incoming and every other type share the incoming
     * colour.
     */
    static int typeColor(int type) {
        switch (type) {
        case CallLog.Calls.OUTGOING_TYPE:
            return R.color.calllog_outgoing;
        case CallLog.Calls.MISSED_TYPE:
            return R.color.calllog_missed;
        default:
            return R.color.calllog_incoming;
        }
    }
}
