/*
 * ProvinceItemBase built in code. create calls onFinishInflate itself, which inflates
 * province_item into the view and binds citiesView and provinceView by id. The private constructor
 * registers the view with its own notifier, so that notify call lands in this view's
 * onViewChanged. create is the only way to obtain an instance, and the returned row is ready for
 * bind.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProvinceItemView extends ProvinceItemBase implements OnViewChangedListener {
   private boolean initialized = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   private ProvinceItemView(Context context) {
      super(context);
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   public static ProvinceItemBase create(Context context) {
      ProvinceItemView view = new ProvinceItemView(context);
      // Called directly because no inflater runs for a view made in code.
      view.onFinishInflate();
      return view;
   }

   @Override
   public final void onFinishInflate() {
      if(!this.initialized) {
         this.initialized = true;
         inflate(this.getContext(), R.layout.province_item, this);
         this.injector.notifyViewChanged(new ViewFinder(this));
      }

      super.onFinishInflate();
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      citiesView = (GridView) finder.findViewById(R.id.cities);
      provinceView = (TextView) finder.findViewById(R.id.provider);
   }
}
