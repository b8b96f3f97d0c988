/*
 * Caches the number field of one editable row so PhoneNumberAdapter can rebind it.
 */
package com.evrotia.XLLauncher.adapters;

import android.view.View;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

final class PhoneHolder {
    TextView phoneNumber;

    public PhoneHolder(View view) {

        phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);
    } 
}
