/*
 * Shows contacts from a ContactManager with a search box and an add-contact header row. A tap
 * either opens the contact's details or, in GET_CONTACT_PHONE mode, returns its phone and name to
 * the caller. showContent reloads the manager and falls into showEmpty, which rebuilds the adapter
 * and reapplies the search text, while later typing goes through filterContacts. Searching fades
 * the title bar out, and clearing the text or touching outside the box fades it back.
 */
package com.evrotia.XLLauncher.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.adapters.ContactAdapter;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.contacts.DataCache;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public class ContactListActivity extends BaseListActivity
    implements android.view.View.OnClickListener {

    private ContactAdapter adapter;
    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * Created in the constructor, so dataSource() never returns null.
     */
    private ContactManager dataSource;

    ListView listView;
    EditText searchBox;
    TitleBarView titleBar;
    View headerView;
    /**
     * Only the exact value GET_CONTACT_PHONE turns a tap into a returned result; null or any other
     * value opens the detail screen.
     */
    String phoneMode;

    public ContactListActivity() {
        dataSource = new ContactManager();
    }

    final void initViews() {
        loadData();
    }

    @Override
    protected final ListView listView() {
        return listView;
    }

    @Override
    protected final TitleBarView adapter() {
        return titleBar;
    }

    @Override
    protected final DataCache dataSource() {
        return dataSource;
    }

    @Override
    void showEmpty() {
        // A new adapter is built on every call, so the filter has to be restored below from the
        // box's current text.
        adapter = new ContactAdapter(this, dataSource.getRecords());
        // The header is added once and then reused, which keeps each list position exactly one
        // ahead of its adapter item.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.button_add_contact, null);
            headerView.findViewById(R.id.addButton).setOnClickListener(this);
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(adapter);
        String searchKey = searchBox.getText().toString();
        adapter.filter(dataSource, searchKey, false);
    }

    @Override
    void showContent() {
        dataSource.reload(this);
        showEmpty();
    }

    final void filterContacts(CharSequence text) {
        // Before showEmpty has run there is no adapter, so typing then neither filters nor
        // animates.
        if (adapter != null) {
            // Typing "a" hides the bar, and deleting back to empty text shows it again.
            animateTitleBar(TextUtils.isEmpty(text) || text.length() == 0);
            adapter.filter(dataSource, text.toString(), false);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ContactListActivity.this, ContactEditActivity_.class);
        intent.setAction("CONTACT_ADD_ACTION");
        startActivity(intent);
    }

    final void onContactSelected(int position) {
        // Position 0 is the header, so list position 3 reads adapter item 2.
        int cursorPos = position - 1;
        // The header row itself, outside its add button, picks no contact.
        if (cursorPos < 0)
            return;
        if (!TextUtils.isEmpty(phoneMode)
            && phoneMode.equals("GET_CONTACT_PHONE")) {
            Intent intent = new Intent();
            String phone = ((IndexedItem) adapter.getItem(cursorPos)).getFirstAlias();
            String name = ((IndexedItem) adapter.getItem(cursorPos)).getDisplayName();
            intent.putExtra("PHONE_DATA_NUMBER", phone);
            intent.putExtra("PHONE_DATA_NAME", name);
            // The extras carry the first alias and the display name.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            String key = ((IndexedItem) adapter.getItem(cursorPos)).getSubtitle();
            Intent intent = new Intent(this, ContactDetailActivity_.class);
            intent.putExtra("CONTACT_KEY_DATA_NAME", key);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The box rectangle and the raw touch point are both in screen coordinates, so they can be
        // compared directly.
        int location[] = new int[2];
        searchBox.getLocationOnScreen(location);
        Rect searchBoxRect = new Rect(location[0], location[1], location[0] + searchBox.getWidth(), location[1] + searchBox.getHeight());
        if (!searchBoxRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden and the bar restored only while the keyboard is accepting
            // text; the event is passed on in every case.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                animateTitleBar(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fade starts only when the bar's visibility differs from the target, so repeat calls do
     * nothing. Each animation is loaded once and reused with a fresh listener, and that listener
     * sets the final visibility when the fade ends.
     */
    private void animateTitleBar(boolean appear) {
        Animation animation = null;
        if (appear) {
            if (titleBar.getVisibility() != View.VISIBLE) {
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                }
                showAnimation.setAnimationListener(new ContactPickFadeInListener(this));
                animation = showAnimation;
            }
        } else if (titleBar.getVisibility() != View.GONE) {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            }
            hideAnimation.setAnimationListener(new ContactPickFadeOutListener(this));
            animation = hideAnimation;
        }
        if (animation != null) {
            titleBar.startAnimation(animation);
        }
    }
}
