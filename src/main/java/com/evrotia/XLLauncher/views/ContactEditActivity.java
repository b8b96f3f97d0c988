/*
 * Edits one contact's name, phone numbers, star flag and avatar. handleIntent picks a mode from
 * the intent action, either loading an existing contact by lookup key or starting a blank one, and
 * then binds the number list. saveContact checks the name and numbers, then updates or inserts the
 * contact through ContactManager, posts a ContactItem on the EventBus and finishes. The avatar
 * flow is pickAvatar, then the image chooser (request 1), then cropImage (request 0), then
 * onActivityResult, which stores a MediaStore Uri as the icon path; when an avatar is already set,
 * a confirm dialog offers to clear it instead.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.adapters.PhoneNumberAdapter;
import com.evrotia.XLLauncher.contacts.ContactManager;
import com.evrotia.XLLauncher.data.IndexedItem;
import com.evrotia.XLLauncher.model.ContactItem;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.widgets.ConfirmDialog;
import com.evrotia.XLLauncher.widgets.IconButton;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.io.File;
import java.util.ArrayList;

public class ContactEditActivity extends BaseActivity
{
	/**
	 * Folder for camera captures on external storage; pickAvatar creates it on demand and puts
	 * xllauncher_camera.jpg inside it.
	 */
	private static final String portraitPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XLLauncher/Portrait/";

	ImageView avatarView;
	ImageView actionIcon;
	EditText nameEdit;
	ListView phoneList;
	IconButton starButton;
	TitleBarView titleBar;
	String addTitle;
	String editTitle;
	String clearAvatarText;
	String clearDialogMessage;
	String clearDialogTitle;
	String cancelText;
	String chooserTitle;
	String emptyNameMsg;
	String emptyPhoneMsg;
	String loadFailedMsg;
	String saveFailedMsg;
	String saveSuccessMsg;
	/**
	 * Contact being edited; it stays null until handleIntent or loadContact sets it, and the bind,
	 * save, star and avatar methods all dereference it.
	 */
	IndexedItem contact = null;
	private EditMode mode = EditMode.MODIFY;
	private PhoneNumberAdapter phoneAdapter;
	int photoSize;
	private ContactManager store = new ContactManager();
	/**
	 * Camera output Uri, built on the first pick and reused after that; onActivityResult crops
	 * this file when the chooser returns no intent data.
	 */
	private Uri cameraUri;

	public final void handleIntent()
	{
		Intent intent = this.getIntent();
		String action = intent.getAction();
		// A missing action, missing extras or an empty key or number finishes the screen before
		// anything is bound.
		if(action == null) {
			finish();
			return;
		}

		if(action.equals("CONTACT_EDIT_ACTION")){
			Bundle extras = intent.getExtras();
			if(extras == null) {
				finish();
				return;
			}
			String lookupKey = extras.getString("contact_key");
			if(lookupKey == null || lookupKey.equals("")) {
				finish();
				return;
			}
			mode = EditMode.MODIFY;
			loadContact(lookupKey);
		} else if(action.equals("CONTACT_ADD_ACTION"))
		{
			mode = EditMode.ADD;
			contact = new IndexedItem();
			titleBar.setTitle(addTitle);
			// Seeds one empty number so the list starts with a single row to type into.
			contact.addAlias("");
			updateStarState(0);
			bindPhoneList();
			
		}else if (action.equals("CONTACT_SAVE_NUMBER_ACTION")) {
			Bundle extras = intent.getExtras();
			if (extras == null) {
				finish();
				return;
			}
			String number = extras.getString("number");
			if(number == null || number.equals("")) {
				finish();
				return;
			}
			mode = EditMode.SAVENUMBER;
			contact = new IndexedItem();
			// The number passed in becomes the first, prefilled row.
			contact.addAlias(number);
			titleBar.setTitle(addTitle);
			updateStarState(0);
			bindPhoneList();
			
		}
	}

	private void bindPhoneList()
	{
		// The adapter is built over the contact's alias list; saveContact reads the edited numbers
		// back through getNumbers.
		phoneAdapter = new PhoneNumberAdapter(this, contact.getAliases());
		phoneList.setAdapter(phoneAdapter);
	}
	
	void loadContact(String key)
	{
		contact = ContactManager.loadContactByLookupKey(this, key);
		// A failed lookup falls back to an empty contact, so the screen still binds.
		if(contact == null)
		{
			contact = new IndexedItem();
		}
		this.bindContact();
	}
	
	void bindContact()
	{
		titleBar.setTitle(editTitle);

		String name = contact.getDisplayName();
		if(name != null && !name.equals(""))
		{
			nameEdit.setText(name);
			nameEdit.setSelection(name.length());
		}
		this.refreshAvatar();
		this.updateStarState(contact.getRank());
		bindPhoneList();
	}

	/**
	 * Only the value 1 selects the starred look; 0 or any other rank shows the unstarred look.
	 */
	private void updateStarState(int isStarred)
	{
		if(isStarred == 1)
		{
			starButton.setBackgroundResource(R.drawable.button_bg_starred_selector);
			starButton.setTextColors(getResources().getColorStateList(R.color.white_blue));
			starButton.setIconResource(R.drawable.starred_icon_selector);
		}else
		{
			starButton.setBackgroundResource(R.drawable.button_bg_unstar_selector);
			starButton.setTextColors(getResources().getColorStateList(R.color.blue_white));
			starButton.setIconResource(R.drawable.unstar_icon_selector);
		}
	}

	final void toggleStar()
	{	
		// Flips the rank between the two states: 1 becomes 0, and any other value becomes 1.
		int rank = 1;
		if(contact.getRank() == 1)
			rank = 0;
		contact.setRank(rank);
		updateStarState(rank);
	}
	
	final void onCancel()
	{		
		this.finish();
	}
	
	final void saveContact()
	{
		String name = nameEdit.getText().toString();
		// A number field that still has focus writes its text back only when it loses focus.
		phoneList.clearFocus();
		ArrayList<String> numbers = phoneAdapter.getNumbers();
		// The name is checked first, so if both the name and the numbers are empty, only the
		// empty-name message is shown.
		if(name == null || name.equals(""))
		{
			showToast(emptyNameMsg);
		}else if(numbers == null || numbers.size() == 0)
		{
			showToast(emptyPhoneMsg);
		}else
		{
			// Drop empty numbers before saving
			int i = 0;
			// The index only advances when nothing was removed, so runs of empties are all
			// dropped: ["", "", "138"] removes at 0 twice and leaves ["138"].
			while(i < numbers.size())
			{
				String number = numbers.get(i);
				if(number == null || number.equals(""))
					numbers.remove(i);
				else
					i++;
			}
			if(numbers.size() == 0)
			{
				// Every entry was empty: one blank entry is put back, the message is shown and
				// nothing is saved.
				numbers.add(0, "");
				showToast(emptyPhoneMsg);
			}else
			{
				contact.setName(name);
				contact.setAliases(numbers);
				// MODIFY updates in place; ADD and SAVENUMBER insert and also return the display
				// name with RESULT_OK. If the save throws, the screen stays open and shows the
				// failure toast.
				if(mode == EditMode.MODIFY)
				{
					try
					{
						store.updateContact(this, contact);
						de.greenrobot.event.EventBus.getDefault().post(new ContactItem());
						showToast(saveSuccessMsg);
						this.finish();
					}catch(Exception e)
					{
						showToast(saveFailedMsg);
						CommonUtils.logException(e);
					}
				}else
				{
					try {
						store.insertContact(contact, this);
						de.greenrobot.event.EventBus.getDefault().post(new ContactItem());
						showToast(saveSuccessMsg);
						Intent intent = new Intent();
						intent.putExtra("name", contact.getDisplayName());
						setResult(RESULT_OK, intent);
						this.finish();
					} catch (Exception e) {
						showToast(saveFailedMsg);
						CommonUtils.logException(e);
					}
				}
			}
		}
	}

	final void pickAvatar()
	{
		// With an avatar set, a tap asks whether to clear it; the dialog is built once and reused
		// on later taps.
		if(contact.getIconPath() != null)
		{
			if(progressDialog == null)
			{
				progressDialog = new ConfirmDialog(this);
				progressDialog.setTitleText(this.clearDialogTitle).setMessageText(this.clearDialogMessage);
				progressDialog.setButtons(clearAvatarText, cancelText, new AvatarClearListener(this));
			}
			progressDialog.show();
		}else
		{
			String name = this.chooserTitle;
			Uri dest = null;
			// An existing camera Uri is reused; otherwise one is created only when external
			// storage is mounted, and if it is not, a fixed toast is shown and dest stays null.
			if(this.cameraUri != null)
				dest = this.cameraUri;
			else if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				showToast("无法保存上传的头像，请检查SD卡是否挂载");
			} else
			{
				File dir = new File(portraitPath);
				if(!dir.exists())
					dir.mkdirs();
				String path = portraitPath + "xllauncher_camera.jpg";
				dest = Uri.fromFile(new File(path));
				this.cameraUri = dest;
			}
			// Request code 1 sends the chooser result to the second case in onActivityResult.
			startActivityForResult(CommonUtils.createImageChooserIntent(name, dest), 1);
			this.refreshAvatar();
		}
	}
	
	final void refreshAvatar()
	{
		// The action icon follows the avatar state: add when no icon loads, delete when one does.
		Drawable icon = contact.loadIcon(this);
		if(icon == null)
		{
			avatarView.setImageResource(R.drawable.avatar_default);
			actionIcon.setImageResource(R.drawable.add_icon_blue);
		}else
		{
			actionIcon.setImageResource(R.drawable.delete);
			avatarView.setImageDrawable(icon);
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result other than RESULT_OK skips both cases and only reaches super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 0 is the crop result: the inline bitmap is saved to the MediaStore, and the
			// returned Uri becomes the icon path.
			case 0:
				Bundle extras = data.getExtras();
				// Some crop apps return extras without the inline picture.
				if (extras == null || extras.getParcelable("data") == null) {
					showToast(loadFailedMsg);
					return;
				}
				Bitmap bitmap = (Bitmap) extras.getParcelable("data");
				bitmap.getWidth();
				Uri portraitPath = CommonUtils.insertImageToMediaStore(this, bitmap);
				contact.setIconPath(portraitPath.toString());
				refreshAvatar();
				break;
			case 1:
				Uri uri = null;
				// No intent data means the capture went straight to cameraUri, so that file is
				// cropped.
				if(data == null)
				{
					this.cropImage(cameraUri);
					return;
				}
				Bundle _extras = data.getExtras();
				uri = data.getData();
				// Without a Uri, the inline bitmap from the extras is saved to the MediaStore
				// first, and the new Uri is cropped.
				if (uri == null) {
					if (_extras != null) {
						Bitmap _bitmap = (Bitmap) _extras.get("data");
						uri = CommonUtils.insertImageToMediaStore(this, _bitmap);
					}else
					{
						showToast(loadFailedMsg);
						return;
					}
				}
				cropImage(uri);
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cropImage(Uri uri) {
		// Asks for a square crop scaled to photoSize on both sides and returned inline; for
		// example, a photoSize of 200 gives a 200×200 bitmap in the "data" extra.
		int srcWidth = this.photoSize;

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", srcWidth);
		intent.putExtra("outputY", srcWidth);
		intent.putExtra("return-data", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		
		if (intent != null) {

			startActivityForResult(intent, 0);

		}
	}
}
