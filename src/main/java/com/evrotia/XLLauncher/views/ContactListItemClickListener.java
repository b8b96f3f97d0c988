/*
 * Forwards each row tap to onContactSelected with the raw list position, which still counts the
 * header row; the activity subtracts one itself.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;
import android.widget.AdapterView;

final class ContactListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    private ContactListActivity_ activity;

    ContactListItemClickListener(ContactListActivity_ activity2) {
        activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.onContactSelected(i);
    }
}
