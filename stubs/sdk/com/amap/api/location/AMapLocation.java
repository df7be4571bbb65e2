// Stand-in for the AMap location SDK, which no registry serves: a position with its place names, or an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mCity;
    private String mDistrict;

    AMapLocation(Location location, String city, String district) {
        super(location);
        mCity = city;
        mDistrict = district;
    }

    AMapLocation(int errorCode) {
        super("lbs");
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }
}
