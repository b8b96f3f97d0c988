/*
 * Shows the wallpapers of one paper type as thumbnails in a horizontal list and marks the one
 * stored in settings. Each row gets a placeholder drawable that carries its decode task. When a
 * row is rebound, the adapter finds that pending task and keeps it if it targets the same URI, or
 * cancels it and starts a new one. refresh reloads the list and the selection from PaperStore and
 * moves the list selection near the selected wallpaper.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.views.PaperStore;
import com.evrotia.XLLauncher.views.PaperType;
import com.evrotia.XLLauncher.widgets.HorizontalListView;

import java.util.ArrayList;

public final class WallpaperAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList uris;
    private Bitmap loadingBitmap;
    /**
     * Held as a string and compared with each row's URI string.
     */
    private String selectedUri = "";
    private HorizontalListView listView;
    private SettingsPreferences settings;
    private PaperType paperType;

    /**
     * Thumbnail size in pixels, read by BitmapLoadTask. The constructor replaces these defaults
     * with 104 by 170 dp at screen density, for example 156 by 255 pixels at density 1.5.
     */
    float thumbWidth = 100;
    float thumbHeight = 100;
    
    private Context context;

    public WallpaperAdapter(Context context, HorizontalListView listView,
            SettingsPreferences settings, PaperType paperType) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listView = listView;
        this.settings = settings;
        this.paperType = paperType;

        uris = PaperStore.getPapers(context, this.paperType);
        selectedUri = PaperStore.getPaper(settings,
                this.paperType);

        loadingBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_loading);

        Resources resources = this.context.getResources();
        thumbWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                104, resources.getDisplayMetrics());
        thumbHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                170, resources.getDisplayMetrics());
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URI.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, null);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        Uri uri = (Uri) uris.get(position);
        ImageView imageView = holder.thumbnail;
        boolean bitmapLoadable = true;
        
        BitmapLoadTask task = null;
        if (imageView != null) {
            // Only a placeholder carries a task; once a bitmap is set the drawable is a plain
            // bitmap and no task is found, so a new load starts.
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoadingDrawable) {
                task = ((LoadingDrawable) drawable).getTask();
            }
        }
        
        
        // A pending load for the same image is kept, any other is cancelled
        if (task != null) {
            // URIs are compared by their string form.
            if (task.uri != null && task.uri.toString().equals(uri.toString())) {
                bitmapLoadable = false;
            } else {
                task.cancel(true);
            }
        }

        // The placeholder is centered until the finished task switches the view to center-crop.
        if (bitmapLoadable) {
            BitmapLoadTask bitmapLoad = new BitmapLoadTask(this,
                    context.getContentResolver(), imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageDrawable(new LoadingDrawable(context
                    .getResources(), loadingBitmap, bitmapLoad));
            bitmapLoad.execute(new Uri[]{uri});
        }
        if (selectedUri !=null && selectedUri.equals(((Uri) uris.get(position))
                .toString())) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            View thumbnail = holder.thumbnail;
            // Padding is saved first because setting a background drawable can replace the view's
            // padding; it is restored right after.
            int paddingBottom = thumbnail.getPaddingBottom();
            int paddingLeft = thumbnail.getPaddingLeft();
            int paddingRight = thumbnail.getPaddingRight();
            int paddingTop = thumbnail.getPaddingTop();
            thumbnail.setBackgroundResource(R.drawable.wallpaper_selected_bg);
            thumbnail.setPadding(paddingLeft, paddingTop, paddingRight,
                    paddingBottom);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            // Clearing the background resets a recycled row that was last shown as selected.
            holder.thumbnail.setBackgroundResource(android.R.color.transparent);
        }

        return convertView;
    }

    public void refresh() {
        uris = PaperStore.getPapers(context, paperType);
        selectedUri = PaperStore
                .getPaper(settings, paperType);
        // The list is notified before the selected index is looked up.
        notifyDataSetChanged();
         int position = PaperStore.getSelectedIndex(context, settings,
        paperType);
        Log.e("old position ", String.valueOf(position));
         if (position != -1) {
         Log.e("old really position ", String.valueOf(position));
         // Selects the item one before the chosen wallpaper, so index 5 selects 4, and index 0
         // passes -1.
         listView.setSelection(position - 1);
         }
    }
}
