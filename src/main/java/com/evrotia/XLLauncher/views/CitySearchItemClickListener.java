package com.evrotia.XLLauncher.views;

import android.view.View;
import android.widget.AdapterView;

import com.evrotia.XLLauncher.data.KeyValue;

final class CitySearchItemClickListener
    implements AdapterView.OnItemClickListener
{

    CitySearchItemClickListener(CitySearchActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Adapter items are KeyValue pairs whose value is the city id. The id is stored as the
     * selected city, then the screen closes.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id)
    {
        String cityId = ((KeyValue) activity.adapter.getItem(pos)).getValue();
        activity.settings.getSelectCityId().put(cityId);
        activity.finish();
    }

    private CitySearchActivity activity;
}
