/*
 * Text watcher that calls search after every edit of the input, so results follow typing; each
 * non-blank change sends its own request, and the two other callbacks do nothing.
 */
package com.evrotia.XLLauncher.views;

import android.text.Editable;
import android.text.TextWatcher;

final class CitySearchTextWatcher
    implements TextWatcher
{

    CitySearchTextWatcher(CitySearchActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        activity.search();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    private CitySearchActivity_ activity;
}
