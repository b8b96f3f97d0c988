/*
 * Click listener that starts a new search with the current input text each time its view is
 * clicked.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class CitySearchClickListener
    implements android.view.View.OnClickListener
{

    CitySearchClickListener(CitySearchActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.search();
    }

    private CitySearchActivity_ activity;
}
