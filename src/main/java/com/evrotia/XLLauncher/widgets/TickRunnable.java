/*
 * Sends the fragment's handler the clock message code, which makes TickHandler refresh the time
 * and post this runnable again.
 */
package com.evrotia.XLLauncher.widgets;

import android.os.Message;

/**
 * Functional class - updating the time on time
 *
 */
final class TickRunnable implements Runnable {
    private CalendarFragment fragment;
    TickRunnable(CalendarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 0x0111;
        fragment.handler.sendMessage(msg);
    }
}
