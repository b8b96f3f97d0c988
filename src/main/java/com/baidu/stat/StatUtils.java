/*
 * Static helpers gather device and app details, decode images at reduced size, build SQL-style
 * text fragments, turn crash reports into JSON, POST gzip-compressed text over HTTP and hash or
 * AES-encrypt bytes. Image decoding runs in two passes: a bounds-only read feeds computeSampleSize
 * or calculateInSampleSize, and the stream is then reopened for the real decode. toJson relies on
 * parseValue to type each value and on putNested to expand dotted keys into nested objects. Most
 * device queries catch their own exceptions and return a fallback such as "", null, 0 or "0_0_0".
 * The one piece of shared state is the per-instance preferences cache, which only the instance
 * preference methods use.
 */
package com.baidu.stat;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.views.ContactDetailActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.acra.ACRA;
import org.acra.ReportField;
import org.json.JSONException;
import org.json.JSONObject;

public class StatUtils {
	/**
	 * Returns the string behind the android:text attribute only when that attribute is a resource
	 * reference; literal text, a missing attribute or a null attribute set all give "".
	 */
	public static String getAttributeText(Context context, AttributeSet attr) {
		int rId = 0;
		if (attr != null) {
			rId = attr.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
			if (rId != 0) {
				String tm = context.getResources().getString(rId);
				return tm;
			}
		}
		return "";
	}

	/**
	 * Stacks one phone view per alias of the item in a vertical layout, each wired to the
	 * listener; margins and padding are 5dp converted to pixels. The dialog is created but not
	 * shown, and an item with no aliases gives a dialog with an empty layout.
	 */
	public static AlertDialog buildDialog(IndexedItem item, View.OnClickListener listener, Context context) {
		LinearLayout views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		views.setBackgroundColor(context.getResources().getColor(R.color.default_background));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins(0, 0, 0, com.androidquery.util.AQUtility.dip2pixel(context, 5.0F));
		views.setLayoutParams(layoutParams);

		views.setPadding(0, 0, com.androidquery.util.AQUtility.dip2pixel(context, 5.0F), 0);

		float dp25 = context.getResources().getDimension(R.dimen.dp_25);

		for (String alias : item.getAliases()) {
			views.addView(ContactDetailActivity.createPhoneView(listener, context, alias, dp25));
		}
		AlertDialog alert = new AlertDialog.Builder(context).setView(views).create();
		alert.setInverseBackgroundForced(true);
		return alert;

	}

	/**
	 * The pressed state shows the default avatar and every other state shows the contact photo.
	 */
	public static StateListDrawable createStateDrawable(Context context, Uri contactUri) {
		InputStream is = ContactManager.openPhotoStream(context, contactUri);
		Drawable drawable = Drawable.createFromStream(is, "src");

		StateListDrawable res = new StateListDrawable();
		Drawable defaultLocal = context.getResources().getDrawable(R.drawable.avatar_default);
		res.addState(new int[] { android.R.attr.state_pressed }, defaultLocal);
		// The empty state set matches any state, and StateListDrawable uses the first match, so
		// this entry has to come after the pressed one or it would also catch presses.
		res.addState(new int[] { /* default */}, drawable);
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			CommonUtils.logException(e);
		}
		return res;
	}

	/**
	 * Returns null if opening, reading or decoding fails; the result is sized by
	 * computeSampleSize, not scaled to the exact request.
	 */
	public static Bitmap decodeSampledBitmap(ContentResolver resolver, Uri uri, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			inputStream = resolver.openInputStream(uri);
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			// The bounds-only pass uses up the stream, so it is closed here and a fresh one is
			// opened for the real decode.
			inputStream.close();
			// Calculate inSampleSize
			options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			inputStream = resolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		} catch (FileNotFoundException e1) {
			CommonUtils.logException(e1);
			bitmap = null;
		} catch (IOException e) {
			CommonUtils.logException(e);
			bitmap = null;
		} catch (Exception e1) {
			CommonUtils.logException(e1);
			bitmap = null;
		} finally {
			// Also closes the stream that a failed read or decode left open.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				CommonUtils.logException(e);
			}
		}

		return bitmap;
	}

	/**
	 * Resource id of the android:src attribute, or 0 when the attribute is absent, is not a
	 * resource reference, or attr is null.
	 */
	public static int getAttributeResourceId(AttributeSet attr) {
		int rId = 0;
		if (attr != null) {
			rId = attr.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		}
		return rId;
	}

	/**
	 * Shows a Toast on screen with a long visible period. The length argument
	 * is ignored.
	 */
	public static void showToast(final Context context, final int i, final int length) {
		// Toast.makeText throws a RuntimeException on a thread with no Looper; that case is logged
		// here, not passed on.
		try {
			Toast.makeText(context, i, Toast.LENGTH_LONG).show();
		} catch (RuntimeException e) {
			Log.e(ACRA.LOG_TAG, "Could not send crash Toast", e);
		}
	}

	/**
	 * Builds a comma-separated list with no trailing comma; prefix "t" and values {"a","b"} give
	 * t.'a',t.'b'. An empty array appends nothing.
	 */
	public static StringBuilder appendQuotedList(StringBuilder sb, String prefix, String[] values) {
		int count = values.length;
		for (int i = 0; i < count; i++) {
			String value = values[i];
			sb.append(prefix).append(".'").append(value).append('\'');
			if (i < count - 1)
				sb.append(',');
		}
		return sb;
	}

	/**
	 * The colors array runs parallel to the states array. The pressed-and-enabled entry comes
	 * first because the first matching state wins, and the empty state set is the fallback for
	 * everything else.
	 */
	public static ColorStateList createColorStateList(int normal, int pressed) {
		int[] colors = new int[] { pressed, normal };
		int[][] states = new int[2][];
		states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
		states[1] = new int[] {};
		ColorStateList colorStateList = new ColorStateList(states, colors);
		return colorStateList;
	}

	/**
	 * Reads SDK_INT by reflection; if the field is missing or cannot be read, it falls back to
	 * parsing the older string SDK field.
	 */
	public static int getSdkVersion() {
		int value;
		try {
			Field field = Build.VERSION.class.getField("SDK_INT");
			value = field.getInt(null);
		} catch (SecurityException e) {
			value = Integer.parseInt(Build.VERSION.SDK);
		} catch (NoSuchFieldException e) {
			value = Integer.parseInt(Build.VERSION.SDK);
		} catch (IllegalArgumentException e) {
			value = Integer.parseInt(Build.VERSION.SDK);
		} catch (IllegalAccessException e) {
			value = Integer.parseInt(Build.VERSION.SDK);
		}
		return value;
	}

	/**
	 * Same comma rule as appendQuotedList with no prefix: {"a","b"} gives 'a','b'.
	 */
	public static StringBuilder appendQuoted(StringBuilder sb, String[] values) {
		int count = values.length;
		for (int i = 0; i < count; i++) {
			sb.append('\'').append(values[i]).append('\'');
			if (i < count - 1)
				sb.append(',');
		}
		return sb;
	}

	/**
	 * Returns null if any step throws. RGB_565 stores two bytes per pixel, and the sample size
	 * comes from a pixel budget of reqWidth*reqHeight, not from the two sides.
	 */
	@SuppressWarnings("resource")
	public static Drawable decodeDrawable(ContentResolver resolver, Uri uri, int reqWidth, int reqHeight) {
		BitmapDrawable bitmap = null;
		InputStream inputStream = null;
		InputStream iStream = null;
		try {
			inputStream = resolver.openInputStream(uri);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;

			// Calculate inSampleSize from the requested pixel count
			options.inSampleSize = calculateInSampleSize(options, -1, reqWidth * reqHeight);

			// The bounds pass above used up the first stream, so a second stream is opened; the
			// finally block closes both.
			iStream = resolver.openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(iStream, null, options);
			bitmap = new BitmapDrawable(b);
		} catch (Exception e) {
			CommonUtils.logException(e);
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Appends count question marks joined by commas, so 3 gives ?,?,? and 0 or a negative count
	 * appends nothing.
	 */
	public static StringBuilder appendPlaceholders(StringBuilder sb, int count) {
		for (int i = 0; i < count; i++) {
			if (i < count - 1) {
				sb.append("?,");
			} else
				sb.append('?');
		}
		return sb;
	}

	/**
	 * Retrieves the unique device ID, e.g. IMEI for GSM phones.
	 * 
	 * @return The unique device ID
	 */
	public static String getDeviceId(Context ctx) {
		String result;
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

			// Any RuntimeException here, SecurityException included, is logged and makes the
			// result null.
			result = tm.getDeviceId();
		} catch (RuntimeException e) {
			Log.w(ACRA.LOG_TAG, "Couldn't retrieve DeviceId for : " + ctx.getPackageName(), e);
			result = null;
		}

		return result;
	}

	/**
	 * Fields holding key/value pairs are split line by line into a nested object; other fields
	 * become one parsed value. Because accumulate is used, a key that shows up twice turns into a
	 * JSON array, and any JSONException is wrapped in a JSONReportException.
	 */
	public static JSONObject toJson(org.acra.collector.CrashReportData report) throws org.acra.util.JSONReportBuilder.JSONReportException {
		final Set<ReportField> keys = report.keySet();
		final JSONObject json = new JSONObject();
		for (ReportField key : keys) {
			try {
				if (key.containsKeyValuePairs()) {
					JSONObject values = new JSONObject();
					String value = report.getProperty(key);
					BufferedReader br = new BufferedReader(new StringReader(value), 1024);
					try {
						String line;
						while ((line = br.readLine()) != null) {
							final int equalsIndex = line.indexOf('=');
							// Requiring an index above zero means a line that starts with '=' is
							// not split and is stored whole as a flag key.
							if (equalsIndex > 0) {
								final String k = line.substring(0, equalsIndex).trim();
								Object v = parseValue(line.substring(equalsIndex + 1).trim());
								if (v instanceof String) {
									// The regex matches a literal backslash followed by n and
									// replaces that two-character sequence with a real newline.
									v = ((String)v).replaceAll("\\\\n", "\n");
								}
								// A dotted key such as a.b.c=1 becomes {"a":{"b":{"c":1}}} through
								// putNested.
								String[] parts = k.split("\\.");
								if (parts.length > 1) {
									putNested(values, parts, v);
								} else {
									values.accumulate(k, v);
								}
							} else {
								// A line without a key is stored as a flag
								values.put(line.trim(), true);
							}
						}
					} catch (IOException e) {
						// Should never happen.
						ACRA.log.e(ACRA.LOG_TAG, "Error while converting " + key.name() + " to JSON.", e);
					}
					json.accumulate(key.name(), values);
				} else {
					json.accumulate(key.name(), parseValue(report.getProperty(key)));
				}
			} catch (JSONException e) {
				throw new org.acra.util.JSONReportBuilder.JSONReportException("Could not create JSON object for key " + key, e);
			}
		}
		return json;
	}

	/**
	 * Logs at error level under a fixed tag and returns what Log.e returns, the number of bytes
	 * written.
	 */
	public static int logError(String mes, Throwable e) {
		return Log.e("greenDAO", mes, e);
	}

	/**
	 * Works from a pixel budget; minSideLength is never read. Example: a 4000x3000 image with
	 * budget 120000 gives ceil(sqrt(12000000/120000)) = 10, and since 10 is above 8 it rounds up
	 * to a multiple of 8: (10+7)/8*8 = 16.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int roundedSize = 1;
		// Raw height and width of image
		final double width = options.outWidth;
		final double height = options.outHeight;

		// With no budget (-1) the bound is 1, so the image is decoded at full size.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));

		if (128 >= lowerBound && maxNumOfPixels == -1) {
			lowerBound = 1;
		}

		// Bounds up to 8 round up to a power of two; a bound of 3 goes 1, 2, 4 and stops at 4.
		if (lowerBound <= 8) {
			while (roundedSize < lowerBound) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (lowerBound + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * Joins every non-loopback address, IPv4 and IPv6, on all interfaces with newlines. A
	 * SocketException is logged and whatever was gathered so far is returned, which is "" if
	 * nothing was.
	 */
	public static String getIpAddresses() {
		StringBuilder networks = new StringBuilder();
		boolean first = true;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface networkInterface = en.nextElement();
				for (Enumeration<InetAddress> enAddr = networkInterface.getInetAddresses(); enAddr.hasMoreElements();) {
					final InetAddress inetAddress = enAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (!first) {
							networks.append('\n');
						}
						networks.append(inetAddress.getHostAddress().toString());
						first = false;
					}
				}
			}
		} catch (SocketException e) {
			ACRA.log.w(ACRA.LOG_TAG, e.toString());
		}
		return networks.toString();
	}

	/**
	 * Example: a 2000x1500 image with a 400x300 request halves to 1000x750; the factor goes to 2
	 * (1000>400, 750>300), then 4 (500>400, 375>300), then stops because 250 is not above 400, so
	 * the result is 4 and the decode is 500x375. An image no larger than the request gives 1.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize <<= 1;
			}
		}

		return inSampleSize;
	}

	/**
	 * "true" and "false" become booleans regardless of case. Values matching the number pattern
	 * are parsed with US rules and come back as Long or Double; anything else stays a string.
	 */
	private static Object parseValue(String value) {
		if (value.equalsIgnoreCase("true")) {
			return true;
		} else if (value.equalsIgnoreCase("false")) {
			return false;
		}
		
		// Parse numbers
		if (value.matches("(?:^|\\s)([1-9](?:\\d*|(?:\\d{0,2})(?:,\\d{3})*)(?:\\.\\d*[1-9])?|0?\\.\\d*[1-9]|0)(?:\\s|$)")) {
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			try {
				Object number = nf.parse(value);
				return number;
			} catch (ParseException e) {
				// Should never happen because we tested the value before. Let's return it as a string then.
			}
		}
		
		return value;
	}

	/**
	 * Walks every part but the last, reusing an existing object or creating one where the key is
	 * absent or JSON null, then accumulates the value under the last part. If an inner key already
	 * holds a non-object value, getJSONObject throws, and toJson wraps that exception.
	 */
	private static void putNested(JSONObject json, String[] parts, Object value) throws JSONException {
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (i < parts.length - 1) {
				JSONObject nested;
				if (json.isNull(part)) {
					nested = new JSONObject();
					json.accumulate(part, nested);
				} else {
					nested = json.getJSONObject(part);
				}
				json = nested;
			} else {
				json.accumulate(part, value);
			}
		}
	}

	/**
	 * Lazily filled cache of one private preferences file; it belongs to each instance, so static
	 * methods cannot reach it.
	 */
	private SharedPreferences prefs = null;

	/**
	 * Only the first call's context opens the file; later calls return the cached object and
	 * ignore their context.
	 */
	private SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * Sends writeContent gzip-compressed and returns the response lines joined with no separators.
	 * A status other than 200 raises an IOException that carries the code and the body. On an
	 * IOException the reader and writer are closed, the connection is dropped and the exception is
	 * rethrown.
	 */
	public static String httpPost(Context context, String urlAddrStr, String writeContent, int clientTimeout,
			int readTimeout) throws IOException {
		HttpURLConnection conn = NetUtils.openConnection(context, urlAddrStr, clientTimeout, readTimeout);
		conn.setDoOutput(true);
		conn.setInstanceFollowRedirects(false);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "gzip");
		conn.connect();
		StatLogger.getInstance().trace(new Object[]{"AdUtil.httpPost connected"});
		BufferedReader rd = null;
		BufferedWriter bw = null;
		StringBuilder response = new StringBuilder();
		String line;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(conn.getOutputStream())));
			bw.write(writeContent);
			// Closing the writer also closes the gzip stream, which writes the gzip trailer and
			// sends the whole body; the response is read only after that.
			bw.close();
			rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
			rd.close();
			conn.disconnect();
			int respCode = conn.getResponseCode();
			if (respCode != 200) {
				throw new IOException("http code =" + conn.getResponseCode() + "& contentResponse=" + response);
			}
			return response.toString();
		} catch (IOException e) {
			if (rd != null)
				rd.close();
			if (bw != null)
				bw.close();
			conn.disconnect();
			throw e;
		}
	}

	/**
	 * A NoSuchAlgorithmException is rethrown as an unchecked RuntimeException, so callers see no
	 * checked exception.
	 */
	static public String md5(byte[] value, boolean is16Bit) {
		StringBuilder ret = new StringBuilder();
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(value);
			byte[] dig_bytes = md.digest();
			
			for (byte b : dig_bytes) {
				// Each byte becomes two upper-case hex digits, with a leading zero added for
				// values below 0x10 (0x0A gives "0A"). The digest is 16 bytes, so the result is 32
				// characters; the 16-character form is its middle part.
				String t = Integer.toHexString(b & 0xff).toUpperCase();
				if (t.length() == 1) {
					ret.append("0");
				}
				ret.append(t).append("");
			}
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} 
		return is16Bit ? ret.substring(8, 24) : ret.toString();
	}

	/**
	 * The key's bytes use the platform default charset and must be 16, 24 or 32 bytes long for
	 * AES, or init throws InvalidKeyException. PKCS5 padding rounds the output up to the next
	 * multiple of 16, so a 17-byte MAC string gives 32 bytes.
	 */
	static public byte[] aesEncrypt(String key, byte[] cleartext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(cleartext);
		return encrypted;
	}

	/**
	 * Returns "" when there is no adapter and null when the adapter reports no address; otherwise
	 * it returns the encrypted, encoded address. If encryption throws, the error is logged and ret
	 * still holds the plain address.
	 */
	public static String getBluetoothMac() {
		String ret = "";
		try {
			BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
			if (defaultAdapter != null) {
				String address = defaultAdapter.getAddress();
				ret = address;
				if (address != null) {
					byte[] encrypted = aesEncrypt("YOUR_AES_KEY_16B", address.getBytes());
					ret = EncodingUtils.encode(encrypted, "utf-8");
				}
			}
		} catch (Exception e) {
			StatLogger.getInstance().error("statsdk", e);
		}
		return ret;
	}

	/**
	 * Returns the manifest meta-data value as text, so an integer entry 123 gives "123"; a missing
	 * package, missing meta-data or missing key gives "". The extra info lines only serve as hints
	 * about the app key entry.
	 */
	public static String getMetaData(Context context, String key) {
		String appId = "";
		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo == null)
				return appId;
		} catch (PackageManager.NameNotFoundException e) {
			if (key == "BaiduMobAd_STAT_ID") {
				StatLogger.getInstance().info("不能在manifest.xml中找到APP Key||can't find app key in manifest.xml.");
			}
			return appId;
		}
		Object tmp = null;
		if (appInfo.metaData != null) {
			tmp = appInfo.metaData.get(key);
		}
		if (tmp == null) {
			StatLogger.getInstance().debug("StatSDK", "null,can't find information for key:" + key);
			if (key == "BaiduMobAd_STAT_ID") {
				StatLogger.getInstance().info("不能在manifest.xml中找到APP Key||can't find app key in manifest.xml.");
			}
		} else {
			appId = tmp.toString();
			if (appId.trim().equals("") && key == "BaiduMobAd_STAT_ID") {
				StatLogger.getInstance().info("APP Key值为空||The value of APP Key is empty.");
			}
		}
		return appId;
	}

	/**
	 * If getDisplayMetrics throws, the fresh DisplayMetrics is kept and its width of 0 is
	 * returned.
	 */
	public static int getScreenWidth(Context appContext) {
		DisplayMetrics displaysMetric = new DisplayMetrics();
		try {
			displaysMetric = getDisplayMetrics(appContext);
		} catch (Exception e) {
			StatLogger.getInstance().error("createAdReqURL", e);
		}
		return displaysMetric.widthPixels;
	}

	/**
	 * As with the width, a failure returns 0.
	 */
	public static int getScreenHeight(Context appContext) {
		DisplayMetrics displaysMetric = new DisplayMetrics();
		try {
			displaysMetric = getDisplayMetrics(appContext);
		} catch (Exception e) {
			StatLogger.getInstance().error("createAdReqURL", e);
		}
		return displaysMetric.heightPixels;
	}

	/**
	 * Falls back to 1 when the package lookup fails.
	 */
	public static int getAppVersionCode(Context context) {
		int appVersion = 1;
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		try {
			appVersion = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			StatLogger.getInstance().warn("statsdk", "get app version code exception");
		}
		return appVersion;
	}

	/**
	 * Falls back to "" when the package lookup fails.
	 */
	public static String getAppVersionName(Context context) {
		String appVersion = "";
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		try {
			appVersion = pm.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			StatLogger.getInstance().warn("statsdk", "get app version name exception");
		}
		return appVersion;
	}

	/**
	 * Returns cid_lac_0 for GSM, for example cid 1234 and lac 56 give "1234_56_0". It stays
	 * "0_0_0" without a location permission, with no cell location, or on any exception.
	 */
	public static String getCellInfo(Context context) {
		String cellInfo = String.format("%s_%s_%s", 0, 0, 0);
		try {
			if (NetUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
					|| NetUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
				CellLocation cel = ((TelephonyManager) context.getSystemService("phone")).getCellLocation();
				StatLogger.getInstance().debug("getLocation cell:", "" + cel);
				if (cel != null) {
					if (cel instanceof GsmCellLocation) {
						GsmCellLocation gsm = (GsmCellLocation) cel;
						cellInfo = String.format("%s_%s_%s", String.format("%d", gsm.getCid()),
								String.format("%d", gsm.getLac()), 0);
					} else {
						// CDMA
						String cellStr = cel.toString().replace("[", "").replace("]", "");
						String arr[] = cellStr.split(",");
						cellInfo = String.format("%s_%s_%s", arr[0], arr[3], arr[4]);
					}
				}
			}
		} catch (Exception e) {
			StatLogger.getInstance().error("getLocation", e);
		}
		return cellInfo;
	}

	/**
	 * Returns fixTime_longitude_latitude from the last known GPS fix, with the time in epoch
	 * milliseconds. Only the GPS provider is checked; no fine-location permission, no fix or any
	 * exception gives "".
	 */
	public static String getGpsLocation(Context context) {
		try {
			if (NetUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
				LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				StatLogger.getInstance().debug("statsdk", "location: " + location);
				if (location != null) {
					return String.format("%s_%s_%s", location.getTime(), location.getLongitude(),
							location.getLatitude());
				}
			}
		} catch (Exception e) {
			StatLogger.getInstance().error("statsdk", e);
		}
		return "";
	}

	/**
	 * Returns the MAC reported in the current Wi-Fi connection info, or null when the permission
	 * is missing or a call throws.
	 */
	public static String getWifiMac(Context context) {
		String rawBSSIDLocation = null;
		try {
			if (NetUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifiManager.getConnectionInfo();
				rawBSSIDLocation = info.getMacAddress();
				StatLogger.getInstance().trace(new Object[]{String.format("ssid=%s mac=%s", info.getSSID(), info.getMacAddress())});
			} else {
				StatLogger.getInstance().info(
						"You need the android.Manifest.permission.ACCESS_WIFI_STATE permission. Open AndroidManifest.xml and just before the final </manifest> tag add:"
								+ "android.permission.ACCESS_WIFI_STATE");
			}
		} catch (Exception e) {
			StatLogger.getInstance().error("statsdk", e);
		}
		return rawBSSIDLocation;
	}

	/**
	 * Picks the scan result with the smallest absolute level; levels are negative dBm, so that is
	 * the strongest signal. BSSID AA:BB:CC:DD:EE:FF at -45 gives "aabbccddeeff_45". Without the
	 * permission, with Wi-Fi off or with no results it returns "".
	 */
	public static String getWifiLocation(Context context) {
		String rawBSSIDLocation = "";
		try {
			if (NetUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager.isWifiEnabled()) {
					int min = Integer.MAX_VALUE;
					int index = -1;
					StatLogger.getInstance().debug("[d]", "" + wifiManager.getScanResults());
					for (int i = 0; i < wifiManager.getScanResults().size(); i++) {
						ScanResult sr = wifiManager.getScanResults().get(i);
						int level = Math.abs(sr.level);
						StatLogger.getInstance().trace(new Object[]{String.format("%s %s_%s", sr.SSID, sr.BSSID, level)});
						if (min > level) {
							min = level;
							index = i;
						}
					}
					if (index >= 0) {
						ScanResult sr = wifiManager.getScanResults().get(index);
						rawBSSIDLocation = String.format("%s_%s", sr.BSSID.replace(":", "").toLowerCase(),
								Math.abs(sr.level));
					}
					// The active connection is only traced here; it does not change the result.
					WifiInfo info = wifiManager.getConnectionInfo();
					StatLogger.getInstance().trace(new Object[]{String.format("[active]%s %s_%s", info.getSSID(), info.getMacAddress(),
							Math.abs(info.getRssi()))});
				}
			} else {
				rawBSSIDLocation = "";
			}
		} catch (Exception e) {
			StatLogger.getInstance().error("getWifiLocation", e);
		}
		return rawBSSIDLocation;
	}

	/**
	 * 获取手机显示屏分辨率信息
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// Looks up the window manager through the application context and fills the metrics of the
		// default display.
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * The getters read the cached file and return the given default when the key is missing.
	 */
	public final int getPrefInt(Context context, String prefName, int defaultInt) {
		return getPrefs(context).getInt(prefName, defaultInt);
	}

	public final String getPrefString(Context context, String prefName, String defaultStr) {
		return getPrefs(context).getString(prefName, defaultStr);
	}

	/**
	 * commit writes synchronously before returning, and its success flag is discarded; the other
	 * put methods and removePref work the same way.
	 */
	public final void putPrefLong(Context context, String prefName, long value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putLong(prefName, value);
		editor.commit();
	}

	public final boolean getPrefBoolean(Context context, String prefName,
			boolean defaultBoolean) {
		return getPrefs(context).getBoolean(prefName, defaultBoolean);
	}

	public final void putPrefInt(Context context, String prefName, int value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putInt(prefName, value);
		editor.commit();
	}

	public final void putPrefString(Context context, String prefName,
			String value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putString(prefName, value);
		editor.commit();
	}

	public final void putPrefBoolean(Context context, String prefName,
			boolean value) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.putBoolean(prefName, value);
		editor.commit();
	}

	/**
	 * Removing a key that is absent still commits and changes nothing.
	 */
	public final void removePref(Context context, String prefName) {
		SharedPreferences.Editor editor = getPrefs(context).edit();
		editor.remove(prefName);
		editor.commit();
	}
}
