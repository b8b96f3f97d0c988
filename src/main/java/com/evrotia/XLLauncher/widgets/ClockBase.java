package com.evrotia.XLLauncher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LunarDate;

import java.util.Calendar;

/**
 * Clock of the lock screen: the time, the date with its weekday and, in Chinese, the lunar date.
 * The owner calls refresh() on its tick, as the calendar page of home does with its own clock.
 */
public class ClockBase extends LinearLayout {

   TextView lunarView;
   TextView timeView;
   TextView dateView;
   /**
    * Seven day names, Sunday first.
    */
   String[] weekDays;
   /**
    * Date format: month, day and weekday name as arguments 1 to 3.
    */
   String dateTips;

   private final Calendar calendar = Calendar.getInstance();

   public ClockBase(Context context) {
      super(context);
   }

   public ClockBase(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ClockBase(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public void refresh() {
      calendar.setTimeInMillis(System.currentTimeMillis());
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // DAY_OF_WEEK runs 1 (Sunday) to 7.
      int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);

      timeView.setText(CalendarFragment.padTwoDigits(hour) + ":" + CalendarFragment.padTwoDigits(minute));
      dateView.setText(String.format(dateTips, month, day, weekDays[weekDay]));
      // The lunar line is shown only in Chinese.
      if (CommonUtils.getSavedLocale(getContext()).getLanguage().equals("zh")) {
         LunarDate d = new LunarDate(calendar.getTimeInMillis());
         lunarView.setText("农历" + d.getMonthText() + "月" + d.getDayText() + " " + d.getSuffixText());
      } else {
         lunarView.setText("");
      }
   }
}
