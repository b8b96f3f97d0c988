package com.evrotia.XLLauncher.views;

import com.evrotia.XLLauncher.data.Memo;

import java.util.Comparator;

/**
 * Orders the messages of a thread by date, oldest first.
 */
final class MessageDateComparator implements Comparator<Object> {

    MessageDateComparator(SmsConversationActivity activity) {
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Memo) first).getDate().compareTo(((Memo) second).getDate());
    }
}
