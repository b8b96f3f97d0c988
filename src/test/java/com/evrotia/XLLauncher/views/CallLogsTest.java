/*
 * Robolectric tests of the call log list and its detail screen, checked against rows in the call
 * log provider. They cover grouping and order, swipe-to-delete, marking missed calls read, one
 * contact's detail with day headers, and how the list reacts to phone state broadcasts and new
 * calls. open() settles background work so the list is filled before any assertion. rows() renders
 * each adapter position to read its name and count texts. The touch helpers drive the ListView
 * with raw MotionEvents, then advance the main looper 500 ms so animation and click handling
 * complete.
 */
package com.evrotia.XLLauncher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.receiver.PhoneStatReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogsTest {

	private Application app;

	@Before
	public void setUp() {
		Wait.settle();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		Wait.forgetScreens();
	}

	@Test
	public void listGroupsSeededCallsNewestFirstAndTipShowsOnce() {
		// Calls are grouped by contact, newest group first. A group's count reads "(n)" only when
		// it holds more than one call, otherwise it is blank. A caller with no number shows the
		// app's unknown string.
		CallLogsActivity_ a = open();
		String unknown = app.getString(R.string.unknown);
		assertEquals(Arrays.asList("王芳 (2)", "李明 (2)", unknown + " ", "陈静 ", "张伟 (2)", "02188889999 ",
				"Anna Smith ", "10999客服 ", "Tom Wilson "), rows(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.item).getVisibility());
		// The tip view is present on the first open, and a second open has no such view, so the
		// tip shows only once.
		assertNull(open().findViewById(R.id.item));
	}

	@Test
	public void swipeDeleteRemovesNumberInBothFormsFromProviderAndList() {
		CallLogsActivity_ a = open();
		// Swiping row 1 leftward from near the right edge reveals its delete control, which the
		// tap 5 px inside the right edge then hits.
		swipeOpen(list(a), 1);
		tap(list(a), 1, list(a).getWidth() - 5);
		Wait.settle();
		// Deletion must remove the number in both its local and +86 forms, which leaves 10 rows in
		// the provider.
		assertEquals(0, count("number IN ('13987654321', '+8613987654321')"));
		assertEquals(10, count(null));
		assertFalse(rows(a).toString().contains("李明"));
	}

	@Test
	public void missedCallsAreMarkedReadOnOpenAndOnFinish() {
		// type 3 is CallLog.Calls.MISSED_TYPE and new=1 marks a call as unseen. Opening the list
		// clears these, and a missed call inserted while the screen is open is cleared again on
		// finish.
		assertEquals(4, count("type=3 AND new=1"));
		CallLogsActivity_ a = open();
		assertEquals(0, count("type=3 AND new=1"));
		insert("13700000000", null, 3, 1);
		a.finish();
		assertEquals(0, count("type=3 AND new=1"));
	}

	@Test
	public void detailListsOneContactsCallsWithDayHeaders() {
		// A call dated now gives this contact a call today beside its earlier ones; the title
		// check confirms the tapped row opened that contact.
		insert("15011112222", "张伟", 1, 0);
		CallLogsActivity_ a = open();
		tap(list(a), 4, 20);
		// The list starts the detail screen by intent. Robolectric does not launch started
		// activities, so the test builds the detail screen from that intent itself.
		Intent next = Shadows.shadowOf(app).getNextStartedActivity();
		CallLogsDetialActivity_ d = Robolectric.buildActivity(CallLogsDetialActivity_.class, next).setup().get();
		Wait.settle();
		assertEquals("张伟", ((TextView) d.findViewById(R.id.titleText)).getText().toString());
		ListView l = (ListView) d.findViewById(R.id.lvCallLogList);
		assertEquals(3, l.getAdapter().getCount());
		boolean[] headers = new boolean[3];
		for (int i = 0; i < 3; i++) {
			// Each position is rendered fresh and the visibility of its day header is recorded.
			headers[i] = l.getAdapter().getView(i, null, l).findViewById(R.id.callRecordDay).getVisibility() == View.VISIBLE;
		}
		// Today's call and yesterday's first call head their day; yesterday's second does not.
		assertTrue(Arrays.toString(headers), headers[0] && headers[1] && !headers[2]);

		// An unknown caller (number -1) opens its own call too.
		tap(list(a), 2, 20);
		next = Shadows.shadowOf(app).getNextStartedActivity();
		d = Robolectric.buildActivity(CallLogsDetialActivity_.class, next).setup().get();
		Wait.settle();
		assertEquals(1, ((ListView) d.findViewById(R.id.lvCallLogList)).getAdapter().getCount());
	}

	@Test
	public void phoneStateTracksInCallAndNewCallReachesOpenListOnce() {
		CallLogsActivity_ a = open();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		// Ringing and then idle broadcasts must switch PhoneStatReceiver.isInCall on and off
		// again.
		Shadows.shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		Wait.settle();
		assertTrue(PhoneStatReceiver.isInCall());
		Shadows.shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		Wait.settle();
		assertFalse(PhoneStatReceiver.isInCall());
		// The open list registers exactly one observer on the call log URI; a duplicate would
		// deliver the new call twice.
		assertEquals(1, Shadows.shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).size());
		insert("13511112222", null, 1, 0);
		Wait.settle();
		List<String> rows = rows(a);
		// The unknown new number forms its own group at the top, so the 9 groups become 10 and no
		// group is repeated.
		assertEquals(10, rows.size());
		assertEquals("13511112222 ", rows.get(0));
	}

	// ---------------------------------------------------------------- helpers

	private CallLogsActivity_ open() {
		ActivityController<CallLogsActivity_> c = Robolectric.buildActivity(CallLogsActivity_.class,
				new Intent(app, CallLogsActivity_.class)).setup();
		Wait.settle();
		return c.get();
	}

	private static ListView list(CallLogsActivity_ a) {
		return (ListView) a.findViewById(R.id.lvCallLogList);
	}

	/** Each row's name and count as the adapter draws them. */
	private static List<String> rows(CallLogsActivity_ a) {
		ListView l = list(a);
		List<String> out = new ArrayList<String>();
		// Footer rows are left out so only call groups are read. Rendering through getView
		// includes rows that are off screen.
		for (int i = 0; i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
			View row = l.getAdapter().getView(i, null, l);
			out.add(((TextView) row.findViewById(R.id.callLogName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.callLogCount)).getText());
		}
		return out;
	}

	private static void touch(ListView l, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Each event is recycled after dispatch because MotionEvent.obtain takes it from a shared
		// pool.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		l.dispatchTouchEvent(e);
		e.recycle();
	}

	private static float rowY(ListView l, int position) {
		// Children are indexed from the first visible position, so the row must be on screen or
		// getChildAt gives null.
		View row = l.getChildAt(position - l.getFirstVisiblePosition());
		return row.getTop() + row.getHeight() / 2f;
	}

	private static void swipeOpen(ListView l, int position) {
		float y = rowY(l, position);
		float w = l.getWidth();
		// The gesture goes down near the right edge, makes a short move, drags to mid-width and
		// lifts there.
		touch(l, MotionEvent.ACTION_DOWN, w - 20, y);
		touch(l, MotionEvent.ACTION_MOVE, w - 60, y);
		touch(l, MotionEvent.ACTION_MOVE, w / 2f, y);
		touch(l, MotionEvent.ACTION_UP, w / 2f, y);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void tap(ListView l, int position, float x) {
		float y = rowY(l, position);
		touch(l, MotionEvent.ACTION_DOWN, x, y);
		touch(l, MotionEvent.ACTION_UP, x, y);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private void insert(String number, String name, int type, int isNew) {
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("name", name);
		v.put("type", type);
		v.put("new", isNew);
		// The date is set to now so the inserted call sorts as the newest.
		v.put("date", System.currentTimeMillis());
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	private int count(String where) {
		// A null selection counts every row, and the cursor is closed even if getCount throws.
		Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, where, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
