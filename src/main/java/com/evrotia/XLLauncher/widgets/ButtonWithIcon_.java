/*
 * IconButton subclass that, when inflation finishes, inflates button_with_icon into itself, binds
 * textView and iconView by id and then calls applyAttributes. The constructor briefly makes this
 * view's own notifier the current one, registers itself on it and restores the previous notifier.
 * That way, the notifyViewChanged call in onFinishInflate reaches this view's onViewChanged.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ButtonWithIcon_ extends IconButton implements OnViewChangedListener {
   private boolean initialized = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   public ButtonWithIcon_(Context context, AttributeSet attrs) {
      super(context, attrs);
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   @Override
   public final void onFinishInflate() {
      // The flag keeps a repeated onFinishInflate from inflating the layout a second time.
      if(!this.initialized) {
         this.initialized = true;
         inflate(this.getContext(), R.layout.button_with_icon, this);
         this.injector.notifyViewChanged(new ViewFinder(this));
      }

      super.onFinishInflate();
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      textView = (TextView) finder.findViewById(R.id.text);
      iconView = (ImageView) finder.findViewById(R.id.iconLeft);
      // Runs only after both children are bound, since it works on the freshly found views.
      applyAttributes();
   }
}
