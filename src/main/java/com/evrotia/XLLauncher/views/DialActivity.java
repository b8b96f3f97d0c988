/*
 * Dial-pad screen. Digit presses append to inputField, and updateMatches turns the current input
 * into a hint line and a DialState. performStateAction later acts on that state: it opens call
 * logs, opens the contact editor with the typed number, or copies the matched number into the
 * input. The state and matchedNumber fields carry the result of the last updateMatches call to
 * performStateAction. callNumber starts a call intent for the typed digits.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.DialPadFeedback;
import com.evrotia.XLLauncher.widgets.AutofitTextView;

import java.util.ArrayList;

public class DialActivity extends BaseActivity {
	AutofitTextView hintView;
	TextView inputField;
	ImageView addContactIcon;
	private String matchedNumber;
	/**
	 * Starts as GOHIS, matching the empty-input case, so a press before any input opens the call
	 * logs.
	 */
	private DialState state = DialState.GOHIS;

	private com.evrotia.XLLauncher.contacts.ContactManager contactSearcher = new com.evrotia.XLLauncher.contacts.ContactManager();

	String emptyPhoneMsg;
	String addContactHint;

	public final void deleteLastDigit() {
		// Vibration is requested before the length check, so feedback also happens when there is
		// nothing to delete.
		CommonUtils.vibrate(this, 100);
		CharSequence numberInput = inputField.getText();
		if (numberInput.length() > 0) {
			inputField.setText(numberInput.subSequence(0,
					numberInput.length() - 1));
		}
	}

	public final void closeActivity() {
		finish();
	}

	final void updateMatches(CharSequence number) {
		// A null CharSequence is treated as empty input and leads to the GOHIS branch.
		String query = number == null ? "" : number.toString();
		int digitsCount = query.length();

		if (digitsCount == 0) {
			hintView.setText(R.string.viewCallLogs);
			addContactIcon.setVisibility(View.GONE);
			state = DialState.GOHIS;
		} else {
			// Only the first returned contact is used; a null or empty list falls through to the
			// no-match branch.
			ArrayList<IndexedItem> contacts = contactSearcher
					.searchContacts(query, true);

			if (contacts != null && contacts.size() > 0) {
				IndexedItem topMatch = contacts.get(0);

				// This local shadows the field, which is assigned only after the hint is built.
				String matchedNumber = topMatch.getFirstAlias();
				String name = topMatch.getDisplayName();
				// Names longer than 6 characters are cut before highlighting, e.g. "Alexander"
				// becomes "Alexan..." and then gets the query highlighted.
				SpannableString contactNameMatch = CommonUtils.highlightMatch(
						name.length() > 6 ? name.substring(0, 6) + "..." : name,
						query);
				SpannableString numberMatch = CommonUtils.highlightMatch(
						matchedNumber, query);

				SpannableStringBuilder result = new SpannableStringBuilder();
				result.append(contactNameMatch);
				result.append("  ");
				result.append(numberMatch);
				addContactIcon.setVisibility(View.GONE);
				hintView.setText(result);
				state = DialState.SHOWNUMBER;
				this.matchedNumber = matchedNumber;
			} else {
				// Without a match, 4 or more digits offer adding a contact, while 1 to 3 digits
				// clear the hint and set EMPTY.
				if (digitsCount > 3) {
					addContactIcon.setVisibility(View.VISIBLE);
					hintView.setText(addContactHint);
					state = DialState.ADDTOCONTACT;
				} else {
					state = DialState.EMPTY;
					addContactIcon.setVisibility(View.GONE);
					hintView.setText("");
				}
			}
		}
	}

	/**
	 * Non-empty input is cleared before the call intent starts. Empty input instead shows the
	 * emptyPhoneMsg toast.
	 */
	public final void callNumber() {
		CharSequence numberInput = inputField.getText();
		if (numberInput.length() > 0) {
			inputField.setText("");
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ numberInput.toString())));
		} else {
			showToast(emptyPhoneMsg);
		}
	}

	final void clearInput() {
		inputField.setText("");
	}

	final void performStateAction() {
		// EMPTY has no case here, so a press in that state does nothing.
		switch (state) {
		case GOHIS:
			startActivity(new Intent(this, CallLogsActivity_.class));
			break;

		case ADDTOCONTACT:
			Intent addAction = new Intent(this, ContactEditActivity_.class);
			Bundle extra = new Bundle();
			// The typed digits go to the editor under "number"; request code 0 is the one
			// onActivityResult handles.
			extra.putString("number", inputField.getText().toString());
			addAction.putExtras(extra);
			addAction.setAction("CONTACT_SAVE_NUMBER_ACTION");
			startActivityForResult(addAction, 0);
			break;
		case SHOWNUMBER:
			// Replaces the typed digits with the full number of the top match.
			inputField.setText(matchedNumber);
			break;
		}
	}

	/**
	 * 按键
	 * 
	 * @param view
	 */
	public void inputNumber(View view) {
		// The tapped view must be a TextView whose label is the digit; that text is both the tone
		// key and the appended character.
		String digit = ((TextView) view).getText().toString();
		CommonUtils.vibrate(this, 100);
		DialPadFeedback.getInstance().playTone(digit);
		// 更新界面数字
		inputField.setText(inputField.getText().toString() + digit);
	}

	/**
	 * 接受从添加联系人返回获 取保存的名称
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// A result without a "name" extra returns early and skips super.onActivityResult
				// as well.
				String savedName = data != null ? data.getStringExtra("name") : null;
				if (savedName == null) {
					return;
				}
				// Re-running the search lets the newly saved contact replace the add-contact hint.
				updateMatches(inputField.getText());
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
