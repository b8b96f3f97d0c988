package com.evrotia.XLLauncher.views;

import static com.evrotia.XLLauncher.Wait.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;
import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.service.ScreenService;
import com.evrotia.XLLauncher.standin.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	private static final String LI = "13987654321"; // stored both bare and as +8613987654321

	@Before
	public void setUp() {
		Wait.settle();
		// The sent receiver and the SMS observer live in the service.
		Robolectric.buildService(ScreenService.class).create().startCommand(0, 1);
	}

	@After
	public void tearDown() {
		Wait.forgetScreens();
	}

	@Test
	public void hubOpensListGroupedByAddressWithUnreadCounts() throws Exception {
		Activity hub = open(InboxActivity_.class, null);
		hub.findViewById(R.id.inbox).performClick();
		// next() opens whatever the hub started, here the conversation list.
		Activity list = next(hub);
		// One row per contact, the two stored forms of a number giving one row; ":n" marks n
		// unread, a bare name has none.
		assertEquals("[王芳:2, 李明:2, 10999客服:1, 张伟, Anna Smith:1, 15500009999:1, Tom Wilson, 陈静]",
				rows(list).toString());
		assertNotNull("tip on first use", list.findViewById(R.id.smsTipDelete));
		// A second open of the list has no tip view.
		assertNull("tip only once", open(SMSListActivity_.class, null).findViewById(R.id.smsTipDelete));
		// A message that has its contact's photo serializes whole.
		Memo withPhoto = null;
		// Keeps the last cached memo that has a URI.
		for (Object memo : new SmsCache().getRecords()) {
			if (((Memo) memo).getUri() != null) withPhoto = (Memo) memo;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Java serialization round trip; the URI must come back equal.
		new ObjectOutputStream(bytes).writeObject(withPhoto);
		Memo copy = (Memo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(withPhoto.getUri(), copy.getUri());
	}

	@Test
	public void threadMarksReadOnOpenAndCloseAndShowsNewIncoming() {
		SMSDetialActivity_ thread = open(SMSDetialActivity_.class, thread(LI));
		// No unread incoming message (type 1) is left for either form of the address just after
		// opening.
		assertEquals(0, count("type = 1 and read = 0 and address in (?, ?)", LI, "+86" + LI));
		assertEquals("我在楼下等你。", texts(list(thread), R.id.content).get(0));

		ContentValues in = new ContentValues();
		in.put("address", "+86" + LI);
		in.put("body", "到了吗？");
		in.put("date", System.currentTimeMillis());
		in.put("type", 1);
		in.put("read", 0);
		// A new unread incoming message in the +86 form; the open thread refreshes to 7 rows, date
		// order putting it last.
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), in);
		Wait.settle();
		List<String> shown = texts(list(thread), R.id.content);
		assertEquals(7, shown.size());
		assertEquals("到了吗？", shown.get(6));

		// Closing marks read as well, which covers the message that arrived while open.
		thread.finish();
		assertEquals(0, count("type = 1 and read = 0 and address in (?, ?)", LI, "+86" + LI));
	}

	@Test
	public void composerSendStoresMessageAndThreadShowsAndRepliesToIt() throws Exception {
		Activity compose = open(EditSmsActivity_.class, null);
		((EditText) compose.findViewById(R.id.phoneNumber)).setText("18622223333");
		((EditText) compose.findViewById(R.id.message)).setText("晚上见");
		compose.findViewById(R.id.send).performClick();
		// deliverSentSms delivers the pending sent results and returns how many, 1 here.
		assertEquals(1, Device.deliverSentSms());
		Wait.settle();
		assertEquals(compose.getString(R.string.onSmsSuccess), toast());
		assertTrue(compose.isFinishing());
		// Sent messages are stored with type 2.
		assertEquals(1, count("address = ? and body = ? and type = 2", "18622223333", "晚上见"));

		Activity thread = open(SMSDetialActivity_.class, thread("18622223333"));
		assertEquals("晚上见", last(texts(list(thread), R.id.content)));
		((EditText) thread.findViewById(R.id.newContent)).setText("好的");
		thread.findViewById(R.id.send).performClick();
		assertEquals(1, Device.deliverSentSms());
		Wait.settle();
		assertEquals("好的", last(texts(list(thread), R.id.content)));
		assertEquals(1, count("address = ? and body = ? and type = 2", "18622223333", "好的"));

		// Two messages sent before either result arrives are each stored, whatever order the results come in.
		Activity other = open(EditSmsActivity_.class, null);
		((EditText) other.findViewById(R.id.phoneNumber)).setText("18622223333");
		((EditText) other.findViewById(R.id.message)).setText("一");
		other.findViewById(R.id.send).performClick();
		// The first send's PendingIntent is kept before the second send replaces the shadow's last
		// parameters.
		PendingIntent first = Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
		((EditText) thread.findViewById(R.id.newContent)).setText("二");
		thread.findViewById(R.id.send).performClick();
		// Only the second result is delivered here and the first is sent by hand after it, so
		// results come back in reverse order.
		assertEquals(1, Device.deliverSentSms());
		first.send(Activity.RESULT_OK);
		Wait.settle();
		assertEquals(1, count("body = ? and type = 2", "一"));
		assertEquals(1, count("body = ? and type = 2", "二"));
	}

	@Test
	public void swipeDeleteRemovesThreadAndHubClearDeletesAllAfterConfirm() {
		Activity list = open(SMSListActivity_.class, null);
		ListView view = list(list);
		View row = view.getChildAt(1); // 李明
		// y is the row's vertical centre; the x values are fractions of the list width.
		float y = row.getTop() + row.getHeight() / 2f;
		float w = view.getWidth();
		touch(view, y, w * 0.9f, w * 0.6f, w * 0.1f, w * 0.1f); // swipe left: the back view shows
		touch(view, y, w - 5, w - 5); // tap the back view: delete
		// Neither form of the address has any message left, so the whole thread was deleted.
		assertEquals(0, count("address in (?, ?)", LI, "+86" + LI));
		List<String> rows = rows(list);
		// Eight rows become seven.
		assertEquals(7, rows.size());
		assertFalse(rows.contains("李明:2"));

		Activity hub = open(InboxActivity_.class, null);
		hub.findViewById(R.id.clear).performClick();
		// 28 messages remain before the confirm; the click alone only opens the dialog.
		assertEquals(28, count(null));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		Wait.settle();
		assertEquals(0, count(null));
		// The list screen opened earlier refreshes to empty.
		assertEquals(0, rows(list).size());
	}

	@Test
	public void composerRefusesEmptyNumberAndBodyAndRecoversFromSendFailure() throws Exception {
		Activity compose = open(EditSmsActivity_.class, null);
		View send = compose.findViewById(R.id.send);
		// The number is checked before the body, and nothing is sent while either is empty.
		send.performClick();
		assertEquals(compose.getString(R.string.emptyNumber), toast());
		((EditText) compose.findViewById(R.id.phoneNumber)).setText("10999");
		send.performClick();
		assertEquals(compose.getString(R.string.emptySms), toast());
		assertNull(Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		((EditText) compose.findViewById(R.id.message)).setText("你好");
		send.performClick();
		// A generic failure gives the error toast, leaves the composer open with send clickable,
		// and stores nothing.
		Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
				.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		Wait.settle();
		assertEquals(compose.getString(R.string.onSmsError), toast());
		assertFalse(compose.isFinishing());
		assertTrue(send.isClickable());
		assertEquals(0, count("body = ?", "你好"));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, resume and visible; a null intent gives a default one.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Wait.settle();
		return activity;
	}

	/** Opens the screen the activity started last, as the system would. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		// The component's class is loaded by name and opened with the same intent.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	private static Intent thread(String address) {
		return new Intent(RuntimeEnvironment.getApplication(), SMSDetialActivity_.class).putExtra("SMS_KEY", address);
	}

	private static ListView list(Activity activity) {
		View list = activity.findViewById(R.id.smsList);
		// The list screens use smsList, the thread screen smsDetialList.
		return (ListView) (list != null ? list : activity.findViewById(R.id.smsDetialList));
	}

	/** The text of the view with this id in each row the list's adapter makes. */
	private static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView builds every row fresh, so rows outside the visible
			// area count too.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static String last(List<String> texts) {
		// Throws on an empty list.
		return texts.get(texts.size() - 1);
	}

	/** Conversation rows as "name" or "name:unread". */
	private static List<String> rows(Activity activity) {
		List<String> rows = new ArrayList<String>();
		ListView list = list(activity);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The count is appended only when its view is VISIBLE, e.g. "李明:2"; otherwise the bare
			// name.
			TextView unread = (TextView) row.findViewById(R.id.count);
			rows.add(((TextView) row.findViewById(R.id.name)).getText()
					+ (unread.getVisibility() == View.VISIBLE ? ":" + unread.getText() : ""));
		}
		return rows;
	}


	private static int count(String where, String... args) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Uri.parse("content://sms"), null, where, args, null)) {
			return c.getCount();
		}
	}

	/** One gesture at height y: down at the first x, moves, up at the last. */
	private static void touch(View view, float y, float... xs) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			// The first x is ACTION_DOWN, the last ACTION_UP, any between ACTION_MOVE; two values
			// make a tap, and all events share one timestamp.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs[i], y, 0));
		}
		Wait.settle();
	}
}
