// Stand-in for Baidu Mobile Statistics' StatService (the analytics SDK, not served by any registry
// here). It sends nothing anywhere: every call is a no-op.
package com.baidu.mobstat;

import android.support.v4.app.Fragment;
import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
