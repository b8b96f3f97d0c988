/*
 * Builds one province row per name, each with a label and a grid of cities. Only the row at the
 * selected position receives the city adapter and is grown to fit it; other rows are bound with no
 * adapter. setItemNames must be called before rows are requested, since it sizes the arrays that
 * each built row fills with its grid and label for callers to read back.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.XLLauncher.widgets.ProvinceItemBase;
import com.evrotia.XLLauncher.widgets.ProvinceItemView;

public final class CategoryGridAdapter extends ArrayAdapter {
    private AdapterView.OnItemClickListener itemClickListener;
    private CityAdapter itemAdapter;

    private Context context;
    private String[] names;
    private GridView[] gridViews;
    private TextView[] textViews;
    /**
     * -1 means no row is selected.
     */
    private int selectedIndex = -1;
    private ProvinceItemBase selectedView = null;

    public final Object getItem(int position) {
        return names[position];
    }

    public CategoryGridAdapter(Context context) {
        super(context, 0);
        this.context = context;

    }

    /**
     * Clears the remembered view; the next row built for this position sets it again.
     */
    public final void setSelection(int selection, CityAdapter adapter) {
        this.selectedIndex = selection;
        this.itemAdapter = adapter;
        this.selectedView = null;
    }

    public final void setItemNames(String[] itemNames) {
        names = itemNames;
        // Slots start empty and are filled only once their row has been built.
        gridViews = new GridView[itemNames.length];
        textViews = new TextView[itemNames.length];
    }

    public final int getCount() {
        return names.length;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final GridView[] getGridViews() {
        return gridViews;
    }

    public final TextView[] getTextViews() {
        return textViews;
    }

    public final ProvinceItemBase getSelectedView() {
        return this.selectedView;
    }

    public final void setOnItemClickListener(
            AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is created on every call and convertView is never reused, so the stored grid
        // and label always belong to the latest row for that position.
        ProvinceItemBase provinceItemView = ProvinceItemView.create(context);

        // Each view built for the selected position gets the item adapter, and the latest is kept
        CityAdapter adapter = null;
        if (this.selectedIndex >= 0 && this.selectedIndex == position) {
            adapter = this.itemAdapter;
            this.selectedView = provinceItemView;
        }
        provinceItemView.bind(names[position], adapter, this.itemClickListener);
        if (adapter != null) {
            adjustHeight(provinceItemView, this.itemAdapter.getCount());
        }
        gridViews[position] = provinceItemView.getCitiesView();
        textViews[position] = provinceItemView.getProvinceView();
        return provinceItemView;
    }

    public final void adjustHeight(View view, int count) {
        // Two cities per grid row, rounded half up: 5 cities give round(2.5) = 3 rows.
        int row = (int) Math.round(count / 2.0);
        int height;
        // Three rows give 3 * 50 + 50 = 200, while two rows give 2 * 50 + 70 = 170, so short grids
        // get the larger fixed extra.
        if (row > 2) {
            height = row * 50 + 50;
        } else {
            height = row * 50 + 70;
        }
        float density = this.context.getResources().getDisplayMetrics().density;

        // Converts to pixels with rounding: 170 at density 1.5 gives 255.
        height = (int) (height * density + 0.5F);
        // Only grows the row, never shrinks it. A view that has not been laid out yet reports
        // height 0, so it always takes the new params.
        if (height > view.getHeight()) {
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, height));
        }

    }
}
