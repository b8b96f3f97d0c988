// Stand-in for the Baidu mobile-statistics SDK's StatService, which no registry serves:
// onResume/onPause report a page, onEvent counts an event. All are no-ops here.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
