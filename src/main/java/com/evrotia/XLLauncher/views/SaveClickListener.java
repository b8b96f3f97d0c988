/*
 * Click listener that forwards every tap to saveContact on the ContactEditActivity_ it holds; the
 * clicked view is not used.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class SaveClickListener
    implements android.view.View.OnClickListener
{
    private ContactEditActivity_ activity;

    SaveClickListener(ContactEditActivity_ activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.saveContact();
    }
}
