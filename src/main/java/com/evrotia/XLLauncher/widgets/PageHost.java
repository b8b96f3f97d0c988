package com.evrotia.XLLauncher.widgets;

import android.widget.AdapterView;

import com.evrotia.XLLauncher.adapters.DataProvider;

/**
 * Implemented by the activity hosting PageFragment. Both methods are called from onAttach, so
 * their values must be ready before pages attach.
 */
public interface PageHost {
    /**
     * Gets the data provider for the fragment.
     * 
     * @return The data object for the pages
     */
    DataProvider getPageData();

    /**
     * Gets the item click listener for a specific page.
     * 
     * @param page The index of the page to get the listener for.
     * @return The listener to use when selecting an item on the page
     */
    AdapterView.OnItemClickListener getItemClickListener(final int page);
}
