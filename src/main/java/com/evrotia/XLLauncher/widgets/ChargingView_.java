/*
 * ChargingBase subclass that fills itself from the charging layout and binds percentView and
 * progressBar by id when inflation finishes. Each of its three constructors registers the view
 * with its own notifier through initInjector, so the notify call in onFinishInflate reaches this
 * view's onViewChanged. Once bound, the view hides itself.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargingView_ extends ChargingBase implements OnViewChangedListener {
   private boolean initialized = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   public ChargingView_(Context context) {
      super(context);
      this.initInjector();
   }

   public ChargingView_(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initInjector();
   }

   public ChargingView_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initInjector();
   }

   @Override
   public final void onFinishInflate() {
      if(!this.initialized) {
         this.initialized = true;
         // The layout is added into this view itself, and the guard above prevents a second copy.
         inflate(this.getContext(), R.layout.charging, this);
         this.injector.notifyViewChanged(new ViewFinder(this));
      }

      super.onFinishInflate();
   }

   private void initInjector() {
      // Swaps this view's notifier in only for the registration, then puts back whichever notifier
      // was current.
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      percentView = (TextView) finder.findViewById(R.id.percent);
      progressBar = (ProgressBar) finder.findViewById(R.id.progress);
      // Starts INVISIBLE, which keeps its layout space while hidden.
      this.setVisibility(View.INVISIBLE);
   }
}
