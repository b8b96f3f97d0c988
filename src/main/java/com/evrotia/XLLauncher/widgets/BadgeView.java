/*
 * A RelativeLayout showing an icon with a count next to it. When inflated from XML, the icon
 * resource is read from android:src, and applyIcon puts it on iconView once that view is bound.
 * setCount writes the number and hides the count at zero or below. Neither child view is assigned
 * in this class, so both must be bound before applyIcon or setCount is called.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BadgeView extends RelativeLayout {

   ImageView iconView;
   TextView countView;
   /**
    * Holds 0 when the attribute is missing or the view was built in code, which applyIcon treats
    * as no icon.
    */
   private int iconResId;

   public BadgeView(Context context) {
      super(context);
   }

   private void readAttributes(AttributeSet attrs) {
      if(attrs != null) {
         // getAttributeResourceValue returns the given default of 0 when android:src is absent.
         this.iconResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
      }

   }

   public BadgeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.readAttributes(attrs);
   }

   public BadgeView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.readAttributes(attrs);
   }

   /**
    * Zero or a negative count hides the badge, though the text is still set.
    */
   public final void setCount(int count) {
      int visibility = View.VISIBLE;
      if(count <= 0) {
         visibility = View.GONE;
      }

      this.countView.setText(String.valueOf(count));
      this.countView.setVisibility(visibility);
   }

   final void applyIcon() {
      if(this.iconResId > 0) {
         this.iconView.setImageResource(this.iconResId);
      }

   }
}
