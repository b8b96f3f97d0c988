// Stand-in for the Baidu mobile-statistics SDK's entry class (obfuscated name com.baidu.a.f),
// which no registry serves: a(ctx) = page resume, b(ctx) = page pause, a(ctx, event, label, n) =
// event count. All are no-ops here.
package com.baidu.a;

import android.content.Context;

public class f {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context, String eventId, String label, int count) {
    }
}
