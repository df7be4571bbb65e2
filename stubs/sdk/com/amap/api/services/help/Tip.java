// Stand-in for the AMap search SDK, which no registry serves: one input tip.
package com.amap.api.services.help;

public class Tip {

    private final String mDistrict;
    private final String mName;

    Tip(String district, String name) {
        mDistrict = district;
        mName = name;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getName() {
        return mName;
    }
}
