/*
 * Fixed shortcut that opens the message inbox screen, InboxActivity_, through an explicit intent.
 * It sets a plain and a blue SMS icon, labels itself with the sms string, and returns false from
 * isEnabled.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.InboxActivity_;

public final class SmsShortcut extends NotifyItemData {

    public SmsShortcut(){
        super(null, "?MY_SMS");
        icon = R.drawable.sms_icon;
        iconResId = R.drawable.sms_blue_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, InboxActivity_.class));
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.sms);
    }
}
