/*
 * setResult turns a search reply into a fresh list of KeyValue items, swaps it in and notifies,
 * and getView shows each item's key. Because the new list is built before it is assigned, a
 * JSONException part way through leaves the previous items in place.
 */
package com.evrotia.XLLauncher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a city search: each item is a KeyValue of the label shown ("city, country") and the
 * city id. The reply is {"cities":[{"cityId":..,"city":..,"country":..},..]}.
 */
public final class CitySearchAdapter extends BaseAdapter {

    private Context context;
    private List<KeyValue> items = new ArrayList<KeyValue>();

    public CitySearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * null clears the list.
     */
    public final void setResult(JSONObject result) throws JSONException {
        List<KeyValue> list = new ArrayList<KeyValue>();
        if (result != null) {
            // getJSONArray throws when "cities" is absent or is not an array, and getString throws
            // for a city missing "city" or "cityId"; "country" is optional.
            JSONArray cities = result.getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                String label = city.getString("city");
                String country = city.optString("country", "");
                // An empty country drops the separator: city "Paris" with country "France" gives
                // "Paris, France", and with no country gives just "Paris".
                if (country.length() > 0) {
                    label = label + ", " + country;
                }
                list.add(new KeyValue(label, city.getString("cityId")));
            }
        }
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on city_search_item inflating to a TextView.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.city_search_item, parent, false);
        }
        // Only the label is shown; the city id in the same KeyValue is reached through getItem.
        view.setText(items.get(position).getKey());
        return view;
    }
}
