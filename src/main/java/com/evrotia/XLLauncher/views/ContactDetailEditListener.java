/*
 * Passes a click on whatever view it is attached to straight to openContactEditor on the detail
 * activity given to its constructor.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class ContactDetailEditListener
    implements android.view.View.OnClickListener
{

    private ContactDetailActivity_ activity;

    ContactDetailEditListener(ContactDetailActivity_ contactdetailactivity_)
    {
        activity = contactdetailactivity_;
    }

    @Override
    public final void onClick(View view)
    {
        activity.openContactEditor();
    }
}
