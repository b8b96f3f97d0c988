/*
 * Fixed shortcut that opens the in-app dial screen, DialActivity_, through an explicit intent
 * rather than an implicit dial action. It sets plain and blue dial icons and the dial label, and
 * returns false from isEnabled.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.DialActivity_;

public final class DialerShortcut extends NotifyItemData {

    public DialerShortcut(){
        super(null, "?MY_DIALER");
        icon = R.drawable.dial_icon;
        iconResId = R.drawable.dial_blue_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, DialActivity_.class));
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.dial);
    }
}
