/*
 * Presents one category of a DataProvider as grid items, taking the count and each item from the
 * provider on demand. setProvider must be called before items are drawn; until then the grid
 * reports zero items.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.XLLauncher.widgets.AppItemView;
import com.evrotia.XLLauncher.widgets.IndexAppItemView;

public class ProviderGridAdapter extends BaseAdapter {
    private Context context;
    private DataProvider provider;
    private int categoryIndex;

    public ProviderGridAdapter(Context context, int categoryIndex) {
        LayoutInflater.from(context);
        this.context = context;
        this.categoryIndex = categoryIndex;
    }

    public final void setProvider(DataProvider dataProvider) {
        provider = dataProvider;
    }

    public int getCount() {
        // Without a provider the count is zero, so the grid asks for no views and getItem is not
        // reached.
        return provider == null ? 0 : provider.countOf(categoryIndex);
    }

    public Object getItem(int position) {
        return provider.itemAt(this.categoryIndex, position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        assert this.provider != null;
        AppItemView itemView;
        if (convertView == null) {
            itemView = IndexAppItemView.create(context);
        } else {
            itemView = (AppItemView) convertView;
        }
        // The view gets the provider, category and position and reads its own data from them.
        itemView.bind(this.provider, this.categoryIndex, position);
        return itemView;
    }
}
