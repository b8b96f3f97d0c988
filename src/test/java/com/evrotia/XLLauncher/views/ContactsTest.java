/*
 * Robolectric tests of the dial pad, contact list, pick mode, contact detail and contact editor.
 * Results are checked against the contacts provider's phone data and the call log, not only
 * against what the screens show. open() sets the intent's class, builds the activity through
 * resume and settles background work, so loaded lists are in place before assertions. Edits go
 * through save(), which fills the name and the first number field and taps Save. Results are then
 * read back with key() and query() on the phone data URI. Dialogs, toasts and started intents are
 * read from Robolectric shadows.
 */
package com.evrotia.XLLauncher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dial pad (issue 4); contact list, pick, detail and editor (issue 5), on the seeded device. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/**
	 * Phone data rows carry the contact's lookup key, display_name, number in data1 and starred
	 * flag; key() and query() read these columns.
	 */
	private static final String PHONES = "content://com.android.contacts/data/phones";

	@Before
	public void setUp() {
		Wait.settle();
	}

	@After
	public void tearDown() {
		Wait.forgetScreens();
	}

	@Test
	public void typedDigitsShowTheMatchingContactAndTheHintStates() {
		Activity dial = open(DialActivity_.class, new Intent());
		TextView hint = dial.findViewById(R.id.dialTipText);
		// With no input the hint offers the call log. Typing 138 shows the matching contact and
		// number, and tapping the hint copies that number into the input.
		assertEquals(dial.getString(R.string.viewCallLogs), text(hint));
		type(dial, "138");
		assertEquals("王芳  13812345678", text(hint));
		click(dial, R.id.dialTip);
		assertEquals("13812345678", text(dial.findViewById(R.id.input)));
		// Delete drops the last digit, and a long press clears the input. A fresh 77 then matches
		// nothing and leaves the hint empty.
		click(dial, R.id.delete);
		assertEquals("1381234567", text(dial.findViewById(R.id.input)));
		dial.findViewById(R.id.delete).performLongClick();
		type(dial, "77");
		assertEquals("", text(hint));
		// After 7777, with still no match, the hint offers add-to-contact. Tapping it starts the
		// editor with the save-number action and the typed number.
		type(dial, "77");
		assertEquals(dial.getString(R.string.addToContact), text(hint));
		click(dial, R.id.dialTip);
		Intent add = shadowOf(dial).getNextStartedActivity();
		assertEquals("CONTACT_SAVE_NUMBER_ACTION", add.getAction());
		assertEquals("7777", add.getStringExtra("number"));
		click(dial, R.id.backButton);
		assertTrue(dial.isFinishing());
	}

	@Test
	public void dialWithANumberCallsIt() {
		Activity dial = open(DialActivity_.class, new Intent());
		type(dial, "10999");
		click(dial, R.id.dial_button);
		Intent call = shadowOf(dial).getNextStartedActivity();
		// The call intent carries the typed number as a tel: URI, and the input is cleared after
		// dialing.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10999", call.getDataString());
		assertEquals("", text(dial.findViewById(R.id.input)));
	}

	@Test
	public void dialWithNoNumberShowsTheToast() {
		Activity dial = open(DialActivity_.class, new Intent());
		click(dial, R.id.dial_button);
		assertEquals(dial.getString(R.string.phoneEmptyToast), toast());
	}

	@Test
	public void listShowsStarredFirstThenByLetterAndFiltersByName() {
		Activity list = open(ContactListActivity_.class, new Intent());
		// Starred contacts come first, then all contacts by letter, so the starred name appears
		// twice: at the top and again in its letter's place.
		assertEquals(Arrays.asList("王芳", "10999客服", "Anna Smith", "陈静", "李明", "Tom Wilson", "王芳", "张伟"), names(list));
		EditText search = list.findViewById(R.id.searchText);
		// Search matches names, so a number prefix leaves no rows.
		search.setText("139");
		assertEquals(new ArrayList<String>(), names(list));
		search.setText("Tom");
		assertEquals(Arrays.asList("Tom Wilson"), names(list));
		// Position 0 is the add header, so position 1 is the one contact left by the filter; its
		// detail intent carries that contact's lookup key.
		clickRow(list, 1);
		assertEquals(key("Tom Wilson"), shadowOf(list).getNextStartedActivity().getStringExtra("CONTACT_KEY_DATA_NAME"));
		click(list, R.id.addButton);
		assertEquals("CONTACT_ADD_ACTION", shadowOf(list).getNextStartedActivity().getAction());
	}

	@Test
	public void pickReturnsTheFirstNumberAndNameOfTheTappedContact() {
		Activity list = open(ContactListActivity_.class, new Intent().putExtra("ACTION_MODE", "GET_CONTACT_PHONE"));
		// In pick mode, a tap on a contact returns that contact's first number and name as the
		// result instead of opening detail.
		clickRow(list, 0); // the add header's row itself picks nothing
		assertFalse(list.isFinishing());
		clickRow(list, 5);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals("13987654321", result.getStringExtra("PHONE_DATA_NUMBER"));
		assertEquals("李明", result.getStringExtra("PHONE_DATA_NAME"));
	}

	@Test
	public void detailPickerStarAndDeleteFollowTheProvider() {
		String li = key("李明");
		// The detail screen is kept alive across an edit in another screen. Pausing and resuming
		// must reload its numbers from the provider, which the second picker check shows.
		ActivityController<ContactDetailActivity_> shown = Robolectric.buildActivity(ContactDetailActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity_.class).putExtra("CONTACT_KEY_DATA_NAME", li)).setup();
		Wait.settle();
		click(shown.get(), R.id.call);
		// Call on a contact with two numbers opens a picker that lists them both.
		assertEquals(Arrays.asList("13987654321", "01062345678"), picker());
		ShadowDialog.getLatestDialog().dismiss();
		shown.pause();
		// The edit replaces only the first number and keeps the second.
		save(open(ContactEditActivity_.class, new Intent("CONTACT_EDIT_ACTION").putExtra("contact_key", li)), "李明", "13911112222");
		shown.resume();
		Wait.settle();
		click(shown.get(), R.id.call);
		assertEquals(Arrays.asList("13911112222", "01062345678"), picker());

		String key = key("陈静");
		// At xhdpi one dp is two pixels, so comparing against dp_25 tells a size in dp from one in
		// raw pixels. The 0.5 tolerance absorbs rounding.
		RuntimeEnvironment.setQualifiers("+xhdpi");
		Activity detail = open(ContactDetailActivity_.class, new Intent().putExtra("CONTACT_KEY_DATA_NAME", key));
		// With a single number, the first child of phoneList is read as that number's text view.
		TextView lone = (TextView) ((ViewGroup) detail.findViewById(R.id.phoneList)).getChildAt(0);
		assertEquals("13755556666", text(lone));
		assertEquals(detail.getResources().getDimension(R.dimen.dp_25), lone.getTextSize(), 0.5f);
		// Starring shows a toast and writes starred=1 to the contact's phone row.
		click(detail, R.id.starred);
		assertEquals(detail.getString(R.string.onStarred), toast());
		assertEquals("1", query(PHONES, "starred", "lookup", key));
		// Delete asks for confirmation first. Confirming removes the contact, so its lookup key is
		// gone and the screen finishes.
		click(detail, R.id.delete);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(detail.getString(R.string.delete_dialog_title), text(confirm.findViewById(R.id.confirm_dialog_title)));
		confirm.findViewById(R.id.confirm_dialog_ok).performClick();
		assertNull(key("陈静"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void addAndEditSaveThroughTheProvider() {
		Activity add = open(ContactEditActivity_.class, new Intent("CONTACT_ADD_ACTION"));
		save(add, "赵磊", "13100001234");
		// The add action returns the new name in the result intent and stores the number as data1
		// under the new contact's key.
		assertEquals("赵磊", shadowOf(add).getResultIntent().getStringExtra("name"));
		assertEquals("13100001234", query(PHONES, "data1", "lookup", key("赵磊")));
		// A new, unstarred contact does not move the head of the list, and it does appear in the
		// list.
		List<String> shown = names(open(ContactListActivity_.class, new Intent()));
		assertEquals(Arrays.asList("王芳", "10999客服"), shown.subList(0, 2));
		assertTrue(shown.contains("赵磊"));

		String key = key("陈静");
		// The edit action loads the contact by lookup key. Saving renames and renumbers that same
		// key, then finishes.
		Activity edit = open(ContactEditActivity_.class, new Intent("CONTACT_EDIT_ACTION").putExtra("contact_key", key));
		assertEquals("陈静", text(edit.findViewById(R.id.contactName)));
		save(edit, "陈静怡", "13755550000");
		assertTrue(edit.isFinishing());
		assertEquals("陈静怡", query(PHONES, "display_name", "lookup", key));
		assertEquals("13755550000", query(PHONES, "data1", "lookup", key));
	}

	@Test
	public void cropResultWithoutAPictureToastsAndKeepsTheEditorOpen() {
		Activity add = open(ContactEditActivity_.class, new Intent("CONTACT_ADD_ACTION"));
		// An OK crop result whose output names no picture must show the load-failure toast and
		// leave the editor open.
		shadowOf(add).callOnActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("output", "none"));
		assertEquals(add.getString(R.string.onLoadPhotoFailed), toast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void savingAKnownNumberUpdatesItsContactAndRenamesItsCalls() {
		String key = key("陈静");
		// Save-number on a number that already belongs to a contact updates that contact: the
		// lookup key stays the same and the name changes. Call log rows for that number take the
		// new name.
		Activity save = open(ContactEditActivity_.class, new Intent("CONTACT_SAVE_NUMBER_ACTION").putExtra("number", "13755556666"));
		save(save, "静静", "13755556666");
		assertEquals(key, key("静静"));
		assertNull(key("陈静"));
		assertEquals("静静", query("content://call_log/calls", "name", "number", "13755556666"));
	}

	@Test
	public void savingWithoutNameOrNumberIsRefused() {
		Activity add = open(ContactEditActivity_.class, new Intent("CONTACT_ADD_ACTION"));
		// An empty name is refused, then an empty number, each with its own toast. Nothing is
		// stored and the editor stays open.
		save(add, "", "13100001234");
		assertEquals(add.getString(R.string.nameEmptyToast), toast());
		save(add, "赵磊", "");
		assertEquals(add.getString(R.string.phoneEmptyToast), toast());
		assertFalse(add.isFinishing());
		assertNull(key("赵磊"));
	}

	private static Activity open(Class<? extends Activity> type, Intent intent) {
		// Robolectric builds the activity from the intent's component, so the class is set on the
		// intent passed in.
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Wait.settle();
		return activity;
	}

	/** Presses the dial pad's keys: the Buttons whose text is the digit. */
	private static void type(Activity dial, String digits) {
		// Keys are found by their button text on each press, so no ids are needed. Settling
		// afterward lets the contact match complete.
		for (char c : digits.toCharArray()) {
			findKey(dial.getWindow().getDecorView(), String.valueOf(c)).performClick();
		}
		Wait.settle();
	}

	private static View findKey(View view, String text) {
		// Searches the view tree depth-first. The first Button whose text equals the digit wins,
		// and null means none was found.
		if (view instanceof Button && text.equals(text(view))) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findKey(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String toast() {
		// Settles first so that a toast posted from background work is already the latest toast.
		Wait.settle();
		return Wait.toast();
	}

	/** The names the list's rows show, below the add header. */
	private static List<String> names(Activity list) {
		ListView view = list.findViewById(R.id.contactList);
		List<String> names = new ArrayList<String>();
		// Starts past the header rows and stops before the footers. Rows are rendered from the
		// adapter, so those off screen are included.
		for (int i = view.getHeaderViewsCount(); i < view.getAdapter().getCount() - view.getFooterViewsCount(); i++) {
			names.add(text(view.getAdapter().getView(i, null, view).findViewById(R.id.contactItemName)));
		}
		return names;
	}

	private static void clickRow(Activity list, int position) {
		ListView view = list.findViewById(R.id.contactList);
		// Uses the position as the id too, and renders the row fresh, so the click does not depend
		// on which rows are laid out.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		Wait.settle();
	}

	/** Types the name and the first number into the editor and taps Save. */
	private static void save(Activity editor, String name, String number) {
		((EditText) editor.findViewById(R.id.contactName)).setText(name);
		// The adapter gives each number field its list position as id: take the row's only child.
		View row = ((ListView) editor.findViewById(R.id.phoneList)).getChildAt(0);
		EditText phone = (EditText) ((ViewGroup) row).getChildAt(0);
		phone.requestFocus();
		phone.setText(number);
		click(editor, R.id.save);
		Wait.settle();
	}

	/** The numbers of the number picker shown last. */
	private static List<String> picker() {
		// The picker's rows are the children of the dialog's custom view, and each is read as
		// text.
		ViewGroup rows = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			numbers.add(text(rows.getChildAt(i)));
		}
		return numbers;
	}

	private static String key(String name) {
		// Returns null once no phone row has that display name; the delete and rename checks rely
		// on this.
		return query(PHONES, "lookup", "display_name", name);
	}

	/** A column of the first row (by _id) of the uri whose column `where` equals the value, or null. */
	private static String query(String uri, String column, String where, String value) {
		// Ordering by _id makes the first match the lowest id, and the cursor is closed in every
		// case.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(uri),
				new String[] { column }, where + " = ?", new String[] { value }, "_id");
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
