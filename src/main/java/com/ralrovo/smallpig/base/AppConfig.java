/*
 * Holds app-wide constants and mutable static state: fixed IDs, a network warning message, the
 * last known location and web URL builders. The location fields start at -1 or empty until other
 * code assigns them. The host getters all go through getValue, which picks the production URL and
 * can swap its scheme and host from a system property.
 */
package com.ralrovo.smallpig.base;

import com.ralrovo.smallpig.R;

import gao.ghqlibrary.helpers.AppGlobalHelper;

/**
 * 全局配置的变量
 */
public class AppConfig {

    public static final String WX_ID = "YOUR_WX_APP_ID";

    public final static int GENDER_WOMAN = 0; // 女

    public final static int GENDER_MAN = 1; // 男

    public final static String WARN_NET = "网络异常，请稍后重试...";

    public static final String FILE_SAVE_PATH = "SmallPig/image/"; // 裁剪图片

    /**
     * Starts at -1 until some code stores a latitude, and sLon works the same way, so -1 means no
     * fix has been recorded yet.
     */
    public static double sLat = -1; // 纬度

    public static double sLon = -1; // 经度

    public static String sLocationCity = ""; // 当前所在城市

    public static String sLocationAddress = ""; // 当前地址

    public static final String OpenIM_APP_KEY = "YOUR_OPENIM_APP_KEY";

    public static final int[] sARRAY_REFRESH_COLOR_ID = { R.color.blue}; // 下拉刷新图标的颜色

    public static String sDemandUrl = "http://203.0.113.10:8080/web/date.html?id=";

    public static String sDownloadUrl = "http://203.0.113.10:8080/web/share.html";

    /**
     * Both arguments are appended as-is with no encoding, so a null argument becomes the text null
     * in the query.
     */
    public static String getDynamicUrl(String code, String userId) {
        return "http://203.0.113.10:8080/web/info2.html?code=" + code + "&userid=" + userId;
    }

    public static String getUserDetailUrl(String code) {
        // The userid parameter is read from the global helper's current user code at call time,
        // not passed in by the caller.
        return "http://203.0.113.10:8080/web/info.html?code=" + code + "&share=true&userid=" + AppGlobalHelper.getInstance().getUserCode();
    }

    public static String getHost() {
        return getValue("http://www.pigdate.example/v1/",
                "http://192.168.1.253:8080/xzbj-api-server/v1/");
    }

    public static String getWebHost() {
        return getValue("http://www.pigdate.example/web/", "http://192.168.1.227:8080/web/");
    }

    public static String getImageUploadHost() {
        return getValue("http://www.pigdate.example/rtwm-image-server/v1/image/upload",
                "http://192.168.1.227:8080/rtwm-image-server/v1/image/upload");
    }

    /**
     * 始终返回正式环境的地址；系统属性 smallpig.server（如 http://127.0.0.1:8080）替换其协议和主机
     */
    private static String getValue(String product, String develop) {
        String server = System.getProperty("smallpig.server");
        // For getHost, only the scheme and host before /v1/ are replaced and the path is kept
        // after the new server. replaceFirst treats server as a replacement pattern, so a $ or
        // backslash in the property is read as a group reference.
        return server == null ? product : product.replaceFirst("^https?://[^/]+", server);
    }

}
