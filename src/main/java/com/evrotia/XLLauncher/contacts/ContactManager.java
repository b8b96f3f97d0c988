/*
 * Keeps the device's phone-bearing contacts in the inherited record cache and mirrors edits to the
 * contacts provider. parseCursor turns a Contacts query into records, each holding the name, the
 * lookup key as subtitle, the starred flag as rank, a photo URI when one exists and the phone
 * numbers as aliases. mergeContacts then orders the records with starred copies ahead.
 * insertContact, updateContact and deleteContact write to the provider first, then patch and
 * re-merge the cached records and pass the contact to the SMS cache and the call log loader.
 * setStarred writes and re-merges without that last step. Static helpers read the call log,
 * grouping calls by day, and resolve contact photos.
 */
package com.evrotia.XLLauncher.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactManager extends DataCache {
	
	/**
	 * Guards getPhotoUriByName so that only one thread at a time runs its query, across all
	 * instances.
	 */
	private static final Object lock=new Object();
	/**
	 * Loads the matching calls newest first and marks which ones start a day group, changing each
	 * record's pin and flags in place. Flags 1 and 2 are a stored decision (pinned, not pinned)
	 * and are reused as they are. Any other value triggers the computation, whose result is then
	 * stored as 1 or 2.
	 */
	public static List groupCallLog(Context context, String phoneNumber, String contactName){
		List calls = queryCallLog(context, phoneNumber, contactName);

		List groupedCalls = new ArrayList();	    	     
	    for(int i = 0; i < calls.size(); i++){
	    	ItemInfo call = (ItemInfo) calls.get(i);

	    	switch(call.getFlags()){
	    	case 1:
	    		call.setPinned(true);
	    		break;
	    	case 2:
	    		call.setPinned(false);
	    		break;
	    	default:
	    		// The newest call always starts a group, and a later call starts one only when its
	    		// day label differs from the previous call's. Example: labels Today, Today,
	    		// Yesterday pin the first and third calls, and the second keeps the pin state it
	    		// arrived with.
	    		if(i == 0){
		    		call.setPinned(true);
		    	}else{
		    		ItemInfo lastCall = (ItemInfo) calls.get(i - 1);
		    		String callLabel = DateTimeUtils.resolveDayLabel(lastCall.getData(), context);
		    		String curLabel = DateTimeUtils.resolveDayLabel(call.getData(), context);
		    		if(!callLabel.equals(curLabel)){
		    			call.setPinned(true);
		    		}
		    	}
		    	int flags = call.isPinned() ? 1 : 2;
		    	call.setFlags(flags);
	    		break;
	    	}	    	
	    	groupedCalls.add(call);	    	
	    }
	    
	    return groupedCalls;
	}

	/**
	 * Returns the first record whose display name equals displayName exactly and whose phone
	 * numbers include noNumber. Returns null when nothing matches or no records are loaded.
	 */
	public final IndexedItem findContact(String displayName, String noNumber){
		ArrayList contacts = getRecords();
		
		if(contacts == null) return null;
		
		for (IndexedItem contact : (ArrayList<IndexedItem>) contacts) {
		
			if(contact.getDisplayName().equals(displayName)){
				ArrayList aliases = contact.getAliases();
				for (String name : (ArrayList<String>) aliases){
					if(name.equals(noNumber)){
						return contact;
					} 
				}				
			}
		}
		
		return null;
	}
	
	/**
	 * Scans for a record whose subtitle, which holds the lookup key, equals lookupKey. A starred
	 * contact appears twice in a merged list with its '*' copy first, so the copy is the one
	 * returned.
	 */
	public final IndexedItem findContactByLookupKey(String lookupKey){
		ArrayList contacts = getRecords();
		
		if(contacts == null) return null;
		
		for (IndexedItem contact : (ArrayList<IndexedItem>) contacts) {
		
			if(contact.getSubtitle().equals(lookupKey)){
				return contact;
			}
		}
		
		return null;
	}
	
	/**
	 * Columns fetched for each call log row, which CallLogLoader.toCallRecord reads from the
	 * cursor.
	 */
	private static String[] callLogProjection = {
		 CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE
	};
	
	/**
	 * Queries the call log by cached name when contactName is given, otherwise by number, newest
	 * first. Any failure is logged and the records read so far are returned, so the result is
	 * never null.
	 */
	private static List queryCallLog(Context context, String phoneNumber, String contactName){
		List callRecords = new ArrayList();
		ContentResolver resolver = context.getContentResolver();
		Cursor _cursor = null;
		try{
			if(contactName != null){
				_cursor = resolver.query(CallLog.Calls.CONTENT_URI, callLogProjection, CallLog.Calls.CACHED_NAME + " = ? ", new String[]{contactName}, CallLog.Calls.DATE + " DESC");
			}else{
				_cursor = resolver.query(CallLog.Calls.CONTENT_URI, callLogProjection, CallLog.Calls.NUMBER + " = ? ", new String[]{phoneNumber}, CallLog.Calls.DATE + " DESC");
			}		
			for(int i = 0; i < _cursor.getCount(); i++){
				_cursor.moveToPosition(i);
				callRecords.add(CallLogLoader.toCallRecord(_cursor, context));
			}
		}catch(Exception e){
			CommonUtils.logException(e);
		}finally{
			if(_cursor != null) _cursor.close();
		}
		
		return callRecords;
	}
	
	/**
	 * Memoizes getPhotoUriByName per key. Because containsKey is used, a null result is cached as
	 * well and that key is not queried again. The key is passed on as a name, so it is matched
	 * against display names.
	 */
	public static Uri getCachedPhotoUri(HashMap cachedPhotoUris, Context context, String phoneNumber){
		if(!cachedPhotoUris.containsKey(phoneNumber)){
			cachedPhotoUris.put(phoneNumber, getPhotoUriByName(context, phoneNumber));
		}
		return (Uri) cachedPhotoUris.get(phoneNumber);
	}
	
	/**
	 * Looks up phone rows whose display name equals contactName and uses only the first one.
	 * Returns that contact's photo URI when its photo id is positive, and null otherwise.
	 */
	public static Uri getPhotoUriByName(Context context, String contactName){
		Cursor cursor = null;
		synchronized(lock){
			try{
				String[] projection = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_ID };
				String selection = ContactsContract.PhoneLookup.DISPLAY_NAME + " = ? ";
				String[] selectionArgs = {contactName};
	
				cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
				if(cursor != null && cursor.moveToFirst() && cursor.getCount() > 0){
					Long id = cursor.getLong(0);
					Long photoId = cursor.getLong(1);
					if(photoId > 0){
						return buildPhotoUri(id);
					}
				}
				return null;
	
			}finally{
				if(cursor != null) cursor.close();
			}
		}
	}

	/**
	 * Appends the contact id and the photo directory to the contacts URI, so for id 42 the result
	 * is the contacts URI followed by /42/photo, which openPhotoStream can read.
	 */
	private static Uri buildPhotoUri(Long id){
		Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
		uri = Uri.withAppendedPath(uri, android.provider.ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);		
		return uri;
	}
	
	/**
	 * With a null or empty matcher, returns the record list itself, not a copy. Otherwise keeps
	 * records whose name contains matcher ignoring case, or, when aliases is true, whose first
	 * phone number does; other numbers are not searched. Example: matcher "ann" keeps "Joanna".
	 * Records without a name or number are skipped, and a starred contact can appear twice through
	 * its '*' copy.
	 */
	public final ArrayList searchContacts(String matcher, boolean aliases) {
		ArrayList contacts = getRecords();
		ArrayList result = contacts;
		if(matcher == null || matcher.equals("")) return result;
		
		result = new ArrayList();
		
		int size = contacts.size();
		for(int i = 0; i < size; i++){
			IndexedItem contact = (IndexedItem) contacts.get(i);
			String displayName = contact.getDisplayName();
			String phoneNumber = contact.getFirstAlias();
			
			if(phoneNumber == null || displayName == null) continue;
						
			if(CommonUtils.containsIgnoreCase(displayName, matcher)){
				result.add(contact);
			}else if(aliases && CommonUtils.containsIgnoreCase(phoneNumber, matcher)){
				result.add(contact);
			}
		}
		return result;
	}

	/**
	 * Columns read by readContactDetail, which finds them by name, so their order here does not
	 * matter.
	 */
	private static String[] contactProjection = { 
		ContactsContract.Contacts.DISPLAY_NAME,
		ContactsContract.Contacts.PHOTO_ID,
		ContactsContract.Contacts.STARRED,
		ContactsContract.Contacts.HAS_PHONE_NUMBER ,
		ContactsContract.Contacts._ID,
		ContactsContract.Contacts.LOOKUP_KEY };
	
	/**
	 * Builds a record from the cursor's first row only, storing the contact _ID in lastUsed, the
	 * lookup key in subtitle and the starred flag in rank. Returns null for a null or empty
	 * cursor. On an exception it logs and returns whatever had been set so far. The cursor is left
	 * open for the caller.
	 */
	private static IndexedItem readContactDetail(Context context, Cursor cursor){
		IndexedItem contact = null;
		try{
			if(cursor != null && cursor.moveToFirst()){
				contact = new IndexedItem();
				Long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
				String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				int starred = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED));
				int hasNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
	
				// Phone numbers are fetched with a separate query, and only when the contact
				// reports having one.
				if(hasNumber == 1){
					contact.setAliases( queryPhoneNumbers(context, contactId) );
				}
					
				contact.setLastUsed(contactId);
				contact.setSubtitle(lookupKey);				
				contact.setRank(starred);
				contact.setName(displayName);
				
				if(photoId > 0){
					contact.setIconPath(buildPhotoUri(contactId).toString());
				}
	
			}
		}catch(Exception e){
			CommonUtils.logException(e);
		}
		
		return contact;
	}
	
	/**
	 * Resolves a contact through its lookup URI, with the lookup key appended as a path segment,
	 * and closes the cursor after reading it.
	 */
	public static IndexedItem loadContactByLookupKey(Context context, String lookupKey){
		Uri lookupUri = Uri.parse(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + lookupKey);
		Cursor cursor = context.getContentResolver().query(lookupUri, contactProjection, null, null, null);
		IndexedItem contact = readContactDetail(context, cursor);
		if(cursor != null) cursor.close();
		return contact; 
	}
	
	/**
	 * Collects the DATA1 value, which for phone rows is the number, from every phone row of the
	 * contact. Locks on the context object, so callers sharing a context run one at a time. On
	 * failure the error is logged and the numbers read so far are returned.
	 */
	private static ArrayList queryPhoneNumbers(Context context, Long contactId){	 
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String selection = ContactsContract.Data.CONTACT_ID + " = " + contactId;
		ArrayList list = new ArrayList();	
		synchronized(context){
			Cursor cursor = null;
			try{
				cursor = context.getContentResolver().query(phoneUri, null, selection, null, null);
				while(cursor != null && cursor.moveToNext()){
					list.add( cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1)) );
				}
			}catch(Exception e){
				CommonUtils.logException(e);		
			}finally{
				if(cursor != null) cursor.close();
			}	 
			return list;
		}
	}
	
	/**
	 * Writes the starred value to the provider, then updates the cached records. Example: starring
	 * sets rank 1 on the cached entry and the merge adds a '*' copy ahead of the list. Unstarring
	 * sets rank 0 on both entries; the '*' copy comes first, so the merge keeps it as the single
	 * entry and adds no starred copy.
	 */
	public final void setStarred(Context context, String lookupKey, int rank){
		Uri lookupUri = Uri.parse(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + lookupKey);
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.STARRED, rank);
		context.getContentResolver().update(lookupUri, values, null, null);
		updateStarredLocal(lookupKey, rank);
		getState().setRecords(mergeContacts(getRecords()));
	}

	/**
	 * Sets the rank on every cached record with the lookup key, including a starred '*' copy, then
	 * stores the re-merged list. Does nothing when no records are loaded.
	 */
	private void updateStarredLocal(String lookupKey, int starred){		
		ArrayList contacts = getState().getRecords();
		if(contacts != null){
			for(IndexedItem contact : (ArrayList<IndexedItem>) contacts){
				if(contact.getSubtitle().equals(lookupKey)){
					contact.setRank(starred);
				}
			}
			getState().setRecords(mergeContacts(contacts));			
		}
	}
	
	/**
	 * A null contactDetail does nothing. When a cached record has the same lookup key or the same
	 * first phone number, the contact is updated instead of inserted. Otherwise one raw contact
	 * plus its name, phone and photo rows are inserted in a single batch, and the newest contact
	 * is then read back and added to the records.
	 */
	public final void insertContact(IndexedItem contactDetail, Context context) throws OperationApplicationException, RemoteException{
		if(contactDetail != null){
			ArrayList contacts = getState().getRecords();
			boolean isExist = false;
			if(contacts != null){
				for(IndexedItem contact : (ArrayList<IndexedItem>) contacts){
					if(isSameContact(contactDetail, contact)){
						isExist = true;
						// updateContact finds the rows by _ID, which cached records do not hold.
						contactDetail.setLastUsed(loadContactByLookupKey(context, contact.getSubtitle()).getLastUsed());
						break;
					}
				}			
			}

			if(isExist){
				updateContact(context, contactDetail);
			}else{
				ArrayList operationList = new ArrayList();	
				
				int starred = contactDetail.getRank();

				// Index of the raw contact insert in the batch, which is 0 here. The data rows
				// below use it as a back reference so they receive that insert's new row id.
				final int rawContactInsertIndex = operationList.size();
				// With no account and aggregation disabled, the provider does not join the new raw
				// contact to an existing contact, so it gets a contact of its own.
				operationList.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				        .withValue(RawContacts.ACCOUNT_TYPE, null)
				        .withValue(RawContacts.ACCOUNT_NAME, null)
				        .withValue(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_DISABLED)
				        .withValue(Contacts.STARRED, starred)
				        .build());
				
				
				// Add name.
		        if (contactDetail == null) {
		            throw new NullPointerException("contact Detail cannot be null");
		        }
		        String displayName = contactDetail.getDisplayName();
		        if (displayName != null) {
		            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
		                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
		                    .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
		                    .withValue(StructuredName.DISPLAY_NAME, displayName)
		                    .build());
		        }
				
		        addPhoneInsertOperations(operationList, contactDetail, rawContactInsertIndex);
		        
				// Add photo.
		        if (contactDetail == null) {
		            throw new NullPointerException("contact Detail cannot be null");
		        }
		        // The photo row is added only when the item yields an icon, and it is stored as
		        // JPEG bytes.
		        Drawable d = contactDetail.loadIcon(context);
		        if(d != null){
		            byte[] photoBytes = CommonUtils.drawableToJpegBytes(d);		       
		            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
		                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
		                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
		                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBytes)
		                    .build());
		        }
		        
		        // Insert.
		        ContentResolver resolver = context.getContentResolver();
		        // All rows are sent in one batch, so the data rows can reference the raw contact
		        // inserted first.
		        resolver.applyBatch(ContactsContract.AUTHORITY, operationList);
		        
		        // The restricted query orders by _id descending, so its first row is taken as the
		        // contact just inserted. It is read back to get its lookup key and _ID.
		        IndexedItem newContact = queryFirstContact(context);	   
		        ArrayList list = getState().getRecords();
		        // The new contact is placed at the front before merging. updateStarredLocal then
		        // re-merges, which adds a '*' copy when the new contact is starred.
		        list.add(0, newContact);

		        updateStarredLocal(newContact.getSubtitle(), newContact.getRank());

		        syncContactChange(context, newContact);
			}

		}
	}
	
	/**
	 * Re-merges the records (starred copies first, then by index letter) and passes the contact to
	 * the SMS cache and the call log loader so their names follow the change.
	 */
	private void syncContactChange(Context context, IndexedItem contact){
		getState().setRecords(mergeContacts(getState().getRecords()));
        SmsCache smsCache = new SmsCache();
        CallLogLoader callLogLoader = new CallLogLoader();
        smsCache.applyContactName(contact);
        callLogLoader.renameContact(context,contact);
	}
	
	/**
	 * Compares display names exactly and case-sensitively. A starred contact's '*' copy is checked
	 * too, which does not change the result.
	 */
	public final boolean hasContactName(String contactName){
		ArrayList contacts = getState().getRecords();
		
		for(IndexedItem contact : (ArrayList<IndexedItem>) contacts){	
			if(contact.getDisplayName().equals(contactName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rewrites the contact identified by the _ID in contactDetail's lastUsed, which must be set,
	 * as insertContact does. One batch replaces the phone numbers, name, photo and starred flag.
	 * Afterwards the cached records are patched, re-merged and passed to the other caches.
	 */
	public final void updateContact(Context context, IndexedItem contactDetail) throws OperationApplicationException, RemoteException{
        if (contactDetail == null) {
            throw new NullPointerException("contact Detail cannot be null");
        }
        ArrayList operationList = new ArrayList();       
        // Phone deletes and inserts go first in the batch. When the item has no numbers, none are
        // queued and the stored numbers stay.
        buildPhoneUpdateOperations(context, operationList, contactDetail);

        // Add name.
        if (contactDetail == null) {
            throw new NullPointerException("contact Detail cannot be null");
        }
        Long contactId = contactDetail.getLastUsed();
        String displayName = contactDetail.getDisplayName();
        if(displayName != null){
        	// Updates the name in the contact's structured name rows. No name is written when
        	// displayName is null.
        	operationList.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
        		.withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", 						 
        				   new String[] { String.valueOf(contactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }
        			)        					
        		.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
        	    .build());
		}
	        
        // Add photo.
        if (contactDetail == null) {
            throw new NullPointerException("contact Detail cannot be null");
        }
        Long updateContactId = contactDetail.getLastUsed();
        Drawable d = contactDetail.loadIcon(context);
        
        // delete old
        operationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
    		.withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Photo.MIMETYPE + "=?",
    					   new String[] {String.valueOf(updateContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE})
    	    .build());
        // insert a new photo
        if(d != null)  {
	        Uri _uri = RawContacts.CONTENT_URI;
	        String _selection = ContactsContract.Data.CONTACT_ID + " = " + updateContactId;	       
	        ContentResolver resolver = context.getContentResolver();
	        Cursor _cursor = resolver.query(_uri, null, _selection, null, null);
	        // The new photo goes to the contact's first raw contact. If no raw contact is found,
	        // no photo is inserted.
	        if(_cursor.moveToFirst()){
        		int rawContactId = _cursor.getInt(_cursor.getColumnIndex(RawContacts._ID));
	            byte[] photoBytes = CommonUtils.drawableToJpegBytes(d);
	            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
	                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
	                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
	                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBytes)
	                    .build());
	        }
	        _cursor.close();
        }

        // Add star.
        if (contactDetail == null) {
            throw new NullPointerException("contact Detail cannot be null");
        }
        Long starredContactId = contactDetail.getLastUsed();
        int starred = contactDetail.getRank();
		// The starred value is written on every raw contact of the contact.
		operationList.add(ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
			.withSelection(RawContacts.CONTACT_ID + "=? ", new String[] { String.valueOf(starredContactId) })
			.withValue(Contacts.STARRED, starred)
			.build());
        
        // Update.
        ContentResolver resolver = context.getContentResolver();
        resolver.applyBatch(ContactsContract.AUTHORITY, operationList);

        // update local model
        refreshContactLocal(contactDetail);
        getState().setRecords( mergeContacts( getRecords() ) );
        
        syncContactChange(context, contactDetail);
	}

	/**
	 * Deletes through the lookup URI, which removes the whole contact with all its raw contacts.
	 * It then drops every cached record with that lookup key, the '*' copy included.
	 */
	public final void deleteContact(IndexedItem contact, Context context) {
		Uri lookupUri = Uri.parse(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/" + contact.getSubtitle());
		context.getContentResolver().delete(lookupUri, null , null);
		removeContact(contact);
		syncContactChange(context, contact);
	}

	@Override
	protected final Cursor queryCursor(Context context, boolean ignoreRestriction){
		String selection = null;
		// Unless ignoreRestriction is true, the order clause carries a limit, so only the 30
		// contacts with the highest _id are read, newest first; queryFirstContact depends on that
		// order. With ignoreRestriction every contact is returned in the provider's default order.
		String orderBy = (ignoreRestriction ? null : "_id desc  limit 30");
		String[] selectionArgs = null;
		
		return context.getContentResolver().query(Contacts.CONTENT_URI, null, selection, selectionArgs, orderBy);
	}
	
	/**
	 * Returns null for a null or closed cursor. Each contact flagged as having a phone number
	 * costs one extra phone query, and contacts whose query finds no number are left out. The loop
	 * also stops if the cursor is closed while being read.
	 */
	@Override
	protected final ArrayList parseCursor(Context context, Cursor cursor){		
		if(cursor == null || cursor.isClosed()) return null;
		
		ArrayList temp = new ArrayList();	
		while(!cursor.isClosed() && cursor.moveToNext()){
			int hasNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			if(hasNumber == 1){
				String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				Long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String subtitle = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts.LOOKUP_KEY));
				int rank = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED));
				Long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
	
				String iconPath = null;		
				if(photoId > 0){
					iconPath = buildPhotoUri(id).toString();
				}

				ArrayList list = queryPhoneNumbers(context, id);
				if(list != null && list.size() > 0){
					IndexedItem contact = new IndexedItem(displayName, iconPath, subtitle, rank, list);	
					temp.add( contact);
				}
			}
		}
		return mergeContacts(temp);
	}

	// Starred contacts are copied under the '*' index and placed ahead of the sorted full list.
	private ArrayList mergeContacts(ArrayList temp){
		// The first record seen for each lookup key is kept. In a list that is already merged,
		// this makes the '*' copy of a starred contact the full-list entry, after
		// updateIndexLetter is called on it. Example: A (starred) and B give ['*' copy of A, A,
		// B].
		ArrayList contacts = new ArrayList();
		ArrayList favCon = new ArrayList();
		for(IndexedItem contact : (ArrayList<IndexedItem>) temp){
			if(!containsLookupKey(contacts, contact)){
				contact.updateIndexLetter();	
				contacts.add(contact);
			}
			if(contact.getRank() == 1){
				if(!containsLookupKey(favCon, contact) ){
					IndexedItem copy = contact.copy();
					copy.setIndexLetter('*');
					favCon.add(copy);
				}
			}
		}
		// Collections.sort is stable, so records with the same index letter keep their input
		// order.
		sortContacts(contacts);
		sortContacts(favCon);
		favCon.addAll(contacts);
		return favCon;
	}
	
	/**
	 * Linear scan by lookup key, which makes mergeContacts quadratic in the number of records.
	 */
	private static boolean containsLookupKey(ArrayList contacts, IndexedItem contact){
		for(IndexedItem contactRecord : (ArrayList<IndexedItem>) contacts){	
			if(contactRecord.getSubtitle().equals(contact.getSubtitle())){
				return true;
			}
		}
		return false;
	}

	private void sortContacts(ArrayList records){
		ContactSortComparator sortComparator = new ContactSortComparator();
		Collections.sort(records, sortComparator);
	}

	/**
	 * Removes every record with the contact's lookup key. i is stepped back after each removal so
	 * that the element shifted into slot i is checked too.
	 */
	private void removeContact(IndexedItem contact){
		ArrayList contacts = getState().getRecords();
		if(contacts != null){
			for(int i = 0; i < contacts.size(); i++){
				IndexedItem temp = (IndexedItem) contacts.get(i);
				if(temp.getSubtitle().equals(contact.getSubtitle())){
					getState().getRecords().remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Copies the name, numbers and rank onto each cached record that matches by lookup key or
	 * first number, the '*' copy included. The icon path is not touched.
	 */
	private void refreshContactLocal(IndexedItem contact){
		ArrayList contacts = getState().getRecords();
		if(contacts != null){
			for(IndexedItem temp : (ArrayList<IndexedItem>) contacts){
				if(isSameContact(contact, temp)){
					temp.setName(contact.getDisplayName());
					temp.setAliases(contact.getAliases());
					temp.setRank(contact.getRank());
				}
			}
		}
	}
	
	/**
	 * Queues one phone row per non-null number, typed TYPE_CUSTOM and tied by back reference to
	 * the raw contact insert at rawContactInsertIndex. Nothing is queued for a null or empty list.
	 * StructuredName.RAW_CONTACT_ID names the same column as Data.RAW_CONTACT_ID.
	 */
	private static void addPhoneInsertOperations(ArrayList operationList, IndexedItem contactDetail, int rawContactInsertIndex){
        if (contactDetail == null) {
            throw new NullPointerException("contact Detail cannot be null");
        }
        ArrayList phoneNumbers = contactDetail.getAliases();
        if(phoneNumbers == null || phoneNumbers.size() == 0) return;
        int size = phoneNumbers.size();
        for(int i = 0; i < size ; i ++){
        	String pn = (String) phoneNumbers.get(i);
        	if(pn != null){
        		operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
        				.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
        				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, pn)
        				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
        				.build()
        		);
        	}
        }
	}
	
	/**
	 * Queues deletion of every phone row of the contact, then one insert per number on the
	 * contact's first raw contact. With a null or empty list nothing is queued, and when no raw
	 * contact is found only the delete is queued.
	 */
	private static void buildPhoneUpdateOperations(Context context, ArrayList operationList, IndexedItem contactDetail){
        if (contactDetail == null) {
            throw new NullPointerException("contact Detail cannot be null");
        }
        Long contactId = contactDetail.getLastUsed();
        ArrayList phoneNumbers = contactDetail.getAliases();
        if (phoneNumbers == null || phoneNumbers.size() == 0) {
            return;
        }
        
	    //delete old
	    operationList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
			.withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=?",
						   new String[] {String.valueOf(contactId), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE})
	        .build());
	
		//insert new 
		Uri _uri = RawContacts.CONTENT_URI;
		String _selection = ContactsContract.Data.CONTACT_ID + " = " + contactId;
		ContentResolver resolver = context.getContentResolver();
		Cursor _cursor = resolver.query(_uri, null, _selection, null, null);
		if(_cursor.moveToFirst()){
			int rawContactId = _cursor.getInt(_cursor.getColumnIndex(RawContacts._ID));
			int size = phoneNumbers.size();
			for(int i = 0; i < size ; i ++){					
		        operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
		            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
		            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
		            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumbers.get(i))
		            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
		            .build());
			}
		}
		_cursor.close();
	}

	/**
	 * Reads the PHOTO blob at photoUri, such as one built by buildPhotoUri, and wraps it in an
	 * in-memory stream, so closing the cursor in finally does not affect the stream. Returns null
	 * when there is no row or no blob.
	 */
	public static InputStream openPhotoStream(Context context, Uri photoUri) {
		Cursor cursor = context.getContentResolver().query(photoUri,
				new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO }, null, null,
				null);
		if(cursor == null) return null;
		try {
			if (cursor.moveToFirst()) {
				byte[] data = cursor.getBlob(0);
				if (data != null) {
					return new ByteArrayInputStream(data);
				}
			}
		} finally {
			cursor.close();
		}
		return null;
	}
	
	/**
	 * Reads the contact with the highest _id through the restricted query, or returns null when
	 * there are no contacts. readContactDetail moves to the first row again, which changes
	 * nothing.
	 */
	private IndexedItem queryFirstContact(Context context){
        Cursor cursor = null;
        IndexedItem first = null;
        try{ 
        	cursor = queryCursor(context, false);
            if (!cursor.moveToFirst()) {
                return first;
            }
            first = readContactDetail(context, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return first;
	}
	
	/**
	 * Two records count as the same contact when their lookup keys or their first phone numbers
	 * are equal.
	 */
	private static boolean isSameContact(IndexedItem contactDetail, IndexedItem contact){
		return contactDetail.getSubtitle().equals(contact.getSubtitle())
			|| contactDetail.getFirstAlias().equals(contact.getFirstAlias());
	}

}
