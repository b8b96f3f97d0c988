/*
 * Fixed shortcut that hands the camera launch to AppUtils.openCamera, passing the current
 * activity. It sets a plain and a blue camera icon and reads its label from the camera string
 * resource.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.views.BaseActivity;

public final class CameraShortcut extends NotifyItemData {

    public CameraShortcut(){
        super(null, "?MY_CAMERA");
        icon = R.drawable.camera_icon;
        iconResId = R.drawable.camera_blue_icon;
    }

    @Override
    public final void launch(BaseActivity activity){
        AppUtils.openCamera(activity);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.camera);
    }
}
