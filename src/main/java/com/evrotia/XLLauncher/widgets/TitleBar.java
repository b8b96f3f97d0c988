/*
 * Extends TitleBarView so that the views of title_bar are bound through an OnViewChangedNotifier.
 * Each constructor registers this bar with its own notifier. onFinishInflate inflates the layout
 * into the bar once and fires the notifier, and onViewChanged then fills the inherited view
 * fields, wires the close and action clicks and calls applyAttributes.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Title bar built from the title_bar layout. Every constructor registers it with the notifier
 * before inflation.
 */
public final class TitleBar extends TitleBarView implements OnViewChangedListener {
   /**
    * Guards inflation so a repeated onFinishInflate does not add the layout twice.
    */
   private boolean initialized = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   public TitleBar(Context context) {
      super(context);
      this.initInjector();
   }

   public TitleBar(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initInjector();
   }

   public TitleBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initInjector();
   }

   @Override
   public final void onFinishInflate() {
      if(!this.initialized) {
         this.initialized = true;
         inflate(this.getContext(), R.layout.title_bar, this);
         this.injector.notifyViewChanged(new ViewFinder(this));
      }

      // Runs after binding, so the inherited fields are already set when the superclass hook is
      // called.
      super.onFinishInflate();
   }

   private void initInjector() {
      // Makes injector current just long enough to register this listener, then restores the
      // previous notifier so no other view's registration is disturbed.
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      progressView = finder.findViewById(R.id.titleProgress);
      buttonView = finder.findViewById(R.id.titleAction);
      titleView = (TextView) finder.findViewById(R.id.titleText);
      messageView = (TextView) finder.findViewById(R.id.titleMessage);
      iconView = (ImageView) finder.findViewById(R.id.titleIcon);
      View view = finder.findViewById(R.id.titleClose);
      // A lookup returns null when the layout lacks that id, so a listener is set only on views
      // that were found.
      if(view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onCloseClick();
            }
         });
      }
      if(buttonView != null) {
         buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onActionClick();
            }
         });
      }
      applyAttributes();
   }
}
