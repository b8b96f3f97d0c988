// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
// registry serves. Only the setters the app calls (utils/LauncherApp.onCreate).
package com.baidu.location;

public class LocationClientOption {

    /** Locating modes; only the one the app uses. */
    public enum LocationMode {
        Battery_Saving
    }

    LocationMode mode = LocationMode.Battery_Saving;
    int scanSpan;
    boolean needAddress;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** Milliseconds between fixes while started; 0 or less means one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
