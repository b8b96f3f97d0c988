/*
 * Fixed shortcut that opens the launcher's own call log screen, CallLogsActivity_, with an
 * explicit intent. It supplies a plain and a blue call-log icon and the call_log label, and
 * returns false from isEnabled.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.CallLogsActivity_;

public final class CallLogShortcut extends NotifyItemData {

    public CallLogShortcut(){
        super(null, "?MY_CALLLOG");
        icon = R.drawable.call_log_icon;
        iconResId = R.drawable.call_log_blue_icon;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, CallLogsActivity_.class));
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.call_log);
    }
}
