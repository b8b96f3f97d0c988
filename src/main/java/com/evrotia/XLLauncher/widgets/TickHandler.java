/*
 * Handles clock messages for a CalendarFragment. Each message reads the current time and writes
 * the hour, the minute, the date with its week day and, for Chinese, a lunar date into the
 * fragment's text views. It then schedules the fragment's ticker again. Together with TickRunnable
 * this forms a loop that runs until the fragment removes its callbacks.
 */
package com.evrotia.XLLauncher.widgets;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.evrotia.XLLauncher.utils.LunarDate;

import java.util.Calendar;

final class TickHandler extends Handler {

    private CalendarFragment fragment;

    TickHandler(CalendarFragment theFragment) {
        super();
        fragment = theFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x0111) {
            fragment.calendar.setTimeInMillis(System.currentTimeMillis());

            int year = fragment.calendar.get(Calendar.YEAR);
            int month = fragment.calendar.get(Calendar.MONTH) + 1;
            int day = fragment.calendar.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this indexes weekDays from
            // 0 for Sunday.
            int weekDay = fragment.calendar.get(Calendar.DAY_OF_WEEK) - 1;
            int hour = fragment.calendar.get(Calendar.HOUR_OF_DAY);
            int minute = fragment.calendar.get(Calendar.MINUTE);

            String result = CalendarFragment.padTwoDigits(year) + "-" + CalendarFragment.padTwoDigits(month) + "-" + CalendarFragment.padTwoDigits(day);

            LunarDate d = new LunarDate(System.currentTimeMillis());
            String lunarDate = "农历" + d.getMonthText() + "月" + d.getDayText() + " " + d.getSuffixText();
            String hourStr = CalendarFragment.padTwoDigits(hour);
            String minuteStr = CalendarFragment.padTwoDigits(minute);
            String weekDayStr = fragment.weekDays[weekDay];
            if (!fragment.language.equals("zh")) {
                lunarDate = "";
            }

            // The views are written only once hourText has been bound.
            if (fragment.hourText != null) {
                fragment.hourText.setText(hourStr);
                fragment.minuteText.setText(minuteStr);
                fragment.dateText.setText(result + " " + weekDayStr);
                fragment.lunarText.setText(lunarDate);
            }

            long nextTickTime = SystemClock.uptimeMillis();
            // Rounds up to the next whole 5 seconds of uptime: at 12345 ms, 12345 % 5000 is 2345,
            // so the next tick is at 12345 + 2655 = 15000; at exactly 15000 it moves to 20000.
            nextTickTime = nextTickTime + (5 * 1000 - (nextTickTime % 5000));
            postAtTime(fragment.ticker, nextTickTime);
        }
    }

}
