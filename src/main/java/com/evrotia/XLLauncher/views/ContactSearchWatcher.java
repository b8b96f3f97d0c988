/*
 * Sends each change of the search text to filterContacts from onTextChanged, passing the whole
 * current text rather than the changed range, so filtering and the title-bar fade follow every
 * keystroke; the other two callbacks do nothing.
 */
package com.evrotia.XLLauncher.views;

import android.text.Editable;
import android.widget.TextView;

final class ContactSearchWatcher
    implements android.text.TextWatcher {

    private ContactListActivity_ activity;

    private TextView textView;

    ContactSearchWatcher(ContactListActivity_ activity, TextView textview) {
        this.activity = activity;
        textView = textview;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.filterContacts(charsequence);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
