/*
 * Responds to taps on rows of a swipe list of message threads. A back-view tap removes the first
 * Memo of the row's group through SmsCache; if that throws, it shows the sms_remove_error toast on
 * the host activity and logs the error. A front-view tap opens the message detail screen, passing
 * only the row's key as SMS_KEY for that screen to look up.
 */
package com.evrotia.XLLauncher.adapter;

import android.content.Intent;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.views.BaseActivity;
import com.evrotia.XLLauncher.views.SMSDetialActivity_;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Swipe list listener whose rows map by position to keys, and each key to a list in groups.
 */
public final class SmsSwipeListener extends BaseSwipeListViewListener {

	private SmsCache helper;
	private final BaseActivity host;
	private HashMap groups;
	private ArrayList keys;
	/**
	 * Key of the row last tapped on either view; each tap overwrites it, and nothing in this class
	 * reads it back.
	 */
	private String selectedKey;

	public SmsSwipeListener(BaseActivity activity, HashMap groups, ArrayList keys,
			SmsCache helper) {
		this.host = activity;
		this.groups = groups;
		this.keys = keys;
		this.helper = helper;
	}

	// 覆盖删除动作
	@Override
	public final void onClickBackView(int position) {
		try {
			selectedKey = (String) keys.get(position);
			ArrayList list = (ArrayList) groups.get(selectedKey);
			this.helper.removeMessage((Memo) list.get(0), host);
		} catch (Exception e) {
			String str = host.getResources().getString(R.string.sms_remove_error);
			host.showToast(str);
			CommonUtils.logException(e);
		}
	}

	// 覆盖打开详情动作
	@Override
	public final void onClickFrontView(int position) {
		Intent intent = new Intent(this.host, SMSDetialActivity_.class);
		selectedKey = (String) keys.get(position);
		intent.putExtra("SMS_KEY", selectedKey);
		this.host.startActivity(intent);
		super.onClickFrontView(position);
	}

}
