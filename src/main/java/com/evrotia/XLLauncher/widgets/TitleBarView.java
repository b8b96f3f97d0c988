/*
 * Title bar with a title, an optional icon button, a message and a progress indicator. Title text
 * and icon resource come from XML attributes at construction. applyAttributes applies them once
 * the child views are bound, and setTitle stores text instead if it is called before binding.
 * showProgress hides the icon and message and records their visibility for hideProgress to
 * restore. Close and action taps go to a TitleBarListener when one is set.
 */
package com.evrotia.XLLauncher.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {

   View progressView;
   View buttonView;
   TextView titleView;
   TextView messageView;
   ImageView iconView;
   /**
    * Both start at 0, which is View.VISIBLE, so hideProgress without a prior showProgress makes
    * both views visible.
    */
   private int savedIconVisibility = 0;
   private int savedMessageVisibility = 0;
   private String pendingTitle = null;
   private TitleBarListener listener;
   private int iconResId;

   /**
    * Built without attributes, so there is no pending title and the icon resource is 0.
    */
   public TitleBarView(Context context) {
      super(context);
   }

   public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.readAttributes(context, attrs);
   }

   public TitleBarView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.readAttributes(context, attrs);
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      this.pendingTitle = com.baidu.stat.StatUtils.getAttributeText(context, attrs);
      this.iconResId = com.baidu.stat.StatUtils.getAttributeResourceId(attrs);
   }

   public void showProgress() {
      this.progressView.setVisibility(View.VISIBLE);
      // The snapshots are taken on every call, so a second showProgress before hideProgress
      // records GONE, and hideProgress then leaves both views hidden.
      this.savedIconVisibility = this.iconView.getVisibility();
      this.savedMessageVisibility = this.messageView.getVisibility();
      this.iconView.setVisibility(View.GONE);
      this.messageView.setVisibility(View.GONE);
   }

   public void hideProgress() {
      this.progressView.setVisibility(View.GONE);
      this.iconView.setVisibility(this.savedIconVisibility);
      this.messageView.setVisibility(this.savedMessageVisibility);
   }

   final void applyAttributes() {
      // The title is routed through setTitle, so it lands in titleView once that view is bound.
      if(this.pendingTitle != null) {
         this.setTitle(this.pendingTitle);
      }

      // Only a positive resource id reveals the icon and the button; otherwise both keep their
      // layout visibility.
      if(this.iconResId > 0) {
         this.iconView.setImageResource(this.iconResId);
         this.iconView.setVisibility(View.VISIBLE);
         this.buttonView.setVisibility(View.VISIBLE);
      }

   }

   public final void showMessage(String msg) {
      // INVISIBLE hides the icon but keeps its space while the message shows.
      this.iconView.setVisibility(View.INVISIBLE);
      this.messageView.setText(msg);
      this.messageView.setVisibility(View.VISIBLE);
      this.buttonView.setVisibility(View.VISIBLE);
   }

   // Keeps the title until the views are bound
   public final void setTitle(String titleString) {
      if(this.titleView == null) {
         this.pendingTitle = titleString;
      } else {
         this.titleView.setText(titleString);
      }

   }

   public final void setListener(TitleBarListener listener) {
      this.listener = listener;
   }

   final void onCloseClick() {
      if(this.listener != null) {
         this.listener.onClose();
      } else {
         // With no listener set, the context must be an Activity, or this cast throws.
         Activity activity = (Activity)this.getContext();
         if(activity != null) {
            activity.finish();
         }
      }

   }

   final void onActionClick() {
      // Without a listener, an action tap does nothing.
      if(this.listener != null) {
         this.listener.onAction();
      }

   }
}
