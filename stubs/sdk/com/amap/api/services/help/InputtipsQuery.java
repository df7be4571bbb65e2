// Stand-in for the AMap search SDK, which no registry serves: keyword, city and whether to stay in the city.
package com.amap.api.services.help;

public class InputtipsQuery {

    final String mKeyword;
    final String mCity;
    boolean mCityLimit;

    public InputtipsQuery(String keyword, String city) {
        mKeyword = keyword;
        mCity = city;
    }

    public void setCityLimit(boolean cityLimit) {
        mCityLimit = cityLimit;
    }
}
