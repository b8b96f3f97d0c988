/*
 * Stand-in for the phone's own data: the contacts provider (authority com.android.contacts),
 * the call log (call_log) and the SMS store (sms). Host side only, for the start and the tests
 * under Robolectric, which has none of them. Not a rebuilt Android provider: one in-memory
 * SQLite database holding the columns and answering the URIs, selections and sort orders
 * ("date DESC limit 30") that the app writes. Every write notifies observers, as the device does.
 */
package com.evrotia.XLLauncher.standin;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request URI goes through target, which names a table or view plus an extra condition and
 * its arguments, and that condition is ANDed with the caller's selection before the SQL runs.
 * Aggregate contact columns such as display_name, starred, photo_id and has_phone_number are
 * computed by the views view_contacts, view_data and view_phone_lookup from the raw_contacts and
 * data rows, so contact updates and deletes are turned into writes on the underlying tables.
 * Device sets silent while it seeds, and notifyChange then skips every notification until silent
 * is cleared.
 */
public class DeviceProvider extends ContentProvider {

	static final String CONTACTS = "com.android.contacts";
	static final String CALL_LOG = "call_log";
	static final String SMS = "sms";

	static final String NAME_TYPE = "vnd.android.cursor.item/name";
	static final String PHONE_TYPE = "vnd.android.cursor.item/phone_v2";
	static final String PHOTO_TYPE = "vnd.android.cursor.item/photo";

	/** Box names of content://sms/<box> and the message type each one holds. */
	private static final List<String> SMS_BOXES = Arrays.asList("all", "inbox", "sent", "draft", "outbox", "failed", "queued");

	/** "date DESC limit 30" -> order "date DESC", limit "30" (also "limit 10,30"). */
	private static final Pattern LIMIT = Pattern.compile("(?is)^(.*?)\\s*\\blimit\\s+(\\d+(?:\\s*,\\s*\\d+)?)\\s*$");

	private SQLiteDatabase db;

	/** Set by Device while it seeds, so that seeding notifies no observer. */
	volatile boolean silent;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
				+ " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, read INTEGER DEFAULT 0,"
				+ " seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER, body TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
				+ " type INTEGER, date INTEGER, duration INTEGER DEFAULT 0, new INTEGER DEFAULT 1,"
				+ " is_read INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT)");
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
				+ " account_name TEXT, account_type TEXT, aggregation_mode INTEGER DEFAULT 0,"
				+ " starred INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
		StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0");
		for (int i = 1; i <= 14; i++) data.append(", data").append(i).append(" TEXT");
		db.execSQL(data.append(", data15 BLOB)").toString());
		// The aggregate Contacts columns the app reads, worked out from raw contacts and data rows.
		db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup,"
				+ " (SELECT d.data1 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
				+ "   WHERE r.contact_id = c._id AND d.mimetype = '" + NAME_TYPE + "' ORDER BY d._id LIMIT 1) AS display_name,"
				+ " (SELECT MAX(r.starred) FROM raw_contacts r WHERE r.contact_id = c._id) AS starred,"
				+ " (SELECT d._id FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
				+ "   WHERE r.contact_id = c._id AND d.mimetype = '" + PHOTO_TYPE + "' AND d.data15 IS NOT NULL"
				+ "   ORDER BY d._id LIMIT 1) AS photo_id,"
				+ " EXISTS (SELECT 1 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
				+ "   WHERE r.contact_id = c._id AND d.mimetype = '" + PHONE_TYPE + "') AS has_phone_number"
				+ " FROM contacts c");
		StringBuilder dataView = new StringBuilder("CREATE VIEW view_data AS SELECT d._id AS _id,"
				+ " d.raw_contact_id AS raw_contact_id, d.mimetype AS mimetype, d.is_primary AS is_primary");
		for (int i = 1; i <= 15; i++) dataView.append(", d.data").append(i).append(" AS data").append(i);
		dataView.append(", r.contact_id AS contact_id, c.display_name AS display_name, c.lookup AS lookup,"
				+ " c.starred AS starred, c.photo_id AS photo_id, c.has_phone_number AS has_phone_number"
				+ " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
				+ " JOIN view_contacts c ON c._id = r.contact_id");
		db.execSQL(dataView.toString());
		db.execSQL("CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, display_name, lookup,"
				+ " data1 AS number, data2 AS type, data3 AS label, photo_id, starred, has_phone_number,"
				+ " _id AS data_id FROM view_data WHERE mimetype = '" + PHONE_TYPE + "'");
		return true;
	}


	// ---------------------------------------------------------------- query

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String limit = null;
		if (sortOrder != null) {
			Matcher m = LIMIT.matcher(sortOrder);
			if (m.matches()) {
				sortOrder = m.group(1);
				limit = m.group(2).replaceAll("\\s", "");
			}
			if (sortOrder.trim().isEmpty()) sortOrder = null;
		}
		Target t = target(uri);
		if (t.table.equals("phone_lookup")) {
			t = phoneLookup(uri.getLastPathSegment());
		}
		Cursor c = db.query(t.table, projection, t.where(selection), t.args(selectionArgs), null, null, sortOrder, limit);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	// ---------------------------------------------------------------- insert

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
		String auth = uri.getAuthority();
		List<String> seg = uri.getPathSegments();
		long id;
		Uri result;
		if (SMS.equals(auth) && seg.size() <= 1) {
			int box = seg.isEmpty() ? 0 : SMS_BOXES.indexOf(seg.get(0));
			if (box < 0) throw new IllegalArgumentException("Unknown URI " + uri);
			// As on a phone, a box decides the type; content://sms keeps the caller's.
			if (box > 0) v.put("type", box);
			if (!v.containsKey("date")) v.put("date", System.currentTimeMillis());
			if (!v.containsKey("thread_id")) v.put("thread_id", threadId(v.getAsString("address")));
			id = db.insertOrThrow("sms", null, v);
			result = ContentUris.withAppendedId(Uri.parse("content://sms/" + (seg.isEmpty() ? "" : seg.get(0))), id);
			notifyChange(result);
			return result;
		}
		if (CALL_LOG.equals(auth) && seg.size() == 1 && seg.get(0).equals("calls")) {
			if (!v.containsKey("date")) v.put("date", System.currentTimeMillis());
			id = db.insertOrThrow("calls", null, v);
			result = ContentUris.withAppendedId(uri, id);
			notifyChange(result);
			return result;
		}
		if (CONTACTS.equals(auth) && seg.size() == 1 && seg.get(0).equals("raw_contacts")) {
			// Each raw contact gets its own aggregate contact (no joining of contacts here).
			ContentValues contact = new ContentValues();
			contact.putNull("lookup");
			long contactId = db.insertOrThrow("contacts", null, contact);
			v.put("contact_id", contactId);
			id = db.insertOrThrow("raw_contacts", null, v);
			contact.put("lookup", "0r" + id);
			db.update("contacts", contact, "_id = ?", new String[] { String.valueOf(contactId) });
			result = ContentUris.withAppendedId(uri, id);
			notifyChange(result);
			return result;
		}
		if (CONTACTS.equals(auth) && seg.size() == 1 && seg.get(0).equals("data")
				|| CONTACTS.equals(auth) && seg.size() == 2 && seg.get(0).equals("data") && seg.get(1).equals("phones")) {
			if (seg.size() == 2) v.put("mimetype", PHONE_TYPE);
			id = db.insertOrThrow("data", null, v);
			result = ContentUris.withAppendedId(uri, id);
			notifyChange(result);
			return result;
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/** The thread of an address: the same as earlier messages of that number, with or without +86. */
	private long threadId(String address) {
		if (address == null) address = "";
		String bare = address.startsWith("+86") ? address.substring(3) : address;
		Cursor c = db.rawQuery("SELECT thread_id FROM sms WHERE address = ? OR address = ? LIMIT 1",
				new String[] { bare, "+86" + bare });
		try {
			if (c.moveToFirst()) return c.getLong(0);
		} finally {
			c.close();
		}
		c = db.rawQuery("SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms", null);
		try {
			c.moveToFirst();
			return c.getLong(0);
		} finally {
			c.close();
		}
	}

	// ---------------------------------------------------------------- update

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri);
		String where = t.where(selection);
		String[] args = t.args(selectionArgs);
		int n;
		if (t.table.equals("view_contacts")) {
			// Contacts rows: only the star is writable here; it lives on the raw contacts.
			ContentValues star = new ContentValues();
			if (values.containsKey("starred")) star.put("starred", values.getAsInteger("starred"));
			if (star.size() == 0) return 0;
			db.update("raw_contacts", star, "contact_id IN (SELECT _id FROM view_contacts WHERE " + where + ")", args);
			n = count("view_contacts", where, args);
		} else if (t.table.equals("view_data")) {
			n = db.update("data", values, "_id IN (SELECT _id FROM view_data WHERE " + where + ")", args);
		} else {
			n = db.update(t.table, values, where, args);
		}
		if (n > 0) notifyChange(uri);
		return n;
	}

	// ---------------------------------------------------------------- delete

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri);
		String where = t.where(selection);
		String[] args = t.args(selectionArgs);
		int n;
		if (t.table.equals("view_contacts")) {
			String raws = "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN (SELECT _id FROM view_contacts WHERE "
					+ where + "))";
			db.delete("data", raws, args);
			db.delete("raw_contacts", "contact_id IN (SELECT _id FROM view_contacts WHERE " + where + ")", args);
			n = db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
		} else if (t.table.equals("view_data")) {
			n = db.delete("data", "_id IN (SELECT _id FROM view_data WHERE " + where + ")", args);
		} else if (t.table.equals("raw_contacts")) {
			db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + where + ")", args);
			n = db.delete("raw_contacts", where, args);
			db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
		} else {
			n = db.delete(t.table, where, args);
		}
		if (n > 0) notifyChange(uri);
		return n;
	}

	// ---------------------------------------------------------------- batch, photo, type

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	/** contacts/<id>/photo (and display_photo): the photo bytes as a file, for openInputStream. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		List<String> seg = uri.getPathSegments();
		if (!CONTACTS.equals(uri.getAuthority()) || seg.size() != 3 || !seg.get(0).equals("contacts")
				|| !(seg.get(2).equals("photo") || seg.get(2).equals("display_photo"))) {
			throw new FileNotFoundException("No files supported by provider at " + uri);
		}
		byte[] photo = null;
		Cursor c = db.rawQuery("SELECT data15 FROM data WHERE _id = (SELECT photo_id FROM view_contacts WHERE _id = ?)",
				new String[] { seg.get(1) });
		try {
			if (c.moveToFirst()) photo = c.getBlob(0);
		} finally {
			c.close();
		}
		if (photo == null) throw new FileNotFoundException("No photo at " + uri);
		try {
			File file = File.createTempFile("photo", ".jpg", getContext().getCacheDir());
			file.deleteOnExit();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(photo);
			}
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		// Every URI gets null as its type in this stub, unlike the Android contacts, call log and
		// SMS providers, which return MIME types for the URIs they serve.
		return null;
	}

	// ---------------------------------------------------------------- URIs

	/** A table or view plus the condition its URI adds to the caller's selection. */
	private static final class Target {
		final String table;
		final String clause;
		final String[] clauseArgs;

		Target(String table, String clause, String... clauseArgs) {
			this.table = table;
			this.clause = clause;
			this.clauseArgs = clauseArgs;
		}

		String where(String selection) {
			boolean hasSelection = selection != null && !selection.trim().isEmpty();
			if (clause == null) return hasSelection ? selection : null;
			return hasSelection ? clause + " AND (" + selection + ")" : clause;
		}

		String[] args(String[] selectionArgs) {
			if (clause == null) return selectionArgs;
			int extra = selectionArgs == null ? 0 : selectionArgs.length;
			String[] all = Arrays.copyOf(clauseArgs, clauseArgs.length + extra);
			if (extra > 0) System.arraycopy(selectionArgs, 0, all, clauseArgs.length, extra);
			return all;
		}
	}

	private Target target(Uri uri) {
		String auth = uri.getAuthority();
		List<String> seg = uri.getPathSegments();
		int n = seg.size();
		if (SMS.equals(auth)) {
			// content://sms, content://sms/<id>, content://sms/<box>, content://sms/<box>/<id>
			if (n == 0) return new Target("sms", null);
			int box = SMS_BOXES.indexOf(seg.get(0));
			if (n == 1 && box < 0 && isId(seg.get(0))) return new Target("sms", "_id = ?", seg.get(0));
			if (box == 0 && n == 1) return new Target("sms", null);
			if (box > 0 && n == 1) return new Target("sms", "type = ?", String.valueOf(box));
			if (box > 0 && n == 2 && isId(seg.get(1))) return new Target("sms", "type = ? AND _id = ?", String.valueOf(box), seg.get(1));
		} else if (CALL_LOG.equals(auth)) {
			if (n >= 1 && seg.get(0).equals("calls")) {
				if (n == 1) return new Target("calls", null);
				if (n == 2 && isId(seg.get(1))) return new Target("calls", "_id = ?", seg.get(1));
			}
		} else if (CONTACTS.equals(auth) && n >= 1) {
			String first = seg.get(0);
			if (first.equals("contacts")) {
				if (n == 1) return new Target("view_contacts", null);
				// contacts/lookup/<key> and contacts/lookup/<key>/<id>
				if (seg.get(1).equals("lookup") && (n == 3 || n == 4)) return new Target("view_contacts", "lookup = ?", seg.get(2));
				if (isId(seg.get(1))) {
					if (n == 2) return new Target("view_contacts", "_id = ?", seg.get(1));
					if (n == 3 && (seg.get(2).equals("photo") || seg.get(2).equals("display_photo"))) {
						return new Target("view_data", "_id = (SELECT photo_id FROM view_contacts WHERE _id = ?)", seg.get(1));
					}
					if (n == 3 && seg.get(2).equals("data")) return new Target("view_data", "contact_id = ?", seg.get(1));
				}
			} else if (first.equals("raw_contacts")) {
				if (n == 1) return new Target("raw_contacts", null);
				if (n == 2 && isId(seg.get(1))) return new Target("raw_contacts", "_id = ?", seg.get(1));
			} else if (first.equals("data")) {
				if (n == 1) return new Target("view_data", null);
				if (n == 2 && isId(seg.get(1))) return new Target("view_data", "_id = ?", seg.get(1));
				if (seg.get(1).equals("phones")) {
					if (n == 2) return new Target("view_data", "mimetype = ?", PHONE_TYPE);
					if (n == 3 && isId(seg.get(2))) return new Target("view_data", "mimetype = ? AND _id = ?", PHONE_TYPE, seg.get(2));
				}
			} else if (first.equals("phone_lookup") && n == 2) {
				return new Target("phone_lookup", null);
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/**
	 * PhoneLookup.CONTENT_FILTER_URI/<number>: phone rows whose number equals the given one,
	 * ignoring spaces, dashes and a +86 / 0086 prefix (the device compares numbers loosely too).
	 */
	private Target phoneLookup(String number) {
		String wanted = normalize(number);
		List<String> ids = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT data_id, number FROM view_phone_lookup", null);
		try {
			while (c.moveToNext()) {
				if (!wanted.isEmpty() && wanted.equals(normalize(c.getString(1)))) ids.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		StringBuilder in = new StringBuilder("data_id IN (");
		for (int i = 0; i < ids.size(); i++) in.append(i == 0 ? "?" : ",?");
		if (ids.isEmpty()) in.append("NULL");
		return new Target("view_phone_lookup", in.append(")").toString(), ids.toArray(new String[0]));
	}

	static String normalize(String number) {
		if (number == null) return "";
		String n = number.replaceAll("[^0-9+]", "");
		if (n.startsWith("+86")) n = n.substring(3);
		else if (n.startsWith("0086")) n = n.substring(4);
		return n;
	}

	private static boolean isId(String s) {
		return s.matches("\\d+");
	}

	private int count(String table, String where, String[] args) {
		Cursor c = db.query(table, new String[] { "COUNT(*)" }, where, args, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * The authority's root URI (content://sms/, content://com.android.contacts/, the calls table
	 * for call_log) and, when it is a different one, the changed URI itself.
	 */
	private void notifyChange(Uri uri) {
		if (silent) return;
		String auth = uri.getAuthority();
		Uri root = CALL_LOG.equals(auth) ? Uri.parse("content://call_log/calls") : Uri.parse("content://" + auth + "/");
		getContext().getContentResolver().notifyChange(root, null);
		if (!uri.getPathSegments().equals(root.getPathSegments())) getContext().getContentResolver().notifyChange(uri, null);
	}
}
