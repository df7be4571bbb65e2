/*
 * Builds requests for lucrative entries and passes each to the inherited post. They cover paged
 * and filtered lists, full and brief detail, adding, updating, and listing the current user's own
 * entries. Search orders, pricing units and statuses are exposed as string constants.
 * getSkillCodeString joins a skill triple into one colon-separated string. Most calls stamp the
 * current user's code from AppGlobalHelper, under the key "code" or "userCode" depending on the
 * endpoint. Location is read from AppConfig.sLat and sLon each time a list is requested.
 */
package com.ralrovo.smallpig.request;

import android.text.TextUtils;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.LucrativeDetailWrapper;
import com.ralrovo.smallpig.data.LucrativeSimpleWrapper;
import com.ralrovo.smallpig.data.LucrativeWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class LucrativeRequest extends BaseRequest {
    /**
     * The URLs are public and capture the host when the instance is created.
     */
    public String list = AppConfig.getHost() + "lucrative/list";
    public String queryDetail = AppConfig.getHost() + "lucrative/query";
    public String add = AppConfig.getHost() + "lucrative/add";
    public String filter = AppConfig.getHost() + "lucrative/filter";
    public String skillList = AppConfig.getHost() + "lucrative/byUserCode";
    public String update = AppConfig.getHost() + "lucrative/update";


    /**
     * Values for the searchType argument of getList.
     */
    public static final String TYPE_TIME = "TIME";//按时间排序
    public static final String TYPE_DEFAULT = "DEFAULT";//默认类型，综合条件排序
    public static final String TYPE_DISTINCE = "DISTINCE";//按距离排序
    public static final String TYPE_COMMENTNUM = "COMMENTNUM";//按点评数
    public static final String TYPE_READNUM = "READNUM";//按阅读数排序


    public static final String SUN = "SUN";
    public static final String MON = "MON";
    public static final String TUE = "TUE";
    public static final String FRI = "FRI";
    public static final String THU = "THU";
    public static final String SAT = "SAT";
    public static final String WED = "WED";

    /**
     * COUNT_TIME and TYPE_TIME share the string "TIME", so the two are told apart only by the
     * field they are sent in.
     */
    public static final String COUNT_HOUR = "HOUR";//按照小时计算收益
    public static final String COUNT_TIME = "TIME";//按照次数计算收益

    public static final String STATUS_NORMAL = "NORMAL";//正常
    public static final String STATUS_DELETE = "DELETED";//被删除
    public static final String STATUS_IMPERFECT = "IMPERFECT";//发布未完成
    public static final String STATUS_STOP = "STOP";//暂停

    /**
     * Mutates the caller's map and overwrites any id, lucCode or code already in it. code carries
     * the current user, while lucCode identifies the entry.
     */
    public void update(String id, String lucCode, HashMap<String, Object> map, final IGsonResponse<BaseData> gsonResponse) {
        map.put("id", id);
        map.put("lucCode", lucCode);
        map.put("code", AppGlobalHelper.getInstance().getUserCode());
        post(update, map, BaseData.class, gsonResponse);
    }

    public void getSkillList(final IGsonResponse<LucrativeWrapper> gsonResponse) {
        // Sends only the current user's code, so the reply covers that user's own entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(skillList, map, LucrativeWrapper.class, gsonResponse);
    }

    //筛选厉害职业
    public void filterLucrative(String age, String gender, final IGsonResponse<LucrativeWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an empty filter is left out rather
        // than sent blank; with both empty the body is an empty map.
        if (!TextUtils.isEmpty(age))
            map.put("ageRange", age);
        if (!TextUtils.isEmpty(gender))
            map.put("gender", gender);
        post(filter, map, LucrativeWrapper.class, gsonResponse);
    }

    //添加厉害职业
    public void addLucrative(JSONObject jsonObject, final IGsonResponse<BaseData> gsonResponse) {
        // Posts a JSONObject the caller built in full; no user code or other keys are added here.
        post(add, jsonObject, BaseData.class, gsonResponse);
    }

    //格式代码
    public static String getSkillCodeString(String skillCode, String skillValue, String parentCode) {
        // Plain concatenation, so ("s1", "v", "p0") gives "s1:v:p0", and a null part becomes the
        // text "null".
        return skillCode + ":" + skillValue + ":" + parentCode;
    }

    //厉害职业详情
    public void queryDetail(String skillCode, final IGsonResponse<LucrativeDetailWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", AppGlobalHelper.getInstance().getUserCode());
        map.put("skillCode", skillCode);
        post(queryDetail, map, LucrativeDetailWrapper.class, gsonResponse);
    }

    //厉害职业极简详情
    public void queryLucrative(String skillCode, final IGsonResponse<LucrativeSimpleWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", AppGlobalHelper.getInstance().getUserCode());
        map.put("skillCode", skillCode);
        // Posts to the same query URL with the same two keys as queryDetail; only the class the
        // reply is parsed into differs.
        post(queryDetail, map, LucrativeSimpleWrapper.class, gsonResponse);
    }

    //请求list的接口
    public void getList(int pageNum, int pageSize, String searchType,
                        final IGsonResponse<LucrativeWrapper> gsonResponse) {
        // Location is always sent here, even when sLat is negative, unlike FeedRequest.getList
        // which omits it then. Page values go in as ints rather than strings.
        HashMap<String, Object> locationMap = new HashMap<>();
        locationMap.put("lat", AppConfig.sLat);
        locationMap.put("lon", AppConfig.sLon);
        HashMap<String, Object> map = new HashMap<>();
        map.put("location", locationMap);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("searchType", searchType);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(list, map, LucrativeWrapper.class, gsonResponse);
    }

    //请求list的接口
    public void getList(HashMap<String, Object> map, int pageNum, int pageSize, String searchType,
                        String city, final IGsonResponse<LucrativeWrapper> gsonResponse) {
        // Same body as the overload above, but written into the caller's map so extra filter keys
        // travel with it. city is added only when it is non-empty.
        HashMap<String, Object> locationMap = new HashMap<>();
        locationMap.put("lat", AppConfig.sLat);
        locationMap.put("lon", AppConfig.sLon);
        map.put("location", locationMap);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("searchType", searchType);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        if (!TextUtils.isEmpty(city))
            map.put("city", city);
        post(list, map, LucrativeWrapper.class, gsonResponse);
    }

}
