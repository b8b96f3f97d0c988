/*
 * Click listener that calls close on the city-select activity it holds, whichever view was
 * clicked.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;

final class CitySelectCancelListener
    implements android.view.View.OnClickListener
{

    CitySelectCancelListener(CitySelectActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.close();
    }

    private CitySelectActivity_ activity;
}
