/*
 * Builds the city picker over CitySelectGridActivity. onCreate fills inherited fields with the
 * title, the province list and 33 pairs of label and value arrays numbered 0 to 32, switches the
 * window to fullscreen, runs the parent's onCreate and sets the select_city layout. Setting the
 * layout fires onViewChanged, which binds the category list and the selected-city text, wires the
 * back view to CitySelectCancelListener and calls init. It posts nothing and starts no background
 * work: every step runs on the calling thread during onCreate.
 */
package com.evrotia.XLLauncher.views;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so viewInjector can pass this activity to onViewChanged, and
 * OnViewChangedListener so it receives that call.
 */
public final class CitySelectActivity_ extends CitySelectGridActivity implements
		HasViews, OnViewChangedListener {

	/**
	 * Receives this activity's registration in onCreate; each setContentView overload fires it
	 * after the layout is attached.
	 */
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	@Override
	public android.view.View findViewById(int id) {
		return super.findViewById(id);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes viewInjector current only for the span of onCreate; the notifier it returns is put
		// back once super.onCreate is done.
		OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewInjector);
		// Registers on whichever notifier is current, which is why the replace step above has to
		// come first.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Every string and array is loaded before super.onCreate, so code run from it sees them
		// filled. Each resource must exist: getString and getStringArray throw
		// Resources.NotFoundException for a missing one, and the activity then fails to start.
		// Adding a region means adding both its array and its Ids array here. The region's place in
		// R.array.provinces is the N of its labelsN and valuesN.
		Resources resources = getResources();
		this.title = resources.getString(R.string.alreadyChose);
		// Labels and values are read in pairs that share a number, for example labels19 from
		// InnerMongolia and values19 from InnerMongoliaIds. Each line writes its own field, so the
		// order of lines in this block has no effect.
		this.values19 = resources.getStringArray(R.array.InnerMongoliaIds);
		this.labels3 = resources.getStringArray(R.array.Chongqing);
		this.values32 = resources.getStringArray(R.array.ZhejiangIds);
		this.values12 = resources.getStringArray(R.array.HeilongliangIds);
		this.labels28 = resources.getStringArray(R.array.Tianjing);
		this.values7 = resources.getStringArray(R.array.GuangxiIds);
		this.values22 = resources.getStringArray(R.array.ShandongIds);
		this.labels18 = resources.getStringArray(R.array.Liaoning);
		this.labels7 = resources.getStringArray(R.array.Guangxi);
		this.values25 = resources.getStringArray(R.array.ShanghaiIds);
		this.labels19 = resources.getStringArray(R.array.InnerMongolia);
		this.labels16 = resources.getStringArray(R.array.Jiangsu);
		this.labels17 = resources.getStringArray(R.array.Jiangxi);
		this.values21 = resources.getStringArray(R.array.QinghaiIds);
		this.labels27 = resources.getStringArray(R.array.taiWan);
		this.values1 = resources.getStringArray(R.array.MacaoIds);
		this.values17 = resources.getStringArray(R.array.JiangxiIds);
		this.labels14 = resources.getStringArray(R.array.Hunan);
		this.values30 = resources.getStringArray(R.array.HongkongIds);
		this.labels31 = resources.getStringArray(R.array.Yunnan);
		this.labels12 = resources.getStringArray(R.array.Heilongliang);
		this.labels30 = resources.getStringArray(R.array.Hongkong);
		this.labels1 = resources.getStringArray(R.array.Macao);
		this.values4 = resources.getStringArray(R.array.FujianIds);
		this.values3 = resources.getStringArray(R.array.ChongqingIds);
		this.labels10 = resources.getStringArray(R.array.HeBei);
		this.labels25 = resources.getStringArray(R.array.Shanghai);
		this.labels15 = resources.getStringArray(R.array.Jilin);
		this.values10 = resources.getStringArray(R.array.HeBeiIds);
		this.labels26 = resources.getStringArray(R.array.Sichuang);
		this.values5 = resources.getStringArray(R.array.GanshuIds);
		this.values2 = resources.getStringArray(R.array.BeijingIds);
		this.labels8 = resources.getStringArray(R.array.Guangzhou);
		this.values14 = resources.getStringArray(R.array.HunanIds);
		this.values13 = resources.getStringArray(R.array.HubeiIds);
		// If provinces lists more entries than the 33 numbered pairs, no field here holds label or
		// value arrays for the extra ones.
		this.categoryNames = resources.getStringArray(R.array.provinces);
		this.labels2 = resources.getStringArray(R.array.Beijing);
		this.labels13 = resources.getStringArray(R.array.Hubei);
		this.values6 = resources.getStringArray(R.array.GuangdongIds);
		this.values24 = resources.getStringArray(R.array.ShaanxiIds);
		this.values20 = resources.getStringArray(R.array.NingxiaIds);
		this.labels21 = resources.getStringArray(R.array.Qinghai);
		this.values11 = resources.getStringArray(R.array.HenanIds);
		this.values31 = resources.getStringArray(R.array.YunnanIds);
		this.values23 = resources.getStringArray(R.array.ShanxiIds);
		this.labels23 = resources.getStringArray(R.array.Shanxi);
		this.labels32 = resources.getStringArray(R.array.Zhejiang);
		this.labels0 = resources.getStringArray(R.array.Anhui);
		this.values8 = resources.getStringArray(R.array.GuangzhouIds);
		this.values9 = resources.getStringArray(R.array.HainanIds);
		this.labels5 = resources.getStringArray(R.array.Ganshu);
		this.labels4 = resources.getStringArray(R.array.Fujian);
		this.labels24 = resources.getStringArray(R.array.Shaanxi);
		this.values0 = resources.getStringArray(R.array.AnhuiIds);
		this.labels11 = resources.getStringArray(R.array.Henan);
		this.labels22 = resources.getStringArray(R.array.Shandong);
		this.values28 = resources.getStringArray(R.array.TianjingIds);
		this.values16 = resources.getStringArray(R.array.JiangsuIds);
		this.labels20 = resources.getStringArray(R.array.Ningxia);
		this.values29 = resources.getStringArray(R.array.XizangIds);
		this.values18 = resources.getStringArray(R.array.LiaoningIds);
		this.values27 = resources.getStringArray(R.array.taiWanIds);
		this.labels9 = resources.getStringArray(R.array.Hainan);
		this.values15 = resources.getStringArray(R.array.JilinIds);
		this.labels6 = resources.getStringArray(R.array.Guangdong);
		this.values26 = resources.getStringArray(R.array.SichuangIds);
		this.labels29 = resources.getStringArray(R.array.Xizang);
		// The flag is passed as both value and mask, so only the fullscreen bit changes and other
		// window flags keep their values.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs after every field above is set, so the parent's onCreate can already read the
		// arrays.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(backup);
		// Binds the views through onViewChanged, which then calls init, so init always
		// runs after the arrays above are loaded.
		setContentView(R.layout.select_city);
	}

	@Override
	public void setContentView(int layoutResID) {
		// notifyViewChanged comes after super.setContentView so the views it looks up already
		// exist.
		super.setContentView(layoutResID);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API 5 the platform does not call onBackPressed, so the back key is mapped
		// by hand; a held key fires only once, and the default handling still runs afterwards.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fires once for each setContentView call, so init runs again whenever content is replaced.
	 */
	@Override
	public void onViewChanged(HasViews view) {
		view.findViewById(R.id.container);
		// A view missing from the layout leaves its field null, and init then sees null.
		categoryList = (ListView) view.findViewById(R.id.listView);
		selectedText = (TextView) view.findViewById(R.id.selectedCity);
		// If the back view is missing from the layout, no cancel listener is attached and init
		// still runs.
		View viewBack = view.findViewById(R.id.back);
		if (viewBack != null) {
			viewBack.setOnClickListener(new CitySelectCancelListener(this));
		}

		init();
	}

}
