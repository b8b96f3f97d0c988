package com.evrotia.XLLauncher.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.adapter.SmsSwipeListener;
import com.evrotia.XLLauncher.adapters.GroupedListAdapter;
import com.evrotia.XLLauncher.contacts.DataCache;
import com.evrotia.XLLauncher.contacts.SmsCache;
import com.evrotia.XLLauncher.data.Memo;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LauncherApp;
import com.evrotia.XLLauncher.widgets.TitleBarListener;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Message list screen. Memos are grouped by name into sections for the swipe list.
 */
public class SmsListActivity extends BaseListActivity implements TitleBarListener {

    ViewStub tipStub;
    SwipeListView listView;
    TitleBarView headerView;
    SettingsPreferences preferences;
    private SmsCache dataSource = new SmsCache();

    public SmsListActivity() {
        new MessageHandler(this);
    }

    /**
     * Runs after the views are bound. The tip overlay is inflated only when
     * CommonUtils.isFirstShow returns true.
     */
    final void initViews() {
        headerView.setListener(this);
        loadData();
        if (CommonUtils.isFirstShow(this, preferences.getShowSmsDelTips())) {
            View tipView = tipStub.inflate();
            tipView.setOnTouchListener(new TouchDismissListener(this, tipView));
        }
    }

    private HashMap groupedItems;
    private ArrayList groupKeys;
    private GroupedListAdapter adapter;

    @Override
    protected final ListView listView() {
        return listView;
    }

    @Override
    protected final TitleBarView adapter() {
        return headerView;
    }

    @Override
    protected final DataCache dataSource() {
        return dataSource;
    }

    @SuppressWarnings("unchecked")
    @Override
    void showEmpty() {
        // Rebuilds the groups from scratch on each call. A null item list gives empty groups and
        // an empty key list rather than an error.
        ArrayList<Memo> memos = dataSource.getRecords();
        // LinkedHashSet keeps names in first-seen order and drops duplicates, so section order
        // follows memo order. Example: names A, B, A give keys [A, B], with A holding 2 memos and
        // B holding 1.
        uniqueKeys = new LinkedHashSet<String>();
        //HashMap用于存储(key,List)这种组对象
        groupedItems = new HashMap<String, ArrayList<Memo>>();
        if (memos != null) {
            for (Memo memo : memos) {
                String name = memo.getName();
                //记录所有uniqueKey用于生成groupKeys
                uniqueKeys.add(name);
                //取出HashMap中之前的记录
                ArrayList<Memo> list = (ArrayList<Memo>) groupedItems.get(name);
                // A list is stored only after its first memo is added, so an existing entry is
                // never empty here.
                if (list != null && list.size() > 0) {
                    list.add(memo);//已存在对应的uniqueKey，则累加
                } else {
                    ArrayList<Memo> temp = new ArrayList<Memo>();//新key时，创建list
                    temp.add(memo);
                    groupedItems.put(name, temp);
                }
            }
        }
        //生成groupKeys
        buildGroupKeys(uniqueKeys);
        // The adapter and list settings are applied once. Later calls swap in the new groups and
        // keys on the same adapter and notify it.
        if (adapter == null) {
            adapter = new GroupedListAdapter(groupedItems, groupKeys);
            listView.setAdapter(adapter);
            listView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
            listView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
            // Screen width minus the right_offset dimension, in pixels. Example: 1080 - 120 = 960.
            listView.setOffsetLeft(LauncherApp.screenWidth - getResources()
                    .getDimension(R.dimen.right_offset));
            listView.setAnimationTime(200L);
            listView.setSwipeCloseAllItemsWhenMoveList(true);
        } else {
            adapter.setGroups(groupedItems);
            adapter.setKeys(groupKeys);
            adapter.notifyDataSetChanged();
            listView.closeOpenedItems();
        }
        // Replaced on every call so the listener holds the current groups and keys, not those from
        // an earlier load.
        listView.setSwipeListViewListener(new SmsSwipeListener(this, groupedItems, groupKeys, dataSource));
    }

    private LinkedHashSet uniqueKeys;

    @Override
    void showContent() {
        // Loads items before regrouping. showEmpty alone regroups whatever is already cached.
        dataSource.reload(this);
        showEmpty();
    }

    /**
     * Copies the keys into a new list in set order. The adapter and the listener both index
     * sections through this list.
     */
    private void buildGroupKeys(LinkedHashSet set) {
        groupKeys = new ArrayList();
        for (Object key : set) {
            groupKeys.add(key);
        }
    }

    @Override
    public final void onClose() {
        finish();
    }

    @Override
    public final void onAction() {
        // The title bar action opens the SMS editor.
        startActivity(new EditSmsIntentBuilder(this)
                .getIntent());
    }
}
