/*
 * Lists call logs grouped by contact in a swipe list. showContent reloads the loader and then
 * calls showEmpty. showEmpty configures swiping and groups the loader's records by name, or by
 * getAction() when the name is empty, keeping first-seen order. It then hands the groups and their
 * order to the adapter and to a new swipe listener. The base class reaches the list, title bar and
 * loader through listView, adapter and dataSource, and voicemails are marked read both in
 * initViews and in finish.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.evrotia.XLLauncher.R;
import com.evrotia.XLLauncher.adapters.CallLogGroupAdapter;
import com.evrotia.XLLauncher.contacts.CallLogLoader;
import com.evrotia.XLLauncher.contacts.DataCache;
import com.evrotia.XLLauncher.data.ItemInfo;
import com.evrotia.XLLauncher.data.SettingsPreferences;
import com.evrotia.XLLauncher.adapter.CallLogSwipeListener;
import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.LauncherApp;
import com.evrotia.XLLauncher.widgets.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class CallLogsListActivity extends BaseListActivity
{
	
    /**
     * Shared with the base class through dataSource and with each swipe listener; its records are
     * regrouped on every showEmpty.
     */
    private CallLogLoader callLogsController = new CallLogLoader();
    /**
     * Created on the first showEmpty; later calls swap its groups and order in place instead of
     * building a new adapter.
     */
    private CallLogGroupAdapter contactAdapter;

	/**
	 * Marks voicemails read and reloads the list. It then shows the delete tip when
	 * CommonUtils.isFirstShow allows it, and the tip hides on its first touch.
	 */
	final void initViews() {
		markCallsRead();
        loadData();
        
        if (CommonUtils.isFirstShow(this, preferences.getShowCallhisDelTip()))
        {
        	// A ViewStub can be inflated only once, so this branch must not run twice on the same
        	// activity.
        	View tipView = tipStub.inflate();
        	View delImg = tipView.findViewById(R.id.item);
        	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) delImg.getLayoutParams();
            // The tip's item image gets the dp_82 width from resources, converted to whole pixels.
            params.width = (int) getResources().getDimension(R.dimen.dp_82);
            delImg.setLayoutParams(params);
            tipView.setOnTouchListener(new HideOnTouchListener(this, tipView));
    	}
	}
    
	@SuppressWarnings("unchecked")
	private void markCallsRead()
    {
        try
        {
            // Failures are only logged, so a problem while marking voicemails never blocks opening
            // or leaving the screen.
            CallLogLoader.markVoicemailsRead(this);
        }
        catch(Exception e)
        {
           CommonUtils.logException(e);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Marks voicemails read again on leaving, after the first pass made in initViews.
        markCallsRead();
    }

    @Override
    protected final ListView listView()
    {
        return listView;
    }

    @Override
    protected final TitleBarView adapter()
    {
        return titleBar;
    }

    @Override
    protected final DataCache dataSource()
    {
        return callLogsController;
    }

    @SuppressWarnings("unchecked")
    @Override
	void showEmpty()
    {
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
        listView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
        // maxOffset is the screen width minus right_offset, e.g. 1080 - 200 = 880 pixels, used as
        // the left swipe offset.
        float maxOffset = LauncherApp.screenWidth - getResources().getDimension(R.dimen.right_offset);
        listView.setOffsetLeft(maxOffset);
        listView.setAnimationTime(200L);
        listView.setSwipeCloseAllItemsWhenMoveList(true);

        // May be null when nothing is loaded; then both collections stay empty and the adapter
        // receives no groups.
        ArrayList<ItemInfo> callLogs = callLogsController.getRecords();

        // Rebuilt on every call, so no group from an earlier load survives a refresh.
        groupNames = new LinkedHashSet<String>();
        groupedCalls = new HashMap<String, ArrayList<ItemInfo>>();
        if(callLogs != null)
        {
	        for(ItemInfo callLog : callLogs)
	        {
	        	// group by name, falling back to getAction() when the name is empty
	        	String groupName = callLog.getName();
	        	if (groupName == null || groupName.equals(""))
	        	{
	        		groupName = callLog.getAction();
	        	}
	        	// A record with neither a name nor an action is left out of every group.
	        	if(groupName != null)
	        	{
	        		ArrayList<ItemInfo> callLogGroup = (ArrayList<ItemInfo>) groupedCalls.get(groupName);
	        		// A missing or empty group starts a new entry. E.g. records A, B, A give
	        		// groups A=[first, third] and B=[second], with names ordered A, B.
	        		if (callLogGroup == null || callLogGroup.size() <= 0)
	        		{
	        			groupNames.add(groupName);
	        			callLogGroup = new ArrayList<ItemInfo>();
	        			callLogGroup.add(callLog);
	        			groupedCalls.put(groupName, callLogGroup);
	        		}
	        		else
	        		{
	        			callLogGroup.add(callLog);
	        		}
	        	}
	        }
        }

        // groupOrder must be built here, before the adapter and the swipe listener read it.
        buildGroupOrder(groupNames);
        if(contactAdapter == null)
        {
        	contactAdapter = new CallLogGroupAdapter(this, groupedCalls, groupOrder);
        	listView.setAdapter(contactAdapter);
        }
        else
        {
        	contactAdapter.setGroups(groupedCalls);
        	contactAdapter.setOrder(groupOrder);
        	contactAdapter.notifyDataSetChanged();
        	// Closes any row left swiped open from before the refresh.
        	listView.closeOpenedItems();
        }
        
        
        // A new listener is set each time because groupedCalls and groupOrder were replaced by new
        // instances above.
        listView.setSwipeListViewListener(new CallLogSwipeListener(this, groupedCalls, groupOrder, callLogsController));        
    }

    @Override
    void showContent()
    {
        // The reload must come first: showEmpty groups whatever records the loader holds at that
        // moment.
        callLogsController.reload(this);
        showEmpty();
    }

    /**
     * Copies the names into a new list in iteration order; an empty set yields an empty list on
     * the first hasNext check.
     */
    private void buildGroupOrder(LinkedHashSet<String> names)
    {
        groupOrder = new ArrayList<String>();
        Iterator<String> iterator = names.iterator();
        do
        {
            if(!iterator.hasNext())
                return;
            String orderedName = iterator.next();
            if(!groupOrder.contains(orderedName))
                groupOrder.add(orderedName);
        } while(true);
    }

    /**
     * Raw-typed state written only by showEmpty; groupOrder lists the keys of groupedCalls in
     * display order.
     */
    private LinkedHashSet groupNames;
    private HashMap groupedCalls;
    private ArrayList groupOrder;
    SwipeListView listView;
    TitleBarView titleBar;
    SettingsPreferences preferences;
    ViewStub tipStub;
}
