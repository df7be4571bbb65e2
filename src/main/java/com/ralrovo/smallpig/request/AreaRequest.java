/*
 * Fetches the full area list and the hot-area list with parameterless GET calls, each parsed into
 * its own wrapper class, from URLs built from AppConfig.getHost() when the instance is created.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.AreaWrapper;
import com.ralrovo.smallpig.data.HotAreaWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.network.IGsonResponse;

public class AreaRequest extends BaseRequest {
    String areaList = AppConfig.getHost() + "areaplace/getAreaTwoSpellDto";
    String areaHot = AppConfig.getHost() + "areaplace/getHotSpellDto";

    public void getHotArea(IGsonResponse<HotAreaWrapper> iGsonResponse) {
        get(areaHot, HotAreaWrapper.class, iGsonResponse);
    }

    public void getAreaList(IGsonResponse<AreaWrapper> iGsonResponse) {
        get(areaList, AreaWrapper.class, iGsonResponse);
    }
}
