/*
 * Click listener that forwards every tap to pickAvatar on the ContactEditActivity_ it was given;
 * the clicked view is not used.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class AvatarPickAltListener
    implements android.view.View.OnClickListener
{
    private ContactEditActivity_ activity;

    AvatarPickAltListener(ContactEditActivity_ activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.pickAvatar();
    }
}
