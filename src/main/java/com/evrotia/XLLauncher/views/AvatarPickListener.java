/*
 * Click listener that forwards every tap to pickAvatar on the ContactEditActivity_ it holds,
 * whichever view it is attached to.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class AvatarPickListener
    implements android.view.View.OnClickListener
{
    private ContactEditActivity_ activity;

    AvatarPickListener(ContactEditActivity_ activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.pickAvatar();
    }
}
