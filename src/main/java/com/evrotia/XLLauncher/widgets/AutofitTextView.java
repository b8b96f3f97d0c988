/*
 * Shrinks a single line of text so its measured width fits the view's width minus padding. When
 * shrinking, it does not go below 8 pixels, and it never exceeds the text size the view had at
 * construction. resizeText runs after each text change, width change and measure. It copies the
 * view's paint, measures at the starting size, and calls findFittingSize only when the text
 * overflows; that method bisects between 0 and the starting size.
 */
package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AutofitTextView extends TextView {

   /**
    * minTextSize and precision are in pixels, the same unit as getTextSize.
    */
   private float minTextSize;
   /**
    * Captured once, in init. Every resize restarts from it, so text can grow back when the view
    * widens.
    */
   private float originalTextSize;
   private float precision;
   private Paint paint;

   public AutofitTextView(Context context) {
      super(context);
      this.init();
   }

   public AutofitTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   private void init() {
      this.minTextSize = 8.0F;
      this.originalTextSize = this.getTextSize();
      this.precision = 0.5F;
      this.paint = new Paint();
   }

   private void resizeText(String text, int maxWidth) {
      // A zero width, as before the first layout, skips resizing entirely.
      if(maxWidth > 0) {
         Context context = this.getContext();
         Resources resources = Resources.getSystem();
         int availableWidth = maxWidth - this.getPaddingLeft() - this.getPaddingRight();
         float trySize = this.originalTextSize;
         float lastUndersizeText = this.originalTextSize;
         if(context != null) {
            resources = context.getResources();
         }

         // Measuring on a copy picks up the view's typeface and flags without changing the view's
         // own paint.
         this.paint.set(this.getPaint());
         this.paint.setTextSize(trySize);
         if(this.paint.measureText(text) > (float)availableWidth) {
            trySize = this.findFittingSize(resources, text, (float)availableWidth, 0.0F, lastUndersizeText);
            if(trySize < this.minTextSize) {
               trySize = this.minTextSize;
            }
         }

         // The same unit as originalTextSize.
         this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
      }

   }

   // Binary search for the largest text size that still fits the width
   private float findFittingSize(Resources resources, String text, float desiredWidth, float minSize, float maxSize) {
      float trySize;
      while(true) {
         // Example: with min 0, max 40 and text that fits only below about 30.4, the midpoints 20
         // and 30 fit, while 35, 32.5, 31.25 and 30.625 overflow. 30.3125 then fits, and the next
         // gap of 0.3125 is under precision, so 30.3125 is returned.
         trySize = (minSize + maxSize) / 2.0F;
         this.paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, trySize, resources.getDisplayMetrics()));
         float currentWidth = this.paint.measureText(text);
         // The gap check comes after measuring, so the value returned is the last lower bound
         // known to fit, not the midpoint just tried.
         if(maxSize - minSize < this.precision) {
            return minSize;
         }

         if(currentWidth > desiredWidth) {
            maxSize = trySize;
         } else {
            // An exact width match ends the search with that size.
            if(!(currentWidth < desiredWidth)) {
               break;
            }

            minSize = trySize;
         }
      }

      return trySize;
   }

   @Override
   protected void onTextChanged(CharSequence text, int start, int before, int after) {
      super.onTextChanged(text, start, before, after);
      // Uses the current width, which is 0 before the first layout, so early text changes are
      // skipped.
      this.resizeText(text.toString(), this.getWidth());
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Height-only changes skip the resize.
      if(w != oldw) {
         this.resizeText(this.getText().toString(), w);
      }

   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The size is taken from the spec whatever its measure mode.
      int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
      this.resizeText(this.getText().toString(), maxWidth);
   }
}
