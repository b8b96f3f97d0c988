/*
 * Call history screen for one contact or number. onResume reloads the grouped call records into
 * the list. onCallClick dials directly or shows a dialog whose clicked text view is dialed.
 * openEditor starts the contact editor, whose result can replace the title. The number and name
 * fields must be set before any of these run, and the dialog is built once and reused.
 */
package com.evrotia.XLLauncher.views;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.adapters.CallRecordAdapter;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.util.List;

public class ContactCallActivity extends BaseActivity 
	implements android.view.View.OnClickListener {

	/**
	 * Shows progress and reloads the records (off the main thread; showRecords hides the progress).
	 * Also dismisses a chooser dialog still open from before the pause.
	 */
	@Override
	public void onResume() 
	{
		titleBar.showProgress();
		refreshInfo();
        if(optionsDialog != null && optionsDialog.isShowing())
            optionsDialog.dismiss();
		super.onResume();
	}
	
	final void onCallClick()
	{
		ContactManager manager = new ContactManager();
		IndexedItem record = manager.findContact(name, number);
		boolean showChooser = false;
		// The dialog is considered only for a real name; a name equal to the number is an unsaved
		// number.
		if (TextUtils.isEmpty(name) == false && name.equals(number) == false)
		{
			// More than one alias is needed, e.g. a contact with two numbers gets the dialog,
			// while one with a single number is dialed at once.
			showChooser = record != null && 
					record.getAliases() != null && record.getAliases().size() > 1;
		}
		
		if (showChooser)
		{
            // Built on first use and reused afterwards, so later clicks show the dialog built from
            // the first record.
            optionsDialog = optionsDialog == null ? com.baidu.stat.StatUtils.buildDialog(record, this, this) : optionsDialog;
            optionsDialog.show();
		}
		else
		{
			// ACTION_CALL places the call without a confirmation screen and needs the call-phone
			// permission.
			dial(number);			
		}
	}
	
	final void updateDisplayName()
	{
		// A name counts as empty when it is missing, or when it repeats the number and no contact
		// holds it as a name.
		boolean emptyName = TextUtils.isEmpty(name) == true ||
				(name.equals(number) == true && 
				new ContactManager().hasContactName(name) == false);
		if (emptyName)
        {
			titleBar.setTitle(number);
        }
        else
        {
            titleBar.setTitle(name);
            // A known contact needs no add-contact button.
            View addButton = findViewById(R.id.add_contact);
            addButton.setVisibility(View.GONE);
        }
	}
	
    final void openEditor()
    {
        intent = new Intent(this, ContactEditActivity_.class);
        Bundle bundle = new Bundle();
        // The editor gets the number under the key number and this action; request code 0 is
        // matched in onActivityResult.
        bundle.putString("number", number);
        intent.putExtras(bundle);
        intent.setAction("CONTACT_SAVE_NUMBER_ACTION");
        startActivityForResult(intent, 0);
    }
	
    void refreshInfo()
    {
        // Number -1 carries the localized unknown name, which no call row holds: query by number.
        List records = ContactManager.groupCallLog(this, number,
        		"-1".equals(number) ? null : name);
        showRecords(records);
    }
	
    void showRecords(List records)
    {
        if(adapter == null)
        {
        	adapter = new CallRecordAdapter(this, records);
            listView.setAdapter(adapter);
        }
        else
        {
        	adapter.setRecords(records);
        	adapter.notifyDataSetChanged();
        }
        // Here rather than in refreshInfo, which runs off the UI thread.
        titleBar.hideProgress();
    }

    @Override
    public void onClick(View view)
    {
        // Dialog rows are text views whose text is the number to dial.
        CharSequence text = ((TextView)view).getText();
        dial(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a saved contact returning a "name" extra updates the title and
        // hides the add-contact button.
        if(resultCode == RESULT_OK && requestCode == 0)
        {
            if(data == null)
                return;
            String name = data.getStringExtra("name");
            if(name == null)
                return;
            titleBar.setTitle(name);
            View view = findViewById(R.id.add_contact);
            view.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
    private void dial(CharSequence number)
    {
    	// Builds a tel: URI from the text as it is.
    	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
    	startActivity(intent);
    }

	private Intent intent;
	/**
	 * Number shown and dialed; "-1" marks the unknown caller handled in refreshInfo.
	 */
	String number;
	TitleBarView titleBar;
	String name;
	ListView listView;
	/**
	 * Built lazily by onCallClick and dismissed on resume when still showing.
	 */
	private Dialog optionsDialog = null;
	private CallRecordAdapter adapter;
}
