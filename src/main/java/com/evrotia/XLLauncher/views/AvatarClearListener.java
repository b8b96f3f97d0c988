/*
 * Confirm handler for the avatar-clear dialog: confirming sets the contact's icon path to null and
 * redraws the avatar, so the default image and add icon return; cancelling does nothing.
 */
package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.widgets.ConfirmDialogListener;

final class AvatarClearListener
    implements ConfirmDialogListener
{
    private ContactEditActivity activity;

    AvatarClearListener(ContactEditActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onConfirm()
    {
        activity.contact.setIconPath(null);
        activity.refreshAvatar();
    }

    @Override
    public final void onCancel()
    {
    }
}
