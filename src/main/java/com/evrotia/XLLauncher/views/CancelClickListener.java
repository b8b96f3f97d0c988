/*
 * Click listener that forwards every tap to onCancel on the ContactEditActivity_ it holds; the
 * clicked view is not used.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class CancelClickListener
    implements android.view.View.OnClickListener
{
    private ContactEditActivity_ activity;

    CancelClickListener(ContactEditActivity_ activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onCancel();
    }
}
