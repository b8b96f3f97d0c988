/*
 * records holds ItemInfo calls in display order. getView shows a day label only on pinned calls,
 * so headers depend on the list's pinned flags rather than on comparing neighbouring dates.
 * setRecords swaps the list without notifying, so a refresh needs notifyDataSetChanged. The type
 * label and colour come from CallLogGroupAdapter's static helpers, so both screens use the same
 * wording and colours.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.util.List;

/**
 * Rows of the call detail: one call per row (type and time), with a day header over each call
 * that ContactManager.groupCallLog pinned as the first of its day.
 */
public final class CallRecordAdapter extends BaseAdapter {
    private Context context;
    private List records;

    public CallRecordAdapter(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    public final void setRecords(List records) {
        this.records = records;
    }

    public final int getCount() {
        return records.size();
    }

    public final Object getItem(int position) {
        return records.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.call_record_item, parent, false);
        }
        ItemInfo call = (ItemInfo) getItem(position);

        TextView day = (TextView) convertView.findViewById(R.id.callRecordDay);
        // Visibility is set in both branches because a recycled row may still carry a header from
        // an earlier pinned call.
        if (call.isPinned()) {
            day.setText(DateTimeUtils.resolveDayLabel(call.getData(), context));
            day.setVisibility(View.VISIBLE);
        } else {
            day.setVisibility(View.GONE);
        }
        // getTarget is shown as the call's time text here; the group list shows the same field
        // after its day label.
        TextView type = (TextView) convertView.findViewById(R.id.callRecordType);
        type.setText(CallLogGroupAdapter.typeLabel(context, call.getType()));
        type.setTextColor(context.getResources().getColor(CallLogGroupAdapter.typeColor(call.getType())));
        ((TextView) convertView.findViewById(R.id.callRecordTime)).setText(call.getTarget());
        return convertView;
    }
}
