/*
 * City picker built from 33 pairs of label and value arrays, one pair per category, where values
 * are city ids. init gathers them into labelGroups and valueGroups, opens the category holding the
 * stored city and attaches the category list. CitySelectItemClickListener expands a category's
 * grid, and onItemClick here saves the tapped city's id and finishes. The adapters, selected
 * category, selected row and rowHeight are shared with that listener, and the arrays must be
 * filled before init runs.
 */
package com.evrotia.XLLauncher.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.adapters.CategoryGridAdapter;
import com.evrotia.XLLauncher.adapters.CityAdapter;
import com.evrotia.XLLauncher.data.BaseSettings;
import com.evrotia.XLLauncher.data.AppSettings;
import com.evrotia.XLLauncher.widgets.CityItemView;
import com.evrotia.XLLauncher.widgets.ProvinceItemBase;

public class CitySelectGridActivity extends BaseActivity
	implements android.widget.AdapterView.OnItemClickListener {

	final void init()
	{
		// Index i of labelGroups and valueGroups is the same category, and equal positions inside
		// them are the same city, so each labels array must match its values array in length.
		labelGroups = (new String[][] {
            labels0, labels1, labels2, labels3, labels4,
            labels5, labels6, labels7, labels8, labels9,
            labels10, labels11, labels12, labels13, labels14,
            labels15, labels16, labels17, labels18, labels19,
            labels20, labels21, labels22, labels23, labels24,
            labels25, labels26, labels27, labels28, labels29,
            labels30, labels31, labels32
		});
		valueGroups = (new String[][] {
				values0, values1, values2, values3, values4,
				values5, values6, values7, values8, values9,
				values10, values11, values12, values13, values14,
				values15, values16, values17, values18, values19,
				values20, values21, values22, values23, values24, 
				values25, values26, values27, values28, values29,
				values30, values31, values32
		});
		
		settings = BaseSettings.getInstance(getApplicationContext());
		cityAdapter = new CityAdapter(this);
		categoryAdapter = new CategoryGridAdapter(this);
		categoryAdapter.setItemNames(categoryNames);
		categoryList.setOnItemClickListener(new CitySelectItemClickListener(this));
		// This activity is given to the category adapter as the handler for taps on city items.
		categoryAdapter.setOnItemClickListener(this);
		String cityId = settings.getSelectCityId();
		if (TextUtils.isEmpty(cityId) == false)
		{
			// locate the stored city; falls back to the first entry when absent
			int pos[] = new int[2];
			// The labelled break leaves both loops at the first match, so an id listed twice
			// resolves to its earliest category.
			labelLoop : 
				for (int i = 0; i < valueGroups.length; ++i)
				{
					for (int j = 0; j < valueGroups[i].length; ++j)
					{
						if (valueGroups[i][j].equals(cityId))
						{
							pos[0] = i;
							pos[1] = j;
							break labelLoop;
						}
					}
				}
			cityAdapter.setData(labelGroups[pos[0]], valueGroups[pos[0]]);
			cityAdapter.setSelectedIndex(pos[1]);
			categoryAdapter.setSelection(pos[0], cityAdapter);
			// The header shows title, a full-width colon and the stored city's label.
			selectedText.setText((title + "\uFF1A") + labelGroups[pos[0]][pos[1]]);
			categoryList.setSelection(pos[0]);
			// Marks the category as expanded; currentGrid and the click listener read this index.
			selectedCategory = pos[0];
		}
		// Attached only after the selection state above is set.
		categoryList.setAdapter(categoryAdapter);
	}
	
	/**
	 * Handles a tap on a city in the expanded grid: pos indexes cityAdapter's current category,
	 * the id is saved, the highlight moves to the tapped view and the screen closes.
	 */
	@Override
    public void onItemClick(AdapterView parent, View view, int pos, long id)
    {
		CityItemView label = (CityItemView)view;
		String txt = (String)label.getValue(); 
        String cityId = cityAdapter.getCityId(pos);
        selectedText.setText((title + "\uFF1A") + txt);
        settings.setSelectCityId(cityId);
        // getSelectedItem falls back to the adapter's selected view when no city was tapped yet.
        if(getSelectedItem() != null)
            getSelectedItem().setSelected(false);
        label.setSelected(true);
        selectedItem = label;
        finish();
    }
	

	@Override
	public void onBackPressed()
	{
		// Back leaves without changing the stored city.
		finish();
	}
	
	final void close()
	{
		finish();
	}
	
	private CityItemView getSelectedItem()
    {
        return selectedItem != null ? selectedItem : cityAdapter.getSelectedView();
    }
	
	final GridView currentGrid()
    {
        // Null when getSelectedRow finds no row, otherwise the grid at selectedCategory.
        return getSelectedRow() == null ? null : categoryAdapter.getGridViews()[selectedCategory];
    }
	
	final ProvinceItemBase getSelectedRow()
    {
        // Prefers the row clicked on this screen, else the row the adapter marked through
        // setSelection.
        return selectedView != null ? selectedView : categoryAdapter.getSelectedView();
    }
	
	ListView categoryList;
	TextView selectedText;
    /**
     * -1 until a category is chosen, by init or by a category click.
     */
    int selectedCategory = -1;
    /**
     * -1 until the first category click records a row's height before it is enlarged.
     */
    int rowHeight = -1;
    /**
     * Row last expanded by a category click; null until the first one.
     */
    ProvinceItemBase selectedView = null;
    
    /**
     * values0 to values32 hold city ids and labels0 to labels32 the matching shown names, one
     * array per category.
     */
    String values0[];
    String values1[];
    String values2[];
    String values3[];
    String values4[];
    String values5[];
    String values6[];
    String values7[];
    String values8[];
    String values9[];
    String values10[];
    String values11[];
    String values12[];
    String values13[];
    String values14[];
    String values15[];
    String values16[];
    String values17[];
    String values18[];
    String values19[];
    String values20[];
    String values21[];
    String values22[];
    String values23[];
    String values24[];
    String values25[];
    String values26[];
    String values27[];
    String values28[];
    String values29[];
    String values30[];
    String values31[];
    String values32[];
    String labels0[];
    String labels1[];
    String labels2[];
    String labels3[];
    String labels4[];
    String labels5[];
    String labels6[];
    String labels7[];
    String labels8[];
    String labels9[];
    String labels10[];
    String labels11[];
    String labels12[];
    String labels13[];
    String labels14[];
    String labels15[];
    String labels16[];
    String labels17[];
    String labels18[];
    String labels19[];
    String labels20[];
    String labels21[];
    String labels22[];
    String labels23[];
    String labels24[];
    String labels25[];
    String labels26[];
    String labels27[];
    String labels28[];
    String labels29[];
    String labels30[];
    String labels31[];
    String labels32[];
    private AppSettings settings;
    CityAdapter cityAdapter;
    CategoryGridAdapter categoryAdapter;
    String labelGroups[][];
    String valueGroups[][];
    String title;
    /**
     * Names for the category rows, one per group.
     */
    String categoryNames[];
    private CityItemView selectedItem = null;
}
