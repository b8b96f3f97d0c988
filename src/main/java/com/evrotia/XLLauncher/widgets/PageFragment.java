/*
 * Base for pages: on attach it reads its page number from the arguments and asks the host
 * activity, which must implement PageHost, for the shared data provider and that page's click
 * listener. Subclasses call setupAdapter to build a grid adapter for the page.
 */
package com.evrotia.XLLauncher.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.evrotia.XLLauncher.adapters.DataProvider;
import com.evrotia.XLLauncher.adapters.ProviderGridAdapter;

public abstract class PageFragment extends Fragment {

    protected AdapterView.OnItemClickListener itemClickListener;

    ProviderGridAdapter adapter;

    private int pageNumber;
    private DataProvider pageData;

    private int getPageNumber() {
        // Requires arguments to have been set; if the pageNumber key is missing, the page is 0.
        return getArguments().getInt("pageNumber", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pageNumber = getPageNumber();
        super.onCreate(savedInstanceState);
    }

    protected final void setupAdapter() {
        adapter = new ProviderGridAdapter(getActivity(), pageNumber);
        if (pageData != null) {
            adapter.setProvider(pageData);
        }
    }

	/* (non-Javadoc)
    * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
    */
    @Override
    public void onAttach(Activity activity) {
        pageNumber = getPageNumber();
        pageData = ((PageHost) activity).getPageData();
        itemClickListener = ((PageHost) activity).getItemClickListener(pageNumber);
        super.onAttach(activity);
    }

}
