/*
 * Handles taps on rows of a swipe list of call log groups, where a row position indexes keys and
 * that key looks up a list in groups whose first ItemInfo stands for the row. A back-view tap asks
 * the shared CallLogLoader to remove that call. A front-view tap opens the call detail screen with
 * the entry's action as "phone" and its name as "name".
 */
package com.evrotia.XLLauncher.adapter;

import android.content.Context;
import android.content.Intent;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.evrotia.XLLauncher.contacts.CallLogLoader;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.views.CallLogsDetialActivity_;

import java.util.ArrayList;
import java.util.HashMap;

public final class CallLogSwipeListener extends BaseSwipeListViewListener {

	private CallLogLoader helper;
	private Context context;
	private ArrayList keys;
	private HashMap groups;

	public CallLogSwipeListener(Context context, HashMap groups, ArrayList keys, CallLogLoader helper) {
		this.keys = keys;
		this.context = context;
		this.groups = groups;
		this.helper = helper;
	}

	// 覆盖删除动作
	@Override
	public final void onClickBackView(int position) {
		try {
			// Only the group's first entry is removed. Any exception, such as a key with no group
			// or an empty list, is caught and logged, so the tap has no other effect.
			helper.removeCall((ItemInfo) ((ArrayList) this.groups.get(this.keys
					.get(position))).get(0), this.context);
		} catch (Exception e) {
			CommonUtils.logException(e);
		}
	}

	// 覆盖打开详情动作
	@Override
	public final void onClickFrontView(int position) {
		ItemInfo info = (ItemInfo) ((ArrayList) this.groups.get(this.keys.get(position)))
				.get(0);
		Intent intent = new Intent(this.context, CallLogsDetialActivity_.class);
		intent.putExtra("phone", info.getAction());
		intent.putExtra("name", info.getName());
		this.context.startActivity(intent);
		super.onClickFrontView(position);
	}
}
