/*
 * Page fragment that shows a grid plus a clock and date area, refreshed by a handler and a
 * runnable that repost each other. setupViews binds the grid and starts the cycle once the views
 * exist. onAttach records the saved language, which the tick uses to decide on the lunar line, and
 * onDestroyView cancels pending ticks.
 */
package com.evrotia.XLLauncher.widgets;

import android.app.Activity;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.evrotia.XLLauncher.utils.CommonUtils;

import java.util.Calendar;

public class CalendarFragment extends PageFragment {

    String language;
    TextView hourText;
    TextView lunarText;
    TextView minuteText;
    TextView dateText;
    GridView gridView;

    Calendar calendar = Calendar.getInstance();
    Runnable ticker;
    Handler handler = null;
    String[] weekDays;

    /**
     * Left-pads a single character with a zero: 7 gives 07, while 12 and 2024 stay as they are.
     */
    static String padTwoDigits(int value) {
        final String data = value + "";
        if (data.length() == 1) {
            return "0" + data;
        }
        return data;
    }

    // binds the grid and starts the clock updates
    final void setupViews() {
        super.setupAdapter();
        gridView.setAdapter(super.adapter);
        gridView.setOnItemClickListener(this.itemClickListener);

        if (handler == null) {
            // Both objects are created once and reused, so a view recreated later restarts the
            // same cycle.
            handler = new TickHandler(this);
        }
        if (ticker == null) {
            ticker = new TickRunnable(this);
        }

        handler.post(ticker);

    }

    /* (non-Javadoc)
     * @see com.evrotia.XLLauncher.widgets.PageFragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        language = CommonUtils.getSavedLocale(activity).getLanguage();
    }

    /**
     * Stops the clock of this page's views; setupViews starts it again for new ones.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(ticker);
            handler.removeMessages(0x0111);
        }
        super.onDestroyView();
    }
}
