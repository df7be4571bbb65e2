/*
 * Requests advert banners by position name and content items by type. Each is a single-field POST
 * to a URL fixed at construction from AppConfig.getHost().
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BannerWrapper;
import com.ralrovo.smallpig.data.ContentWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class AdvertRequest extends BaseRequest {

    /**
     * The TYPE_ codes are positionName values for getBannerList, and the CONTENT_ codes are type
     * values for getContent; each is sent unchanged.
     */
    public static final String TYPE_FEED_HOME = "FEED_HOME";//广告图位置code为动态首页
    public static final String CONTENT_HELP = "HELP";//内容
    public static final String CONTENT_ABOUT = "ABOUT";//内容
    public static final String CONTENT_AGREEMENT = "AGREEMENT";//内容

    public static final String TYPE_SYSTEM_START = "SYSTEM_START";//广告图位置code为系统开机的包含轮播
    public static final String TYPE_SELECTION_HOME = "SELECTION_HOME";//广告图位置code为精选首页
    public static final String TYPE_ACTIVITY_SPECIAL = "ACTIVITY_SPECIAL";//广告图位置code为小猪活动专场

    String urlBanner = AppConfig.getHost() + "advert/listByPositionName";
    String urlContent = AppConfig.getHost() + "content/get";

    /**
     * Sends no user code or location, so the request depends only on the given type.
     */
    public void getContent(String type, IGsonResponse<ContentWrapper> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        post(urlContent, params, ContentWrapper.class, iGsonResponse);
    }

    public void getBannerList(String positionName, IGsonResponse<BannerWrapper> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("positionName", positionName);
        post(urlBanner, params, BannerWrapper.class, iGsonResponse);
    }
}
