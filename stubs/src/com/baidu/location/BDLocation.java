// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry
// serves. Holds one fix: the getters the app reads (contacts/LocationResultHandler).
package com.baidu.location;

public class BDLocation {
    /** A fix was made (one of the codes LocationResultHandler treats as success: 61/65/66/161). */
    static final int FIX_OK = 161;
    /** No fix could be made; LocationResultHandler's default branch reports locationFailed. */
    static final int FIX_FAILED = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
