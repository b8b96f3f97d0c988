/*
 * AQuery callback for the city search request: a null body shows the activity's emptyText as a
 * toast, and any other body goes to showSearchResult.
 */
package com.evrotia.XLLauncher.views;

import org.json.JSONObject;

final class CitySearchResponseHandler extends com.androidquery.callback.AjaxCallback {

	CitySearchResponseHandler(CitySearchActivity activity) 
	{
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object content, com.androidquery.callback.AjaxStatus info)
    {
        JSONObject response = (JSONObject)content;
        if(response == null)
            activity.showToast(activity.emptyText);
        else
            activity.showSearchResult(response);
    }

    private CitySearchActivity activity;
}
