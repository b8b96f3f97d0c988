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

public final class CitySelectActivity_ extends CitySelectGridActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swap in this activity's notifier so the registration goes to it; the previous notifier
		// is restored only after super.onCreate returns.
		OnViewChangedNotifier backup = OnViewChangedNotifier.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Every string and array is loaded before super.onCreate, so code run from it sees them
		// filled. Each resource must exist: getString and getStringArray throw
		// Resources.NotFoundException for a missing one, and the activity then fails to start.
		// Adding a region means adding both its array and its Ids array here.
		Resources resources = getResources();
		this.alreadyChose = resources.getString(R.string.alreadyChose);
		this.innerMongoliaIds = resources.getStringArray(R.array.InnerMongoliaIds);
		this.chongqing = resources.getStringArray(R.array.Chongqing);
		this.zhejiangIds = resources.getStringArray(R.array.ZhejiangIds);
		this.heilongliangIds = resources.getStringArray(R.array.HeilongliangIds);
		this.tianjing = resources.getStringArray(R.array.Tianjing);
		this.guangxiIds = resources.getStringArray(R.array.GuangxiIds);
		this.shandongIds = resources.getStringArray(R.array.ShandongIds);
		this.liaoning = resources.getStringArray(R.array.Liaoning);
		this.guangxi = resources.getStringArray(R.array.Guangxi);
		this.shanghaiIds = resources.getStringArray(R.array.ShanghaiIds);
		this.innerMongolia = resources.getStringArray(R.array.InnerMongolia);
		this.jiangsu = resources.getStringArray(R.array.Jiangsu);
		this.jiangxi = resources.getStringArray(R.array.Jiangxi);
		this.qinghaiIds = resources.getStringArray(R.array.QinghaiIds);
		this.taiWan = resources.getStringArray(R.array.taiWan);
		this.macaoIds = resources.getStringArray(R.array.MacaoIds);
		this.jiangxiIds = resources.getStringArray(R.array.JiangxiIds);
		this.hunan = resources.getStringArray(R.array.Hunan);
		this.hongkongIds = resources.getStringArray(R.array.HongkongIds);
		this.yunnan = resources.getStringArray(R.array.Yunnan);
		this.heilongliang = resources.getStringArray(R.array.Heilongliang);
		this.hongkong = resources.getStringArray(R.array.Hongkong);
		this.macao = resources.getStringArray(R.array.Macao);
		this.fujianIds = resources.getStringArray(R.array.FujianIds);
		this.chongqingIds = resources.getStringArray(R.array.ChongqingIds);
		this.heBei = resources.getStringArray(R.array.HeBei);
		this.shanghai = resources.getStringArray(R.array.Shanghai);
		this.jilin = resources.getStringArray(R.array.Jilin);
		this.heBeiIds = resources.getStringArray(R.array.HeBeiIds);
		this.sichuang = resources.getStringArray(R.array.Sichuang);
		this.ganshuIds = resources.getStringArray(R.array.GanshuIds);
		this.beijingIds = resources.getStringArray(R.array.BeijingIds);
		this.guangzhou = resources.getStringArray(R.array.Guangzhou);
		this.hunanIds = resources.getStringArray(R.array.HunanIds);
		this.hubeiIds = resources.getStringArray(R.array.HubeiIds);
		this.provinces = resources.getStringArray(R.array.provinces);
		this.beijing = resources.getStringArray(R.array.Beijing);
		this.hubei = resources.getStringArray(R.array.Hubei);
		this.guangdongIds = resources.getStringArray(R.array.GuangdongIds);
		this.shaanxiIds = resources.getStringArray(R.array.ShaanxiIds);
		this.ningxiaIds = resources.getStringArray(R.array.NingxiaIds);
		this.qinghai = resources.getStringArray(R.array.Qinghai);
		this.henanIds = resources.getStringArray(R.array.HenanIds);
		this.yunnanIds = resources.getStringArray(R.array.YunnanIds);
		this.shanxiIds = resources.getStringArray(R.array.ShanxiIds);
		this.shanxi = resources.getStringArray(R.array.Shanxi);
		this.zhejiang = resources.getStringArray(R.array.Zhejiang);
		this.anhui = resources.getStringArray(R.array.Anhui);
		this.guangzhouIds = resources.getStringArray(R.array.GuangzhouIds);
		this.hainanIds = resources.getStringArray(R.array.HainanIds);
		this.ganshu = resources.getStringArray(R.array.Ganshu);
		this.fujian = resources.getStringArray(R.array.Fujian);
		this.shaanxi = resources.getStringArray(R.array.Shaanxi);
		this.anhuiIds = resources.getStringArray(R.array.AnhuiIds);
		this.henan = resources.getStringArray(R.array.Henan);
		this.shandong = resources.getStringArray(R.array.Shandong);
		this.tianjingIds = resources.getStringArray(R.array.TianjingIds);
		this.jiangsuIds = resources.getStringArray(R.array.JiangsuIds);
		this.ningxia = resources.getStringArray(R.array.Ningxia);
		this.xizangIds = resources.getStringArray(R.array.XizangIds);
		this.liaoningIds = resources.getStringArray(R.array.LiaoningIds);
		this.taiWanIds = resources.getStringArray(R.array.taiWanIds);
		this.hainan = resources.getStringArray(R.array.Hainan);
		this.jilinIds = resources.getStringArray(R.array.JilinIds);
		this.guangdong = resources.getStringArray(R.array.Guangdong);
		this.sichuangIds = resources.getStringArray(R.array.SichuangIds);
		this.xizang = resources.getStringArray(R.array.Xizang);
		// Window flags are set before any content view is attached. FLAG_FULLSCREEN is passed as
		// both value and mask, so only that bit changes and all other window flags keep their
		// values.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(backup);
		// Binds the views through onViewChanged, which then calls initViews, so initViews always
		// runs after the arrays above are loaded.
		setContentView(R.layout.select_city);
	}

	@Override
	public void setContentView(int layoutResID) {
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
		// Below API 5 the platform does not call onBackPressed, so the back key (code 4) is mapped
		// by hand; a held key fires only once, and the default handling still runs afterwards.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if (keyCode == 4) {
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews view) {
		view.findViewById(R.id.container);
		// A view missing from the layout leaves its field null, and initViews then sees null.
		cityListView = (ListView) view.findViewById(R.id.listView);
		selectedCityText = (TextView) view.findViewById(R.id.selectedCity);
		View viewBack = view.findViewById(R.id.back);
		// The back listener is attached only when the layout has that view.
		if (viewBack != null) {
			viewBack.setOnClickListener(new CitySelectCancelListener(this));
		}

		initViews();
	}

}
