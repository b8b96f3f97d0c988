/*
 * Loads the device call log into the cached record list of DataCache by supplying queryCursor and
 * parseCursor, and keeps that list and the call-log provider in step. toCallRecord turns one
 * cursor row into an ItemInfo: the number becomes the action, the formatted date the data, the
 * formatted time the target, and the raw millis string a tag. addCall, removeCall and
 * renameContact change the cached records (and the provider, for removal and renaming). addCall
 * and removeCall post a CallItem on EventBus, and so does markVoicemailsRead.
 */
package com.evrotia.XLLauncher.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.model.CallItem;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CallLogLoader extends DataCache {
   /**
    * Order matters: toCallRecord reads columns by index, 0 number, 1 name, 2 type, 3 date, so
    * reordering this array breaks parsing.
    */
   private static String[] callLogColumns = new String[]{"number", "name", "type", "date"};

   /**
    * Null is ignored. A call is added only when no record has the same action, date, time and
    * type. It goes to the front to keep the newest-first order.
    */
   public final void addCall(ItemInfo call) {
      if(call != null) {
         Iterator iterator = this.getState().getRecords().iterator();

         boolean found;
         while(true) {
            if(iterator.hasNext()) {
               ItemInfo record = (ItemInfo)iterator.next();
               // Duplicates are matched on number, formatted date string, formatted time string
               // and type; the raw millis tag is not compared, so two calls that format to the
               // same date and time count as one.
               if(!call.getAction().equals(record.getAction()) || !call.getData().equals(record.getData()) || !call.getTarget().equals(record.getTarget()) || call.getType() != record.getType()) {
                  continue;
               }

               found = true;
               break;
            }

            found = false;
            break;
         }

         if(!found) {
            this.getState().getRecords().add(0, call);
            de.greenrobot.event.EventBus.getDefault().post(new CallItem(call));
         }
      }

   }

   // type 3 is a missed call
   public static void markVoicemailsRead(Context context) {
      // The filter becomes "type=3 AND new=1", so only rows still flagged new are set to new=0 and
      // rows already cleared are left alone.
      StringBuilder where = (new StringBuilder()).append("type=").append(3).append(" AND ");
      where.append("new=1");
      ContentValues values = new ContentValues(1);
      values.put("new", "0");
      context.getContentResolver().update(CallLog.Calls.CONTENT_URI, values, where.toString(), (String[])null);
      // Home recounts the missed calls, for itself and the lock screen.
      de.greenrobot.event.EventBus.getDefault().post(new CallItem());
   }

   @Override
   protected final Cursor queryCursor(Context context, boolean all) {
      String sortOrder;
      if(all) {
         sortOrder = "date DESC";
      } else {
         // The limit is appended to the sort order and passed to the provider's query, so a
         // partial load returns at most the 30 newest rows.
         sortOrder = "date DESC limit 30";
      }

      ContentResolver resolver = context.getContentResolver();
      Uri uri = CallLog.Calls.CONTENT_URI;
      String[] projection = callLogColumns;
      return resolver.query(uri, projection, (String)null, (String[])null, sortOrder);
   }

   public final void removeCall(ItemInfo call, Context context) {
      ArrayList records;
      // If the records were never loaded (null), nothing happens, and the provider rows are not
      // deleted either.
      if(this.getState().getRecords() != null) {
         // Deletes every provider row for this number, then drops every cached record with the
         // same action in either form (with and without +86), whatever its type or time.
         deleteByAddress(context, call.getAction(), CallLog.Calls.CONTENT_URI.toString(), "number = ? ");
         String otherForm = toggleCountryCode(call.getAction());
         records = this.getState().getRecords();
         ArrayList remaining = new ArrayList();
         Iterator iterator = records.iterator();

         while(iterator.hasNext()) {
            ItemInfo record = (ItemInfo)iterator.next();
            // A new list is built instead of removing during iteration; it is then swapped in with
            // setRecords.
            if(!record.getAction().equals(call.getAction()) && !record.getAction().equals(otherForm)) {
               remaining.add(record);
            }
         }

         this.getState().setRecords(remaining);
         de.greenrobot.event.EventBus.getDefault().post(new CallItem(call));
      }

   }

   @Override
   protected final ArrayList parseCursor(Context context, Cursor cursor) {
      ArrayList calls = new ArrayList();
      // One map lives for the whole parse and is handed to every photo lookup in it; it is
      // discarded when parsing ends.
      HashMap photoCache = new HashMap();

      for(int i = 0; i < cursor.getCount(); ++i) {
         cursor.moveToPosition(i);
         ItemInfo call = toCallRecord(cursor, context);
         // A photo is looked up only when the row has a cached name, so rows without one keep no
         // photo URI.
         if(cursor.getString(1) != null) {
            call.setUri(ContactManager.getCachedPhotoUri(photoCache, context, cursor.getString(1)));
         }

         calls.add(call);
      }

      return calls;
   }

   public static ItemInfo toCallRecord(Cursor cursor, Context context) {
      ItemInfo call = new ItemInfo();
      call.setAction(cursor.getString(0));
      call.setName(cursor.getString(1));
      call.setType(cursor.getInt(2));
      // The date column is read as text and parsed; a non-numeric value throws
      // NumberFormatException and stops the parse.
      Long date = Long.parseLong(cursor.getString(3));
      call.setData(DateTimeUtils.formatDateMillis(date));
      call.setTarget(DateTimeUtils.formatTimeMillis(date));
      call.addTag(cursor.getString(3));
      // A number of "-1" gets the localized unknown name, replacing whatever the name column held.
      if(call.getAction().equals("-1")) {
         Resources resources = context.getResources();
         call.setName(resources.getString(R.string.unknown));
      }

      return call;
   }

   public final ItemInfo getLatestCall(Context context) {
      Cursor cursor = null;

      try {
         // The limited query sorts newest first, so the first row is the latest call; an empty log
         // gives null, and the finally block closes the cursor on both returns.
         cursor = this.queryCursor(context, false);
         if(!cursor.moveToFirst()) {
            return null;
         }

         return toCallRecord(cursor, context);
      } finally {
         if(cursor != null) {
            cursor.close();
         }

      }
   }

   public final void renameContact(Context context, IndexedItem contact) {
      ArrayList records = this.getState().getRecords();
      if(records != null) {
         ContentValues values = new ContentValues(1);
         values.put("name", contact.getDisplayName());
         // Provider rows and cached records are both matched only on the exact first alias; unlike
         // removeCall, the other country-code form is not renamed.
         context.getContentResolver().update(CallLog.Calls.CONTENT_URI, values, "number=?", new String[]{contact.getFirstAlias()});
         renameInList(contact, records);
      }

   }

   /**
    * Changes the matching records in place and leaves the list's order and size untouched.
    */
   private static void renameInList(IndexedItem contact, ArrayList records) {
      Iterator iterator = records.iterator();

      while(iterator.hasNext()) {
         ItemInfo record = (ItemInfo)iterator.next();
         if(record.getAction().equals(contact.getFirstAlias())) {
            record.setName(contact.getDisplayName());
         }
      }

   }
}
