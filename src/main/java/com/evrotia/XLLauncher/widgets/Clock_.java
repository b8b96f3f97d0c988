/*
 * ClockBase subclass that reads dateTips and the weekDays array in its constructors, then inflates
 * the clock layout when inflation finishes and binds the lunar, time and date views. Each
 * constructor goes through initInjector. That method registers the view with its own notifier
 * while that notifier is swapped in as the current one, and also loads the strings. As a result,
 * the texts are present before any view is bound.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Clock_ extends ClockBase implements OnViewChangedListener {
   private boolean initialized = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   public Clock_(Context context) {
      super(context);
      this.initInjector();
   }

   public Clock_(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initInjector();
   }

   public Clock_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initInjector();
   }

   @Override
   public final void onFinishInflate() {
      if(!this.initialized) {
         this.initialized = true;
         inflate(this.getContext(), R.layout.clock, this);
         this.injector.notifyViewChanged(new ViewFinder(this));
      }

      super.onFinishInflate();
   }

   private void initInjector() {
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      // Resources are read while the view's own notifier is current; it is restored afterwards.
      Resources res = this.getContext().getResources();
      this.dateTips = res.getString(R.string.dateTips);
      this.weekDays = res.getStringArray(R.array.weekDays);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      lunarView = (TextView) finder.findViewById(R.id.lunarView);
      timeView = (TextView) finder.findViewById(R.id.time);
      dateView = (TextView) finder.findViewById(R.id.date);
   }
}
