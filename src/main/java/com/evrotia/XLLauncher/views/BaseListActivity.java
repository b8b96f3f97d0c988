/*
 * Drives a list screen's loading states from a DataCache. loadData shows the progress indicator
 * and chooses between the empty view plus footer handling and the content view, using the cache's
 * flags. Later ItemWrapper and LatestLoadedEvent posts arrive on the main thread and repeat the
 * hasData and hasLatest branches. Subclasses supply the list view, the cache, the progress-holding
 * title bar and the two show methods.
 */
package com.evrotia.XLLauncher.views;

import android.widget.ListView;

import com.evrotia.XLLauncher.contacts.DataCache;
import com.evrotia.XLLauncher.model.LatestLoadedEvent;
import com.evrotia.XLLauncher.model.ItemWrapper;
import com.evrotia.XLLauncher.widgets.LoadingFooterView;
import com.evrotia.XLLauncher.widgets.PulldownFooterView;
import com.evrotia.XLLauncher.widgets.TitleBarView;

public abstract class BaseListActivity extends BaseActivity {

	private LoadingFooterView footerView;

	/**
	 * Registers for events on the first load, and onDestroy unregisters. The branches are checked in
	 * order: hasData wins over hasLatest, and if none match nothing else is shown.
	 */
	protected final void loadData() {
		adapter().showProgress();
		// The isRegistered check lets loadData be called repeatedly without a duplicate EventBus
		// registration.
		if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this))
			de.greenrobot.event.EventBus.getDefault().register(this);
		if (dataSource().hasData()) {
			showEmpty();
			adapter().hideProgress();
			hideFooter();
		} else if (dataSource().hasLatest()) {
			showEmpty();
			footer().show();
		} else if (dataSource().isEmpty()) {
			showContent();
		}

	}

	/**
	 * Skips the work when no footer exists yet, so hiding never creates and attaches a footer only
	 * to hide it.
	 */
	private void hideFooter() {
		if (footerView != null) {
			footer().hide();
		}
	}

	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Same steps as the hasData branch of loadData, run when an ItemWrapper is posted.
	 */
	public void onEventMainThread(ItemWrapper source) {
		showEmpty();
		hideFooter();
		adapter().hideProgress();
	}

	public void onEventMainThread(LatestLoadedEvent source) {
		showEmpty();
		footer().show();
	}

	abstract void showEmpty();

	abstract void showContent();

	/**
	 * Lazily builds the footer on first use and adds it as a non-selectable footer with no data
	 * object; later calls return the same instance.
	 */
	private LoadingFooterView footer() {
		if (footerView == null) {
			footerView = PulldownFooterView.create(getBaseContext());
			listView().addFooterView(footerView, null, false);
		}
		return footerView;
	}

	protected abstract ListView listView();

	protected abstract DataCache dataSource();

	protected abstract TitleBarView adapter();

}
