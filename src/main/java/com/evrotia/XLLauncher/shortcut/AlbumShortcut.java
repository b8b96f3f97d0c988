/*
 * Fixed shortcut that opens the gallery through AppUtils.openGallery. It carries a plain and a
 * blue album icon and takes its label from the album string resource.
 */
package com.evrotia.XLLauncher.shortcut;

import android.content.Context;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.views.BaseActivity;

public final class AlbumShortcut extends NotifyItemData {

    public AlbumShortcut(){
        super(null, "?MY_ALBUM");
        icon = R.drawable.album_icon;
        iconResId = R.drawable.album_blue_icon;
    }

    @Override
    public final void launch(BaseActivity activity){
        AppUtils.openGallery(activity);
    }

    @Override
    public final String getLabel(Context context) {
        return context.getResources().getString(R.string.album);
    }
}
