package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Button with an icon left of its label. The generated subclass inflates button_with_icon, binds
 * textView and iconView, then calls applyAttributes. The label comes from android:text and the
 * icon from android:src, both as resource references.
 */
public class IconButton extends LinearLayout {

   TextView textView;
   ImageView iconView;
   private String label;
   private int iconResId;

   public IconButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
      setGravity(Gravity.CENTER);
      setClickable(true);
      // Kept until applyAttributes, since the child views are not bound while the constructor runs.
      label = com.baidu.stat.StatUtils.getAttributeText(context, attrs);
      iconResId = com.baidu.stat.StatUtils.getAttributeResourceId(attrs);
   }

   /**
    * Needs textView and iconView bound. An empty label or a zero icon id leaves that part as the
    * layout has it.
    */
   final void applyAttributes() {
      if(label != null && label.length() > 0) {
         textView.setText(label);
      }
      if(iconResId > 0) {
         iconView.setImageResource(iconResId);
      }
   }

   public final void setIconResource(int resId) {
      iconView.setImageResource(resId);
   }

   /**
    * The label follows the button's pressed state, which its layout duplicates from this view.
    */
   public final void setTextColors(ColorStateList colors) {
      textView.setTextColor(colors);
   }
}
