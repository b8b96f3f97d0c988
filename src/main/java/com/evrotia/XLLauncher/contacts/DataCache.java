/*
 * Keeps a cached pair of record lists for each concrete subclass, filled from a cursor that the
 * subclass supplies and parses. loadLatest stores the first list and marks the state ready. reload
 * stores the second list and clears the pending flag. getRecords returns the second list once it
 * exists and the first one otherwise. The state lives in a static map keyed by class name, so
 * every instance of the same subclass shares it. Static helpers delete rows under both forms of a
 * number, with and without +86, and post events on the default EventBus.
 */
package com.evrotia.XLLauncher.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evrotia.XLLauncher.model.LatestLoadedEvent;
import com.evrotia.XLLauncher.model.ItemWrapper;
import com.evrotia.XLLauncher.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DataCache {
  /**
   * Maps class names to state objects; an entry is created on first use and never removed.
   */
  private static final HashMap cacheMap = new HashMap();

  // One shared state object per concrete subclass
  protected final CommonUtils getState() {
    String localKey = getClass().getName();
    if (!cacheMap.containsKey(localKey)) {
      cacheMap.put(localKey, new CommonUtils());
    }

    return (CommonUtils) cacheMap.get(localKey);
  }

  public final void loadLatest(Context paramContext) {
	  try {
      getState().setFirstList(loadRecords(paramContext, false));
      // Ready is set only after the list is stored, so a failed load leaves hasLatest as it was.
      getState().setReady();
      return;
    } catch (Exception localException) {
      CommonUtils.logException(localException);
    }
  }

  private ArrayList loadRecords(Context paramContext, boolean paramBoolean) {
    Cursor paramCursor = null;
    try {
      paramCursor = queryCursor(paramContext, paramBoolean);
      return parseCursor(paramContext, paramCursor);
    } finally {
      // parseCursor may already have closed the cursor, so it is closed here only when still open.
      if ((paramCursor != null) && (!paramCursor.isClosed()))
        paramCursor.close();
    }
  }

  public final void reload(Context paramContext) {
    try {
      getState().setSecondList(loadRecords(paramContext, true));
      getState().setPending(false);
      return;
    } catch (Exception localException) {
      getState().setPending(false);
      CommonUtils.logException(localException);
    }
  }

  public final ArrayList getRecords() {
    ArrayList localArrayList;
    if (getState().getSecondList() != null)
      localArrayList = getState().getSecondList();
    else
      localArrayList = getState().getFirstList();
    return localArrayList;
  }

  protected abstract Cursor queryCursor(Context paramContext, boolean paramBoolean);

  protected abstract ArrayList parseCursor(Context paramContext, Cursor paramCursor);

  protected static void deleteByAddress(Context paramContext, String address, String uri, String where) {
    String otherForm = toggleCountryCode(address);
    paramContext.getContentResolver().delete(Uri.parse(uri), where, new String[] { address });
    paramContext.getContentResolver().delete(Uri.parse(uri), where, new String[] { otherForm });
  }

  public final boolean hasLatest() {
    return getState().isReady();
  }

  public final boolean isEmpty() {
    return ((getState().getSecondList() == null) || (getState().getSecondList().size() == 0)) && (getState().isPending());
  }

  public final boolean hasData() {
    return (getState().getSecondList() != null) && (!getState().isPending());
  }

  public static void postRefreshEvent() {
    de.greenrobot.event.EventBus.getDefault().post(new ItemWrapper());
  }

  public static void postLatestLoadedEvent() {
    de.greenrobot.event.EventBus.getDefault().post(new LatestLoadedEvent());
  }

  /**
   * Removes +86 when the number starts with it and adds it otherwise: "+86123" gives "123", and
   * "123" gives "+86123".
   */
  public static String toggleCountryCode(String paramString) {
    String str;
    if (paramString.startsWith("+86"))
      str = paramString.replace("+86", "");
    else
      str = "+86" + paramString;
    return str;
  }
}
