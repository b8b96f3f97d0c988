/*
 * Turns a moment in milliseconds into lunar month, day and cyclic-year texts. All the work is done
 * once in the constructor, and the three getters only read the results. The constructor counts
 * whole days from the 1900 lunar new year and walks the year table, subtracting whole year
 * lengths, to find the lunar year. It then subtracts month lengths, placing the leap month after
 * its regular month, to find the month and day.
 */
package com.evrotia.XLLauncher.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a moment's local calendar day, for the years 1900 to 2100 (lunar new
 * year 1900 fell on 1900-01-31). Outside that range all texts are empty.
 */
public final class LunarDate
{
  /**
   * One entry per lunar year from 1900. Bits 15..4: months 1..12, set for a 30-day month, clear
   * for 29 days; bits 3..0: the month after which the leap month comes (0 for none); bit 16: set
   * when the leap month has 30 days.
   */
  private static final int[] YEAR_INFO = {
    0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
    0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
    0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
    0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
    0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
    0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
    0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
    0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6, // 1970
    0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
    0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
    0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
    0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
    0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
    0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
    0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
    0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0, // 2050
    0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
    0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
    0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
    0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
    0x0d520 // 2100
  };
  private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
  private static final String[] DAY_TENS = { "初", "十", "廿" };
  private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
  private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
  private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
  private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

  /**
   * These texts start empty and stay that way when the constructor returns early for a date
   * outside the table.
   */
  private String monthText = "";
  private String dayText = "";
  private String suffixText = "";

  public LunarDate(long paramLong)
  {
    Calendar localCalendar1 = Calendar.getInstance();
    localCalendar1.setTimeInMillis(paramLong);
    // Whole days from 1900-01-31 to the local calendar day, counted on a UTC calendar.
    GregorianCalendar localCalendar2 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    // clear() drops the time fields, so both instants fall at UTC midnight and their difference is
    // a whole number of days.
    localCalendar2.clear();
    localCalendar2.set(localCalendar1.get(Calendar.YEAR), localCalendar1.get(Calendar.MONTH), localCalendar1.get(Calendar.DAY_OF_MONTH));
    long l1 = localCalendar2.getTimeInMillis();
    localCalendar2.clear();
    localCalendar2.set(1900, Calendar.JANUARY, 31);
    long l2 = localCalendar2.getTimeInMillis();
    // A UTC calendar has no daylight-saving shift, so this division is exact; for example,
    // 1900-02-02 gives 2.
    int i = (int)((l1 - l2) / 86400000L);
    if (i < 0)
      return;
    int j = 0;
    for (;;)
    {
      if (j >= YEAR_INFO.length)
        return;
      int k = YEAR_INFO[j];
      // Twelve regular months of 29 days make 348, and each 30-day month adds one day; the loop
      // tests bits 0x8000 down to 0x10, which is exactly twelve bits. For example, seven long
      // months and no leap month give 355 days.
      int m = 348;
      for (int n = 0x8000; n > 0x8; n >>= 1)
        if ((k & n) != 0)
          m++;
      // A nonzero low nibble marks a leap month, which adds 29 or 30 days according to bit 16.
      if ((k & 0xF) != 0)
        m += (k & 0x10000) != 0 ? 30 : 29;
      if (i < m)
        break;
      i -= m;
      j++;
    }
    int k = YEAR_INFO[j];
    int n = k & 0xF;
    int month = 1;
    boolean leap = false;
    for (;;)
    {
      // Month m's bit is 0x10000 >> m, so month 1 reads 0x8000 and month 12 reads 0x10.
      int len = (k & (0x10000 >> month)) != 0 ? 30 : 29;
      if (i < len)
        break;
      i -= len;
      // The leap month is tested only after the days of regular month n are used up; landing in it
      // sets leap and keeps the same month number.
      if (month == n)
      {
        len = (k & 0x10000) != 0 ? 30 : 29;
        if (i < len)
        {
          leap = true;
          break;
        }
        i -= len;
      }
      month++;
    }
    // The remaining count is zero-based, so zero days left means day one.
    int day = i + 1;
    int year = 1900 + j;
    this.monthText = (leap ? "闰" : "") + MONTH_NAMES[month - 1];
    // Days 10, 20 and 30 are special because day / 10 would pick the wrong prefix, and for 30 it
    // would index past DAY_TENS. Other days combine the two arrays; for example, 21 gives
    // DAY_TENS[2] plus DAY_UNITS[0].
    if (day == 10)
      this.dayText = "初十";
    else if (day == 20)
      this.dayText = "二十";
    else if (day == 30)
      this.dayText = "三十";
    else
      this.dayText = DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    // This is the position in the 60-year cycle, and it is never negative because year is at least
    // 1900 here; for 2024, cycle is 40, the stem index is 0, and the branch and animal index is 4.
    int cycle = (year - 4) % 60;
    this.suffixText = "" + STEMS.charAt(cycle % 10) + BRANCHES.charAt(cycle % 12) + ZODIAC.charAt(cycle % 12) + "年";
  }

  // Month name without "月": "正", "二" ... "冬", "腊", with "闰" before a leap month.
  public final String getMonthText()
  {
    return this.monthText;
  }

  // "初一" ... "三十".
  public final String getDayText()
  {
    return this.dayText;
  }

  // The lunar year's stem-branch and zodiac animal, such as "甲辰龙年".
  public final String getSuffixText()
  {
    return this.suffixText;
  }
}
