/*
 * Decodes one image URI into a thumbnail-sized bitmap off the main thread and shows it in an image
 * view when done. The width and height come from the adapter that starts it. The view and content
 * resolver are held weakly, so once the view is collected the result is dropped instead of
 * applied.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask {
    /**
     * Set in the background step; WallpaperAdapter compares it with a row's URI to decide whether
     * a pending load can be kept.
     */
    Uri uri = null;
    private final WeakReference imageViewRef;
    private final WeakReference resolverRef;
    private WallpaperAdapter adapter = null;

    public BitmapLoadTask(WallpaperAdapter adapter,
            ContentResolver resolver, ImageView imageView) {
        this.adapter = adapter;
        imageViewRef = new WeakReference(imageView);
        resolverRef = new WeakReference(resolver);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first URI passed to execute is decoded.
        uri = ((Uri[]) params)[0];
        return com.baidu.stat.StatUtils.decodeSampledBitmap(
                (ContentResolver) this.resolverRef.get(), uri, (int)adapter.thumbWidth,
                (int)adapter.thumbHeight);

    }

    @Override
    protected final void onPostExecute(Object param) {
        Bitmap bitmap = (Bitmap) param;
        // A cancelled task drops its bitmap so the row keeps whatever newer load replaced it.
        if (isCancelled()) {
            bitmap = null;
        }
        if ((imageViewRef != null) && (bitmap != null)) {
            ImageView imageView = (ImageView) imageViewRef.get();
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
