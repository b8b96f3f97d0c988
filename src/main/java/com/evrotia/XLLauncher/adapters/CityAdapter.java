package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.widgets.CityItemView;

/**
 * The cities of one province for its grid: labels and ids are parallel arrays. The selected city
 * is kept by id, so it stays marked only in its own province when another one is shown.
 */
public final class CityAdapter extends BaseAdapter {

    private Context context;
    private String[] labels = new String[0];
    private String[] ids = new String[0];
    private String selectedId;
    private CityItemView selectedView;

    public CityAdapter(Context context) {
        this.context = context;
    }

    public final void setData(String[] labels, String[] ids) {
        this.labels = labels;
        this.ids = ids;
        this.selectedView = null;
        notifyDataSetChanged();
    }

    public final void setSelectedIndex(int index) {
        selectedId = ids[index];
    }

    public final String getCityId(int pos) {
        return ids[pos];
    }

    /**
     * The cell drawn for the selected city, or null when it has not been drawn.
     */
    public final CityItemView getSelectedView() {
        return selectedView;
    }

    @Override
    public final int getCount() {
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CityItemView view;
        if (convertView instanceof CityItemView) {
            view = (CityItemView) convertView;
        } else {
            view = (CityItemView) LayoutInflater.from(context).inflate(R.layout.city_item, parent, false);
        }
        view.setValue(labels[position]);
        boolean selected = ids[position].equals(selectedId);
        view.setChosen(selected);
        if (selected) {
            selectedView = view;
        } else if (selectedView == view) {
            selectedView = null;
        }
        return view;
    }
}
