/*
 * Category click handler for the city picker. It collapses the category that is currently
 * expanded, then loads the clicked category's cities into its grid, shows that grid and switches
 * its arrow to the show drawable. It also stores the row, its index and, on the first click only,
 * the row height in the activity.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.widgets.ProvinceItemBase;

final class CitySelectItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    CitySelectItemClickListener(CitySelectGridActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id)
    {
        GridView grid;
        // collapse the previously expanded category
        if(activity.currentGrid() != null)
        {
            // The old row's arrow switches to the hide drawable, and the row
            // returns to rowHeight with MATCH_PARENT as its width.
            activity.currentGrid().setVisibility(View.GONE);
            ProvinceItemBase selected = activity.getSelectedRow();
            // Looked up by selectedCategory, the index of the category being collapsed.
            TextView category = selected != null ? activity.categoryAdapter.getTextViews()[activity.selectedCategory] : null;
            category.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide, 0);
            // rowHeight was measured before any row was enlarged, so this restores the collapsed
            // size.
            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, activity.rowHeight);
            activity.getSelectedRow().setLayoutParams(layout);
        }
        grid = activity.categoryAdapter.getGridViews()[pos];
        TextView categoryName = activity.categoryAdapter.getTextViews()[pos];
        categoryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show, 0);
        // cityAdapter is one shared adapter, so loading this category's arrays replaces the
        // previous category's cities.
        activity.cityAdapter.setData(activity.labelGroups[pos], activity.valueGroups[pos]);
        activity.categoryAdapter.setSelection(pos, activity.cityAdapter);
        grid.setAdapter(activity.cityAdapter);
        grid.setVisibility(View.VISIBLE);
        // City taps in the grid go to the activity's onItemClick.
        grid.setOnItemClickListener(activity);
        activity.selectedView = (ProvinceItemBase)view;
        // Measured before adjustHeight enlarges the row, so it keeps the collapsed height.
        if(activity.rowHeight == -1)
            activity.rowHeight = activity.selectedView.getHeight();
        activity.selectedCategory = pos;
        // The row grows to fit a grid holding this many cities.
        activity.categoryAdapter.adjustHeight(view, activity.labelGroups[pos].length);
        activity.categoryList.setSelection(pos);
    }

    private CitySelectGridActivity activity;
}
