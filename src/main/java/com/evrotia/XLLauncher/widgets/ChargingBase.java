package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.receiver.BatteryReceiver;

/**
 * Battery panel of the lock screen: the level while charging, hidden otherwise. The owner calls
 * refresh() on its tick; the values come from BatteryReceiver.
 */
public class ChargingBase extends LinearLayout {

   TextView percentView;
   ProgressBar progressBar;

   public ChargingBase(Context context) {
      super(context);
   }

   public ChargingBase(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ChargingBase(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public void refresh() {
      if (BatteryReceiver.charging) {
         int level = BatteryReceiver.batteryLevel;
         percentView.setText(getResources().getString(R.string.lockCharging, level));
         progressBar.setProgress(level);
         setVisibility(View.VISIBLE);
      } else {
         setVisibility(View.INVISIBLE);
      }
   }
}
