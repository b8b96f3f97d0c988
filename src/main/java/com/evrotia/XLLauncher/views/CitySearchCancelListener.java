/*
 * Click listener that calls close on the activity it holds, whichever view was clicked.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class CitySearchCancelListener
    implements android.view.View.OnClickListener
{

    CitySearchCancelListener(CitySearchActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.close();
    }

    private CitySearchActivity_ activity;
}
