package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.data.IndexedItem;

import java.util.ArrayList;

/**
 * Rows of the contact list: avatar and name, with an index header above the first contact of each
 * index letter ('*' is the starred section). The records may be the contact cache's own list, so
 * the adapter never changes them.
 */
public final class ContactAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private ArrayList records;

    public ContactAdapter(Context context, ArrayList records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    /**
     * Shows the contacts whose name (and, with matchNumbers, first number) contains key; an empty
     * key shows them all.
     */
    public final void filter(ContactManager source, String key, boolean matchNumbers) {
        records = source.searchContacts(key, matchNumbers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_item, parent, false);
        }
        TextView indexView = (TextView) convertView.findViewById(R.id.contactItemIndex);
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.contactItemAvatar);
        TextView nameView = (TextView) convertView.findViewById(R.id.contactItemName);

        IndexedItem contact = (IndexedItem) records.get(position);
        Character letter = contact.getIndexLetter();
        boolean firstOfSection = position == 0
                || !letter.equals(((IndexedItem) records.get(position - 1)).getIndexLetter());
        if (firstOfSection) {
            indexView.setText(letter.charValue() == '*'
                    ? context.getString(R.string.contactStarredIndex)
                    : String.valueOf(Character.toUpperCase(letter.charValue())));
            indexView.setVisibility(View.VISIBLE);
        } else {
            indexView.setVisibility(View.GONE);
        }

        nameView.setText(contact.getDisplayName());
        Drawable icon = contact.loadIcon(context);
        if (icon != null) {
            avatarView.setImageDrawable(icon);
        } else {
            avatarView.setImageResource(R.drawable.avatar_default);
        }
        return convertView;
    }
}
