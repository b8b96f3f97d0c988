/*
 * Caches SMS messages from the system SMS provider as Memo objects, newest first, and keeps that
 * cache and the provider in step. Loading goes through DataCache: queryCursor picks the sort and
 * row limit, and parseCursor turns rows into memos with contact names and photos. The edit methods
 * change the second list in memory, write the matching change to the provider, and post an SmsItem
 * event so listeners can refresh. Addresses are stored with +86 removed, and provider writes that
 * match by address run for both forms.
 */
package com.evrotia.XLLauncher.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.model.SmsItem;
import com.evrotia.XLLauncher.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class SmsCache extends DataCache
{
  /**
   * Reads only the newest row by _id into a Memo with a contact name and photo. Returns null when
   * the provider has no rows or the read fails, and does not add the memo to the cache.
   */
  public static Memo queryLatestMessage(Context paramContext)
  {
    Cursor paramCursor = null;
    Memo localObject = null;
    try
    {
      paramCursor = paramContext.getContentResolver().query(Uri.parse("content://sms/"), null, null, null, " _id desc");
      if (paramCursor.moveToFirst())
      {
        int i = paramCursor.getColumnIndex("_id");
        int j = paramCursor.getColumnIndex("address");
        int k = paramCursor.getColumnIndex("body");
        int m = paramCursor.getColumnIndex("date");
        int n = paramCursor.getColumnIndex("read");
        int i1 = paramCursor.getColumnIndex("type");
        Long localLong = Long.valueOf(paramCursor.getLong(i));
        String str1 = paramCursor.getString(j);
        String str2 = paramCursor.getString(k);
        boolean bool1;
        if (paramCursor.getInt(n) != 0)
          bool1 = true;
        else
          bool1 = false;
        long l = paramCursor.getLong(m);
        Date localDate = new Date(l);
        boolean bool2;
        // Type 2 is the provider's sent-message type, so the last flag marks outgoing messages.
        if (paramCursor.getInt(i1) == 2)
          bool2 = true;
        else
          bool2 = false;
        localObject = new Memo(localLong, stripCountryCode(str1), str2, localDate, bool1, bool2);
        localObject.setAlias(CommonUtils.getContactNameOrNumber(paramContext, localObject.getName()));
        localObject.setDate(localDate);
        localObject.setUri(ContactManager.getPhotoUriByName(paramContext, localObject.getDisplayName()));
      }
    }
    catch (Exception localException1)
    {
      CommonUtils.logException(localException1);
    }
    finally
    {
      if (paramCursor != null)
        paramCursor.close();
    }
    return localObject;
  }

  public final void addMessage(Memo paramMemo, Context paramContext, boolean paramBoolean)
  {
    if (paramMemo != null)
    {
      paramMemo.setName(stripCountryCode(paramMemo.getName()));
      // Without a loaded list the message is treated as already known
      boolean bool = true;
      if ((getState() != null) && (getState().getSecondList() != null))
      {
        bool = false;
        // A duplicate must match on address, body and timestamp; the same text sent twice at
        // different times is kept.
        for (Memo localMemo1 : (ArrayList<Memo>) getState().getSecondList())
          if ((localMemo1.getName().equals(paramMemo.getName())) && (localMemo1.getSummary().equals(paramMemo.getSummary())) && (localMemo1.getDate().equals(paramMemo.getDate())))
          {
            bool = true;
            break;
          }
      }
      if (!bool)
      {
        paramMemo.setAlias(CommonUtils.getContactNameOrNumber(paramContext, paramMemo.getName()));
        // Inserted at index 0 to keep the newest-first order of the loaded list.
        getState().getSecondList().add(0, paramMemo);
        de.greenrobot.event.EventBus.getDefault().post(new SmsItem(paramMemo));
        // Only when the flag is false is the message also written to the provider, to the sent box
        // as type 2 and read.
        if (!paramBoolean)
        {
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("address", paramMemo.getName());
          localContentValues.put("body", paramMemo.getSummary());
          localContentValues.put("date", Long.valueOf(paramMemo.getDate().getTime()));
          localContentValues.put("type", "2");
          localContentValues.put("read", "1");
          paramContext.getContentResolver().insert(Uri.parse("content://sms/sent"), localContentValues);
        }
      }
    }
  }

	public final void applyContactName(IndexedItem paramContact) {
    ArrayList localArrayList = getState().getSecondList();
    // Only memos whose stored address equals the contact's first alias exactly get its display
    // name.
    if (localArrayList != null)
      for (Memo memo : (ArrayList<Memo>) localArrayList)
        if (memo.getName().equals(paramContact.getFirstAlias()))
          memo.setAlias(paramContact.getDisplayName());
  }

  /**
   * The cached list is emptied before every provider row is deleted, so readers see an empty list
   * even if the delete throws; the event follows the delete, so a recount reads the emptied provider.
   */
  public final void clearAll(Context paramContext) {
    getState().setSecondList(new ArrayList());
    paramContext.getContentResolver().delete(Uri.parse("content://sms"), null, null);
    de.greenrobot.event.EventBus.getDefault().post(new SmsItem());
  }

  public final void markAsRead(Context paramContext, String str) {
    int i = 0;
    if (!TextUtils.isEmpty(str)) {
      // getRecords falls back to the first list, so memos are marked even before a full reload.
      if (getRecords() != null) {
        for (Memo memo : (ArrayList<Memo>) getRecords()) {
          if (memo.getName().equals(str)) {
            memo.activate();
            i = 1;
          }
        }
      }
      // Provider rows are updated only when a cached memo matched; an address absent from the
      // cache changes nothing.
      if (i != 0) {
        String argString1 = toggleCountryCode(str);
        ContentValues argContentValues = new ContentValues(1);
        argContentValues.put("read", "1");
        try {
          // Only received rows (type 1) are updated, once for the address as given and once with
          // +86 toggled, for example "123" and "+86123".
          paramContext.getContentResolver().update(Uri.parse("content://sms"), argContentValues, "type = 1 and address = ?", new String[] { str });
          paramContext.getContentResolver().update(Uri.parse("content://sms"), argContentValues, "type = 1 and address = ?", new String[] { argString1 });
        } catch (Exception localException) {
          CommonUtils.logException(localException);
        }
        // After the writes, so the recount that the event starts reads the rows marked read.
        de.greenrobot.event.EventBus.getDefault().post(new SmsItem());
      }
    }
  }

  public final void removeMessage(Memo paramMemo, Context paramContext) {
    if (getState().getSecondList() != null) {
      // Deletes every provider row for the address in both forms, so the whole conversation goes,
      // not only this message.
      deleteByAddress(paramContext, paramMemo.getName(), "content://sms", " address = ?");
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator = getState().getSecondList().iterator();
      while (localIterator.hasNext()) {
        Memo localMemo = (Memo)localIterator.next();
        // The list is rebuilt rather than edited in place, and every memo with this address is
        // dropped.
        if (!localMemo.getName().equals(paramMemo.getName()))
          localArrayList.add(localMemo);
      }
      getState().setSecondList(localArrayList);
      de.greenrobot.event.EventBus.getDefault().post(new SmsItem(paramMemo));
    }
  }

  /**
   * Returns null when nothing is loaded, else a new list of memos whose address equals the
   * argument exactly. Cached addresses have +86 removed, so an argument that still has it matches
   * nothing.
   */
  public final ArrayList messagesFrom(String paramString) {
    ArrayList localArrayList1 = getRecords();
    if (localArrayList1 == null)
      return null;
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext()) {
      Memo localMemo = (Memo)localIterator.next();
      if ((localMemo.getName() != null) && (localMemo.getName().equals(paramString)))
        localArrayList2.add(localMemo);
    }
    return localArrayList2;
  }

	@Override
	protected final ArrayList parseCursor(Context paramContext, Cursor paramCursor) {
    ArrayList localArrayList = new ArrayList();
    // Maps each address to its contact name, so each distinct address is looked up once per load;
    // the photo lookup below still runs for every row.
    HashMap localHashMap = new HashMap();
    if (paramCursor.moveToFirst()) {
      int i = paramCursor.getColumnIndex("_id");
      int j = paramCursor.getColumnIndex("address");
      int k = paramCursor.getColumnIndex("body");
      int m = paramCursor.getColumnIndex("date");
      int n = paramCursor.getColumnIndex("read");
      int i1 = paramCursor.getColumnIndex("type");
      String str1;
      do
        try {
          Long localLong = Long.valueOf(paramCursor.getLong(i));
          str1 = paramCursor.getString(j);
          String str2 = paramCursor.getString(k);
          boolean bool1;
          if (paramCursor.getInt(n) != 0)
            bool1 = true;
          else
            bool1 = false;
          long l = paramCursor.getLong(m);
          Date localDate = new Date(l);
          boolean bool2;
          if (paramCursor.getInt(i1) == 2)
            bool2 = true;
          else
            bool2 = false;
          Memo localMemo = new Memo(localLong, stripCountryCode(str1), str2, localDate, bool1, bool2);
          // Contact lookups are cached per address
          String localObject;
          if (localHashMap.containsKey(localMemo.getName())) {
        	localObject = (String)localHashMap.get(localMemo.getName());
          } else {
            localObject = CommonUtils.getContactNameOrNumber(paramContext, localMemo.getName());
            localHashMap.put(localMemo.getName(), localObject);
          }
          localMemo.setAlias(localObject);
          localMemo.setDate(localDate);
          localMemo.setUri(ContactManager.getPhotoUriByName(paramContext, localMemo.getDisplayName()));
          localArrayList.add(localMemo);
        } catch (Exception localException) {
          CommonUtils.logException(localException);
        }
      while (paramCursor.moveToNext());
      // The cursor is closed here once it is read; a cursor with no rows is left for loadRecords
      // to close.
      if (!paramCursor.isClosed())
        paramCursor.close();
    }
    return localArrayList;
  }

  @Override
  protected final Cursor queryCursor(Context paramContext, boolean paramBoolean) {
    // A false flag appends limit 30 to the sort order, so loadLatest gets the 30 newest messages
    // and reload gets all of them.
    return paramContext.getContentResolver().query(Uri.parse("content://sms"), null, null, null, new StringBuilder("date desc").append(paramBoolean ? "" : " limit 30").toString());
  }

  /**
   * Null or empty input gives "-1"; otherwise every "+86" in the string is removed, not only a
   * leading one.
   */
  private static String stripCountryCode(String str) {
    String str1;
    if (TextUtils.isEmpty(str))
      str1 = "-1";
    else
      str1 = str.replace("+86", "");
    return str1;
  }
}
