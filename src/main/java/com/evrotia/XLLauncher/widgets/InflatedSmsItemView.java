/*
 * SmsItemView built in code rather than from XML. create runs the private constructor, then calls
 * onFinishInflate directly, since no inflater will call it. That call inflates sms_item into the
 * view and binds the divider, name, message, state icon, date, count and avatar views. Callers
 * must use create; a bare instance would have unbound fields.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedSmsItemView extends SmsItemView implements OnViewChangedListener {
   private boolean initialized = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   private InflatedSmsItemView(Context context) {
      super(context);
      OnViewChangedNotifier tmpInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(tmpInjector);
   }

   public static SmsItemView create(Context context) {
      InflatedSmsItemView view = new InflatedSmsItemView(context);
      // The manual call stands in for the inflater; without it, bind would meet null views.
      view.onFinishInflate();
      return view;
   }

   @Override
   public final void onFinishInflate() {
      // Guards against a second inflation if the framework also calls onFinishInflate.
      if(!this.initialized) {
         this.initialized = true;
         inflate(this.getContext(), R.layout.sms_item, this);
         this.injector.notifyViewChanged(new ViewFinder(this));
      }

      super.onFinishInflate();
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      dividerView = finder.findViewById(R.id.splitor);
      nameView = (TextView) finder.findViewById(R.id.name);
      messageView = (TextView) finder.findViewById(R.id.msg);
      stateIcon = (ImageView) finder.findViewById(R.id.state);
      dateView = (TextView) finder.findViewById(R.id.date);
      countView = (TextView) finder.findViewById(R.id.count);
      avatarView = (ImageView) finder.findViewById(R.id.icon);
      finder.findViewById(R.id.title);
   }
}
