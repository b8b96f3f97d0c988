/*
 * Row with a province name and a grid of cities. bind always sets the name. When an adapter is
 * given, it also installs the adapter, shows the grid and attaches the click listener. With a null
 * adapter, only the name changes, and the grid keeps its earlier adapter and visibility.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.adapters.CityAdapter;

public class ProvinceItemBase extends RelativeLayout {

   TextView provinceView;
   GridView citiesView;

   public ProvinceItemBase(Context context) {
      super(context);
   }

   public final GridView getCitiesView() {
      return this.citiesView;
   }

   public final TextView getProvinceView() {
      return this.provinceView;
   }

   public final void bind(String province, CityAdapter adapter, AdapterView.OnItemClickListener listener) {
      this.provinceView.setText(province);
      if(adapter != null) {
         if(adapter != null) {
            this.citiesView.setAdapter(adapter);
            this.citiesView.setVisibility(View.VISIBLE);
         }

         this.citiesView.setOnItemClickListener(listener);
      }

   }
}
