/*
 * Click listener that forwards every tap to toggleStar on the ContactEditActivity_ it holds; the
 * clicked view is not used.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class StarToggleListener
    implements android.view.View.OnClickListener
{
    private ContactEditActivity_ activity;

    StarToggleListener(ContactEditActivity_ activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.toggleStar();
    }
}
