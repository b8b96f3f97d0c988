/*
 * Touch listener that hides its target view on an ACTION_DOWN while the view is visible and
 * consumes that event; every other touch is returned unhandled. The activity argument is not kept.
 */
package com.evrotia.XLLauncher.views;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener
    implements android.view.View.OnTouchListener
{

    HideOnTouchListener(CallLogsListActivity activity, View view)
    {
        target = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
    	if (target.getVisibility() == View.VISIBLE && 
    			event.getAction() == MotionEvent.ACTION_DOWN)
    	{    	
    		target.setVisibility(View.GONE);
    		return true;
    	}
        return false;
    }

    private View target;
}
