// Stand-in for the AMap location SDK, which no registry serves: once or every interval (default every 2 s).
package com.amap.api.location;

public class AMapLocationClientOption {

    /** High accuracy: GPS, then network position. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean mOnceLocation;
    long mInterval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }
}
