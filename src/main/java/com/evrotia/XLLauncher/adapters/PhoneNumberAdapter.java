/*
 * Shows phone numbers as editable rows and keeps edits in the same list. Each bound field gets its
 * position as its view id and a focus listener that writes the text back into numbers when focus
 * leaves. getNumbers therefore reflects an edit only after focus has left the field being edited.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.XLLauncher.R;

import java.util.ArrayList;

public final class PhoneNumberAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;

    /**
     * The constructor replaces this with the caller's list, which is then changed in place, so the
     * caller sees the edits too.
     */
    ArrayList numbers = new ArrayList();
    
    public PhoneNumberAdapter(Context context, ArrayList numbers) {
        inflater = LayoutInflater.from(context);
        this.numbers = numbers;
    }
    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.edit_phone_item, null);
            holder = new PhoneHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhoneHolder) convertView.getTag();
        }
        holder.phoneNumber.setText((CharSequence) numbers.get(position));
        // The view id carries the list position for the focus listener
        holder.phoneNumber.setId(position);
        // A new listener is set on every bind, replacing the one a recycled view carried.
        holder.phoneNumber.setOnFocusChangeListener(new PhoneFocusListener(this));

        return convertView;
    }
    
    public ArrayList getNumbers() {
        return this.numbers;
    }

}
