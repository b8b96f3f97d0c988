/*
 * GridFragment subclass that keeps the superclass's view when onCreateView returns one, and
 * otherwise inflates fragment_main_more. After the view is created, it binds gridView and calls
 * setupGrid. The fragment serves as its own HasViews: findViewById searches contentView and
 * returns null before onCreateView. onCreate keeps this fragment's notifier current while
 * super.onCreate runs, so the listener it registers belongs to this fragment.
 */
package com.evrotia.XLLauncher.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreFragment extends GridFragment implements HasViews, OnViewChangedListener {

   private View contentView;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   @Override
   public final void onCreate(Bundle bundle) {
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   @Override
   public final View findViewById(int id) {
      // Returns null until onCreateView has stored a view.
      return this.contentView == null ? null : this.contentView.findViewById(id);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // The superclass gets the first chance to supply a view; the fragment's own layout is used
      // only when it returns null.
      this.contentView = super.onCreateView(inflater, container, bundle);
      if(this.contentView == null) {
         this.contentView = inflater.inflate(R.layout.fragment_main_more, container, false);
      }
      return this.contentView;
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // Binding waits until the view exists. onViewChanged then assigns gridView before
      // setupGrid uses it.
      this.injector.notifyViewChanged(this);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      gridView = (GridView) finder.findViewById(R.id.gridView);
      setupGrid();
   }
}
