/*
 * Fixed shortcut that opens the contact list screen, ContactListActivity_, with an explicit
 * intent. It provides a white and a blue contact icon, uses the contact string as its label, and
 * returns false from isEnabled.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.ContactListActivity_;

public final class ContactShortcut extends NotifyItemData {

    public ContactShortcut(){
        super(null, "?MY_CONTACT");
        icon = R.drawable.contact_icon_white;
        iconResId = R.drawable.contact_blue_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ContactListActivity_.class));
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.contact);
    }
}
