/*
 * Lays out a list of messages as dated bubbles, choosing one of two layouts for each message. Each
 * row takes its day label, summary and time from the Memo at that position.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.utils.DateTimeUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;

public final class SmsDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList messages;

    public final Object getItem(int position) {
        return getMessage(position);
    }

    public SmsDetailAdapter(Context context, ArrayList messages) {
        this.messages = messages;
        this.context = context;
    }

    public final int getCount() {
        return messages.size();
    }

    private Memo getMessage(int position) {
        return (Memo) this.messages.get(position);
    }

    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        // Both layouts are inflated on each call and convertView is never reused; the inbox layout
        // is kept unless the message is new, in which case the outbox layout is returned.
        convertView = LayoutInflater.from(context).inflate(R.layout.sms_detial_item_inbox, null);
        View outbox = LayoutInflater.from(context).inflate(R.layout.sms_detial_item_outbox, null);
        Memo memo = getMessage(position);
        if (memo.isNew()) {
            convertView = outbox;
        }
 
        AQuery holder = new AQuery(convertView);
        // The date text is turned into a day label using the context.
        holder.find(R.id.title).text(DateTimeUtils.resolveDayLabel(memo.getDateText(), this.context));
        holder.find(R.id.content).text(memo.getSummary());
        // The divider is only ever shown here; a freshly inflated row gets its starting visibility
        // from the layout.
        if (memo.isStarred()) {
            holder.find(R.id.splitor).visibility(View.VISIBLE);
        }
        holder.find(R.id.time).text(memo.getTimeText());

        return convertView;
    }
}
