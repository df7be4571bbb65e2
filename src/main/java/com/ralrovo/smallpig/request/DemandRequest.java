/*
 * Creates, lists, accepts and deletes demands, and lists the users tied to them. The list calls
 * send pageNum and pageSize with the current user code. The demand lists also send the AppConfig
 * position, with sendx carrying longitude and sendy latitude. Request maps are typed per call, so
 * the same field holds an Integer in one map and a String in another. Examples are pageNum in
 * getDealList versus getMyNeedList, or sendx in getDemandList versus addDemand.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.BaseStringData;
import com.ralrovo.smallpig.data.DemandWrapper;
import com.ralrovo.smallpig.data.MyDemandWrapper;
import com.ralrovo.smallpig.data.UserByDemandWrapper;
import com.ralrovo.smallpig.data.UserByDeployWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class DemandRequest extends BaseRequest {
    public static final String DEAL_NODEAL = "NODEAL";// 未成交
    public static final String DEAL_YDEAL = "YDEAL";//已成交
    public static final String OVERDUE_NODEAL = "NODEAL";// 未逾期
    public static final String OVERDUE_YDEAL = "YDEAL";//已逾期
    public static final String OVERDUE_NAVERNO = "NAVERNO";//无法履约
    /**
     * Public URLs fixed per instance; findUserBydemand ends in a slash because a demand id is
     * appended to it.
     */
    public String add = AppConfig.getHost() + "demand/add";
    public String list = AppConfig.getHost() + "demand/list";
    public String myList = AppConfig.getHost() + "demand/listMyDemand";
    public String dealList = AppConfig.getHost() + "demand/listDealMyDemand";
    public String addMyDemand = AppConfig.getHost() + "demand/addMyDemand";
    public String myDemandList = AppConfig.getHost() + "demand/listMyDepoly";
    public String listUserByDeploy = AppConfig.getHost() + "demand/listUserByDeploy";
    public String findUserBydemand = AppConfig.getHost() + "demand/findUserBydemand/";
    public String deleteDemand = AppConfig.getHost() + "demand/delDemand";

    /**
     * Deletes by numeric id alone; no user code is sent.
     */
    public void delete(int id, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("id", id);
        post(deleteDemand, params, BaseData.class, iGsonResponse);
    }

    /**
     * The id becomes the last path segment of a GET, not a body field.
     */
    public void getUserByDemand(String demandId, IGsonResponse<UserByDemandWrapper> iGsonResponse) {
        get(findUserBydemand + demandId, UserByDemandWrapper.class, iGsonResponse);
    }

    /**
     * All three values are Integers in the map, and no user code is attached.
     */
    public void getListUserByDeploy(int demandId, int pageNum, int pageSize, IGsonResponse<UserByDeployWrapper> iGsonResponse) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("demandId", demandId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        post(listUserByDeploy, params, UserByDeployWrapper.class, iGsonResponse);
    }

    /**
     * 根据code获取我的雇主列表
     * @param pageNum
     * @param pageSize
     * @param iGsonResponse
     */
    public void getMyNeedList(int pageNum, int pageSize, IGsonResponse<MyDemandWrapper> iGsonResponse) {
        // Page values are turned into text here, unlike the Object maps used by the other list
        // calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(myDemandList, params, MyDemandWrapper.class, iGsonResponse);
    }

    /**
     * 点接收邀请
     * @param deployId
     * @param iGsonResponse
     */
    public void addMyDemand(int deployId, IGsonResponse<BaseData> iGsonResponse) {
        // deployId is sent under the key demandId, as an Integer beside the String user code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("demandId", deployId);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(addMyDemand, params, BaseData.class, iGsonResponse);
    }

    public void getDealList(int pageNum, int pageSize, IGsonResponse<DemandWrapper> iGsonResponse) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // sendx takes longitude and sendy latitude, the same pairing used by the other demand
        // calls.
        params.put("sendx", AppConfig.sLon);
        params.put("sendy", AppConfig.sLat);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(dealList, params, DemandWrapper.class, iGsonResponse);
    }

    /**
     * Builds the same body as getDealList; only the endpoint differs.
     */
    public void getMyDemandList(int pageNum, int pageSize, IGsonResponse<DemandWrapper> iGsonResponse) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("sendx", AppConfig.sLon);
        params.put("sendy", AppConfig.sLat);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(myList, params, DemandWrapper.class, iGsonResponse);
    }

    public void getDemandList(int pageNum, int pageSize, int gender, int startAge, int endAge, IGsonResponse<DemandWrapper> iGsonResponse) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Optional filters: a negative gender, or a startAge or endAge of zero or less, leaves
        // that key out. For example, gender 0, startAge 0 and endAge 30 send gender 0 and endAge
        // 30 but no startAge.
        if(gender >= 0) {
            params.put("gender", gender);
        }
        if(startAge > 0) {
            params.put("startAge", startAge);
        }
        if(endAge > 0) {
            params.put("endAge", endAge);
        }
        params.put("sendx", AppConfig.sLon);
        params.put("sendy", AppConfig.sLat);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(list, params, DemandWrapper.class, iGsonResponse);
    }

    /**
     * 发布需求
     * @param skillCode
     * @param content
     * @param flushFlag
     * @param requiredSex
     * @param iGsonResponse
     */
    public void addDemand(String skillCode, String content, String flushFlag,
                                   String requiredSex, IGsonResponse<BaseStringData> iGsonResponse) {
        // This map holds only Strings, so the coordinates below are turned into text by
        // concatenation. skillCode goes under "code" and requiredSex under "propertyName".
        HashMap<String, String> params = new HashMap<>();
        params.put("createBy", AppGlobalHelper.getInstance().getUserCode());
        params.put("code", skillCode);
        params.put("content", content);
        params.put("flushFlag", flushFlag);
        params.put("propertyName", requiredSex);
        params.put("sendx", "" + AppConfig.sLon);
        params.put("sendy", "" + AppConfig.sLat);
        params.put("cityName", AppConfig.sLocationCity);
        post(add, params, BaseStringData.class, iGsonResponse);
    }

    /**
     * 发布需求
     * @param skillCode
     * @param content
     * @param flushFlag
     * @param requiredSex
     * @param iGsonResponse
     */
    public void addDemand(String skillCode, String content, String flushFlag,
                                   String requiredSex, int bailRuleId, IGsonResponse<BaseStringData> iGsonResponse) {
        // Builds the same fields as the overload above, so a change to one body has to be repeated
        // in the other.
        HashMap<String, String> params = new HashMap<>();
        params.put("createBy", AppGlobalHelper.getInstance().getUserCode());
        params.put("code", skillCode);
        params.put("content", content);
        params.put("flushFlag", flushFlag);
        params.put("propertyName", requiredSex);
        params.put("sendx", "" + AppConfig.sLon);
        params.put("sendy", "" + AppConfig.sLat);
        params.put("cityName", AppConfig.sLocationCity);
        // bailRuleId is optional. For example, -1 sends the same body as the five-argument
        // addDemand, while 3 adds bailRuleId "3".
        if(bailRuleId >= 0) {
            params.put("bailRuleId", "" + bailRuleId);
        }
        post(add, params, BaseStringData.class, iGsonResponse);
    }
}
