package com.evrotia.XLLauncher.views;

import org.json.JSONObject;

/**
 * Runnable that passes a search result to the superclass showSearchResult of CitySearchActivity_.
 */
final class CitySearchUpdater
    implements Runnable
{

    CitySearchUpdater(CitySearchActivity_ activity, JSONObject result)
    {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run()
    {
        CitySearchActivity_.runSuperShowSearchResult(activity, result);
    }

    private CitySearchActivity_ activity;
    private JSONObject result;
}
