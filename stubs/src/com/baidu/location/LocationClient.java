// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
// serves. After start() it reports a fix to every registered listener on the main thread, and
// again every scan span until stop(). The fix comes from the system properties
// xllauncher.location.latitude and xllauncher.location.longitude (set by the start command and
// the tests); when either is missing or not a number it reports a failed fix (type 167).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LATITUDE_PROPERTY = "xllauncher.location.latitude";
    public static final String LONGITUDE_PROPERTY = "xllauncher.location.longitude";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            // A copy, because a listener may stop the client or register another listener.
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts locating; the first fix is posted to the main thread at once. */
    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    static BDLocation currentFix() {
        try {
            String lat = System.getProperty(LATITUDE_PROPERTY);
            String lng = System.getProperty(LONGITUDE_PROPERTY);
            if (lat != null && lng != null) {
                return new BDLocation(BDLocation.FIX_OK,
                        Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
            }
        } catch (NumberFormatException e) {
            // falls through to a failed fix
        }
        return new BDLocation(BDLocation.FIX_FAILED, 0d, 0d);
    }
}
