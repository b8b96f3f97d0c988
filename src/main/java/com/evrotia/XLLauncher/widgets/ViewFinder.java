package com.evrotia.XLLauncher.widgets;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/**
 * Finds the child views of a generated view for its notifier. A View cannot implement HasViews
 * itself, since View.findViewById is final.
 */
public final class ViewFinder implements HasViews {

   private final View view;

   public ViewFinder(View view) {
      this.view = view;
   }

   @Override
   public View findViewById(int id) {
      return view.findViewById(id);
   }
}
