/*
 * Writes an edited number back into the adapter's list when its field loses focus.
 */
package com.evrotia.XLLauncher.adapters;

import android.view.View;
import android.widget.EditText;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    private PhoneNumberAdapter adapter;

    PhoneFocusListener(PhoneNumberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // PhoneNumberAdapter set this id to the row position, so it indexes the list.
            int id = v.getId();
            String number = ((EditText) v).getText().toString();
            adapter.numbers.set(id, number);
        }
    }

}
