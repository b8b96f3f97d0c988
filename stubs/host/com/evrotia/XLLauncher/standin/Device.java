/*
 * Stand-in for the phone itself, host side (start and tests under Robolectric): registers
 * DeviceProvider for the authorities com.android.contacts, call_log and sms, seeds it from
 * device.json (stubs/data, on the test class path), and delivers the radio's "sent" result
 * (SENT_SMS_ACTION with RESULT_OK) for each text message SmsManager was asked to send.
 * Reading a contact photo through openInputStream closes a ParcelFileDescriptor, which under
 * JDK 17 needs --add-opens java.base/java.io=ALL-UNNAMED in the test JVM's arguments.
 */
package com.evrotia.XLLauncher.standin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public final class Device {

	private static final String DATA_FILE = "device.json";
	private static final long DAY = 24L * 60 * 60 * 1000;


	private static DeviceProvider provider;

	private Device() {
	}

	/**
	 * Registers a fresh provider, seeded relative to the current time. Boot calls it before the
	 * app starts, in each test (Robolectric forgets registered providers between tests).
	 */
	public static synchronized void install() {
		long now = System.currentTimeMillis();
		DeviceProvider p = new DeviceProvider();
		ProviderInfo info = new ProviderInfo();
		info.authority = DeviceProvider.CONTACTS + ";" + DeviceProvider.CALL_LOG + ";" + DeviceProvider.SMS;
		info.exported = true;
		p.attachInfo(RuntimeEnvironment.getApplication(), info);
		ShadowContentResolver.registerProviderInternal(DeviceProvider.CONTACTS, p);
		ShadowContentResolver.registerProviderInternal(DeviceProvider.CALL_LOG, p);
		ShadowContentResolver.registerProviderInternal(DeviceProvider.SMS, p);
		provider = p;
		seed(now);
		installSmsService();
	}

	/**
	 * The phone's SMS service, so that SmsManager.divideMessage works (under Robolectric it
	 * throws "Sms is not supported" without one). Sending itself is recorded by ShadowSmsManager.
	 */
	private static void installSmsService() {
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			private final Binder binder = new Binder();

			@Override
			public int getPreferredSmsSubscription() {
				return 1;
			}

			// TelephonyManager links to the service's death, so it must have a binder.
			@Override
			public IBinder asBinder() {
				return binder;
			}
		});
	}

	/**
	 * Fires the sent intent of the text message last handed to SmsManager with
	 * Activity.RESULT_OK, as the radio does, then runs the main looper so receivers see it.
	 * Returns how many results were delivered (0 or 1: the app puts the sent intent on the last
	 * part of a message only, and Robolectric keeps the last part only).
	 */
	public static int deliverSentSms() {
		ShadowSmsManager sms = Shadows.shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams last = sms.getLastSentTextMessageParams();
		if (last == null) return 0;
		sms.clearLastSentTextMessageParams();
		PendingIntent sent = last.getSentIntent();
		if (sent == null) return 0;
		try {
			sent.send(Activity.RESULT_OK);
		} catch (PendingIntent.CanceledException e) {
			return 0;
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return 1;
	}

	// ---------------------------------------------------------------- seeding

	private static void seed(long now) {
		JSONObject root;
		try {
			root = new JSONObject(new String(resource(DATA_FILE), StandardCharsets.UTF_8));
			provider.silent = true;
			seedContacts(root.getJSONArray("contacts"));
			seedCalls(root.getJSONArray("calls"), now);
			seedSms(root.getJSONArray("sms"), now);
		} catch (JSONException | IOException e) {
			throw new IllegalStateException("cannot seed the device stand-in from " + DATA_FILE, e);
		} finally {
			provider.silent = false;
		}
	}

	private static void seedContacts(JSONArray contacts) throws JSONException, IOException {
		for (int i = 0; i < contacts.length(); i++) {
			JSONObject c = contacts.getJSONObject(i);
			ContentValues raw = new ContentValues();
			raw.put("starred", c.optBoolean("starred") ? 1 : 0);
			Uri rawUri = provider.insert(Uri.parse("content://com.android.contacts/raw_contacts"), raw);
			long rawId = Long.parseLong(rawUri.getLastPathSegment());
			Uri data = Uri.parse("content://com.android.contacts/data");

			ContentValues name = new ContentValues();
			name.put("raw_contact_id", rawId);
			name.put("mimetype", DeviceProvider.NAME_TYPE);
			name.put("data1", c.getString("name"));
			provider.insert(data, name);

			JSONArray numbers = c.getJSONArray("numbers");
			for (int j = 0; j < numbers.length(); j++) {
				ContentValues phone = new ContentValues();
				phone.put("raw_contact_id", rawId);
				phone.put("mimetype", DeviceProvider.PHONE_TYPE);
				phone.put("data1", numbers.getString(j));
				phone.put("data2", 2); // Phone.TYPE_MOBILE
				provider.insert(data, phone);
			}
			if (!c.isNull("photo")) {
				ContentValues photo = new ContentValues();
				photo.put("raw_contact_id", rawId);
				photo.put("mimetype", DeviceProvider.PHOTO_TYPE);
				photo.put("data15", resource(c.getString("photo")));
				provider.insert(data, photo);
			}
		}
	}

	private static void seedCalls(JSONArray calls, long now) throws JSONException {
		Uri uri = Uri.parse("content://call_log/calls");
		for (int i = 0; i < calls.length(); i++) {
			JSONObject c = calls.getJSONObject(i);
			ContentValues v = new ContentValues();
			v.put("number", c.getString("number"));
			if (c.isNull("name")) v.putNull("name");
			else v.put("name", c.getString("name"));
			v.put("type", c.getInt("type"));
			v.put("new", c.optInt("new", 0));
			v.put("duration", c.optInt("duration", 0));
			v.put("date", time(now, c));
			provider.insert(uri, v);
		}
	}

	private static void seedSms(JSONArray messages, long now) throws JSONException {
		Uri uri = Uri.parse("content://sms");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			ContentValues v = new ContentValues();
			v.put("address", m.getString("address"));
			v.put("body", m.getString("body"));
			v.put("type", m.getInt("type"));
			v.put("read", m.getInt("read"));
			v.put("seen", 1);
			long date = time(now, m);
			v.put("date", date);
			v.put("date_sent", m.getInt("type") == 1 ? date : 0);
			provider.insert(uri, v);
		}
	}

	/**
	 * "day" days before today at "at" (HH:mm). Today's rows are squeezed into the part of today
	 * already past, keeping their order, so none lies in the future.
	 */
	private static long time(long now, JSONObject row) throws JSONException {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long today = cal.getTimeInMillis();
		String[] hm = row.getString("at").split(":");
		long at = (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60_000L;
		int day = row.getInt("day");
		if (day == 0) return today + at * (now - today) / DAY;
		cal.add(Calendar.DAY_OF_MONTH, -day);
		return cal.getTimeInMillis() + at;
	}

	/** A data file of the stand-ins (stubs/data, on the test class path). */
	static byte[] resource(String name) throws IOException {
		InputStream in = Device.class.getClassLoader().getResourceAsStream(name);
		if (in == null) throw new IOException(name + " is not on the class path (stubs/data)");
		try (InputStream s = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		}
	}
}
