package com.evrotia.XLLauncher.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The placeholder a thumbnail shows while its BitmapLoadTask runs; it remembers that task (weakly),
 * so a recycled view can tell which load it is waiting for.
 */
final class LoadingDrawable extends BitmapDrawable {

    private final WeakReference<BitmapLoadTask> taskRef;

    LoadingDrawable(Resources resources, Bitmap bitmap, BitmapLoadTask task) {
        super(resources, bitmap);
        taskRef = new WeakReference<BitmapLoadTask>(task);
    }

    BitmapLoadTask getTask() {
        return taskRef.get();
    }
}
