package com.evrotia.XLLauncher.views;

import org.json.JSONObject;

final class CitySearchResponseHandler extends com.a.b.c {

	CitySearchResponseHandler(CitySearchActivity activity) 
	{
        this.activity = activity;
    }

    /**
     * A null response shows emptyText as a message. Any other response hands its JSON to the
     * adapter.
     */
    @Override
    public final void a(String url, Object content, com.a.b.d info)
    {
        JSONObject response = (JSONObject)content;
        if(response == null)
            activity.showMessage(activity.emptyText);
        else
            activity.showSearchResult(response);
    }

    private CitySearchActivity activity;
}
