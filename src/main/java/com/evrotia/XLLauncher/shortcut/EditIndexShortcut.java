/*
 * Fixed shortcut that starts IndexActivity_ with EDIT_INDEX_ACTION; the action string is the only
 * data sent with the intent. It has only the edit_index icon and no blue variant, takes the
 * editIndex label, and returns false from isEnabled.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;
import android.content.Intent;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.IndexActivity_;

public final class EditIndexShortcut extends NotifyItemData {

    public EditIndexShortcut(){
        super(null, "?MY_EDITINDEX");
        icon = R.drawable.edit_index;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, IndexActivity_.class);
        intent.setAction("EDIT_INDEX_ACTION");
        activity.startActivity(intent);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.editIndex);
    }
}
