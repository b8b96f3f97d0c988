/*
 * Caches the thumbnail and selection-mark views of one wallpaper row so rebinding skips the
 * lookups.
 */
package com.evrotia.XLLauncher.adapters;

import android.view.View;
import android.widget.ImageView;

import com.evrotia.XLLauncher.R;

final class ImageHolder {
    ImageView selectedMark;
    ImageView thumbnail;

    public ImageHolder(View view) {
        thumbnail = (ImageView) view.findViewById(R.id.wallPaper);
        selectedMark = (ImageView) view.findViewById(R.id.selected);
    } 
}
