/*
 * Orders AppInfo entries by install time, newest first. When the second item's time minus the
 * first's is positive, the result is 1, which places the later-installed item earlier.
 */
package com.evrotia.XLLauncher.utils;

import com.evrotia.XLLauncher.data.AppInfo;

import java.util.Comparator;

final class AppComparator
  implements Comparator
{
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    Long localLong = Long.valueOf(((AppInfo)paramObject2).getInstallTime() - ((AppInfo)paramObject1).getInstallTime());
    if (localLong.longValue() > 0L)
      return 1;
    if (localLong.longValue() == 0L)
      return 0;
    return -1;
  }
}
