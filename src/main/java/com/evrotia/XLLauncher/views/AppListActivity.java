/*
 * Shows the app list and filters it by the search box text. When started with the action
 * GET_APP_INFO_ACTION it switches to a selection mode. In that mode the title bar gets a save
 * action and the chosen app ids are returned to the caller. The same filter is applied again
 * whenever a local LOADAPPS broadcast reaches the handler, or an app added or removed event
 * arrives on the EventBus. init dereferences titleBar, appList and searchText's neighbours, so
 * those views must be bound before it runs.
 */
package com.evrotia.XLLauncher.views;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.XLLauncher.adapters.AppListAdapter;
import com.evrotia.XLLauncher.model.AppAddedEvent;
import com.evrotia.XLLauncher.model.AppRemovedEvent;
import com.evrotia.XLLauncher.receiver.HandlerBroadcastReceiver;
import com.evrotia.XLLauncher.utils.AppUtils;
import com.evrotia.XLLauncher.widgets.TitleBarListener;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.util.ArrayList;

/**
 * The app list activity.
 */
public class AppListActivity extends BaseActivity
    implements TitleBarListener {

  ListView appList;

  TitleBarView titleBar;

  TextView searchText;

  String appInfoFailedMessage;

  String launchFailedMessage;

  String saveLabel;

  /**
   * The App list adapter list.
   */
  AppListAdapter appAdapter;

  /**
   * Set only in init and passed both to getAppList and to every filter call, so the loaded list
   * and later filtering always use the same mode.
   */
  boolean isAppInfoMode = false;

  /**
   * Raw list holding String ids. deselectApp casts each element to String, and onAction sends the
   * list as a string array extra.
   */
  public ArrayList selectedAppIds = new ArrayList();

  /**
   * The Receiver handler.
   */
  private Handler receiverHandler;
  private HandlerBroadcastReceiver receiver;

  /**
   * Removes the app id from the selection.
   */
  static void deselectApp(AppListActivity activity, String appId) {
    // Removes only the first equal id and stops. selectApp never checks for duplicates, so an id
    // added twice needs two deselects to disappear.
    for (int i = 0; i < activity.selectedAppIds.size(); i++) {
      if (((String) activity.selectedAppIds.get(i)).equals(appId)) {
        activity.selectedAppIds.remove(i);
        break;
      }
    }
  }

  /**
   * Adds the app id to the selection.
   */
  static void selectApp(AppListActivity activity, String appId) {
    activity.selectedAppIds.add(appId);
  }

  /**
   * Init.
   */
  final void init() {
    String action = getIntent().getAction();
    // With a null or other action the title bar gets no listener, so onClose and onAction here are
    // only wired in app-info mode.
    if (action != null && action.equals("GET_APP_INFO_ACTION")) {
      isAppInfoMode = true;
      titleBar.showMessage(saveLabel);
      titleBar.setListener(this);
    }
    receiverHandler = new SearchRefreshHandler(this);
    IntentFilter intentFilter = new IntentFilter("com.evrotia.oldManLauncher.LOADAPPS");
    receiver = new HandlerBroadcastReceiver(receiverHandler);
    // The local broadcast manager only delivers broadcasts sent through it with this exact action.
    // onDestroy unregisters the same receiver instance.
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    appAdapter = new AppListAdapter(this, AppUtils.getAppList(isAppInfoMode), isAppInfoMode);
    appList.setAdapter(appAdapter);
    appList.setOnItemClickListener(new AppListItemClickListener(this));
    // Registration lets the two onEvent methods receive AppAddedEvent and AppRemovedEvent.
    // onDestroy unregisters it.
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  /**
   * Destroy.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    de.greenrobot.event.EventBus.getDefault().unregister(this);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
  }

  @Override public final void onClose() {
    finish();
  }

  @Override public final void onAction() {
    Intent intent = getIntent();
    // An empty selection yields RESULT_CANCELED with no data. Otherwise the launching intent
    // itself is returned carrying APP_ID_LIST.
    if (selectedAppIds.size() > 0) {
      intent.putStringArrayListExtra("APP_ID_LIST", selectedAppIds);
      setResult(RESULT_OK, intent);
    } else {
      setResult(RESULT_CANCELED);
    }
    finish();
  }

  public void onEvent(AppRemovedEvent event) {
    refreshSearch();
  }

  /**
   * On event.
   */
  public void onEvent(AppAddedEvent event) {
    refreshSearch();
  }

  /**
   * Refresh search.
   */
  public final void refreshSearch() {
    // Re-reads the current search text, so after an app is added or removed the rebuilt list keeps
    // the user's filter.
    String search = searchText.getText().toString();
    appAdapter.filter(isAppInfoMode, search);
  }

  /**
   * Called when search box text changed.
   */
  final void filterApps(CharSequence string) {
    appAdapter.filter(isAppInfoMode, string.toString());
  }
}
