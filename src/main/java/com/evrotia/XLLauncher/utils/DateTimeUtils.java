package com.evrotia.XLLauncher.utils;

import android.content.Context;

import com.evrotia.XLLauncher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts are "yyyy-MM-dd" and time texts "HH:mm", from millis and from Dates alike, so texts
 * made either way compare equal. A new format is made per call (SimpleDateFormat is not thread
 * safe and the caches call these from pool threads).
 */
public final class DateTimeUtils
{
  private static final String DATE_PATTERN = "yyyy-MM-dd";
  private static final String TIME_PATTERN = "HH:mm";

  public static String formatDateMillis(Long paramLong)
  {
    if (paramLong == null)
      return "";
    return formatDate(new Date(paramLong.longValue()));
  }

  public static String formatTimeMillis(Long paramLong)
  {
    if (paramLong == null)
      return "";
    return formatTime(new Date(paramLong.longValue()));
  }

  public static String formatDate(Date paramDate)
  {
    if (paramDate == null)
      return "";
    return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(paramDate);
  }

  public static String formatTime(Date paramDate)
  {
    if (paramDate == null)
      return "";
    return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(paramDate);
  }

  /**
   * The localized "today" or "yesterday" for those days' date texts, else the date text itself
   * ("" for null), so different days give different labels.
   */
  public static String resolveDayLabel(String paramString, Context paramContext)
  {
    if (paramString == null)
      return "";
    Calendar localCalendar = Calendar.getInstance();
    if (paramString.equals(formatDate(localCalendar.getTime())))
      return paramContext.getString(R.string.today);
    localCalendar.add(Calendar.DAY_OF_MONTH, -1);
    if (paramString.equals(formatDate(localCalendar.getTime())))
      return paramContext.getString(R.string.yesterday);
    return paramString;
  }

  // Today at 00:00 local time.
  public static Date parseToday()
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.set(Calendar.HOUR_OF_DAY, 0);
    localCalendar.set(Calendar.MINUTE, 0);
    localCalendar.set(Calendar.SECOND, 0);
    localCalendar.set(Calendar.MILLISECOND, 0);
    return localCalendar.getTime();
  }
}
