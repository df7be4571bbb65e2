/*
 * Sends the account, user, search, SMS-code and IM-login calls. Each endpoint URL is built once,
 * when the instance is created, by appending a path to AppConfig.getHost(). A later host change
 * therefore reaches only new instances. Most methods fill a HashMap with request fields, add the
 * current user code from AppGlobalHelper and the coordinates from AppConfig's static fields, and
 * pass the URL, map, response class and callback to the inherited post or get. The user code and
 * position sent are whatever those holders contain at the moment of the call.
 */
package com.ralrovo.smallpig.request;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.data.AllLevelWrapper;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.data.CommendByHobbyWrapper;
import com.ralrovo.smallpig.data.LevelWrapper;
import com.ralrovo.smallpig.data.SearchNearParamsWrapper;
import com.ralrovo.smallpig.data.SearchUserWrapper;
import com.ralrovo.smallpig.data.SmallPigContactsWrapper;
import com.ralrovo.smallpig.data.UserDetailWrapper;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class AccountRequest extends BaseRequest {
    /**
     * Public type codes; clearNum takes a type string and sends it unchanged.
     */
    public static final String TYPE_FEED = "FEED";
    public static final String TYPE_MESSAGE = "MESSAGE";
    public static final String TYPE_FOLLOWED = "FOLLOWED";
    String TAG = "AccountRequest";
    /**
     * Each URL is the host plus a fixed path, evaluated per instance and never reassigned in this
     * class.
     */
    String urlSendVerifyCode = AppConfig.getHost() + "sms/sendVerifyCode";
    String urlLogin = AppConfig.getHost() + "user/login";
    String urlUpdate = AppConfig.getHost() + "user/updateUser";
    String urlGetUser = AppConfig.getHost() + "user/getUser";
    String urlGetLevel = AppConfig.getHost() + "user/getLevel";
    String urlSearch = AppConfig.getHost() + "user/searchUser";
    String urlAddQuotation = AppConfig.getHost() + "quotation/add";
    String urlAllLevel = AppConfig.getHost() + "user/listAllLevels";
    String urlAddSearch = AppConfig.getHost() + "user/addSearchHistory";
    String urlLastSearch = AppConfig.getHost() + "user/getLastSearchHistory";
    String urlCheckCode = AppConfig.getHost() + "sms/checkVerifyCode";
    String urlChangePhone = AppConfig.getHost() + "user/changeMobile";
    String urlUserLiveness = AppConfig.getHost() + "user/updateLiveness";
    String urlEmptyNum = AppConfig.getHost() + "user/emptyNum";
    String urlReport = AppConfig.getHost() + "user/report";
    String urlUserDetail = AppConfig.getHost() + "user/getUserDetail";
    String urlCommendByHobby = AppConfig.getHost() + "user/commendByHobby";
    String urlContacts = AppConfig.getHost() + "user/contacts";

    /**
     * The location map is put into the caller's own map, so the argument is changed and must be
     * non-null and mutable. Any "location" entry the caller already set is replaced by the current
     * AppConfig coordinates.
     */
    public void getContacts(HashMap<String, Object> params, IGsonResponse<SmallPigContactsWrapper> iGsonResponse) {
        HashMap<String, Object> paramsLocation = new HashMap<>();
        paramsLocation.put("lat", AppConfig.sLat);
        paramsLocation.put("lon", AppConfig.sLon);
        params.put("location", paramsLocation);
        post(urlContacts, params, SmallPigContactsWrapper.class, iGsonResponse);
    }

    /**
     * Needs no caller input; it sends only the current coordinates and the user code.
     */
    public void getCommendByHobby(IGsonResponse<CommendByHobbyWrapper> iGsonResponse) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> paramsLocation = new HashMap<>();
        paramsLocation.put("lat", AppConfig.sLat);
        paramsLocation.put("lon", AppConfig.sLon);
        params.put("location", paramsLocation);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlCommendByHobby, params, CommendByHobbyWrapper.class, iGsonResponse);
    }

    /**
     * The passed code goes under "code", and the signed-in user's code goes under "readerCode".
     */
    public void getUserDetail(String code, IGsonResponse<UserDetailWrapper> iGsonResponse) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        HashMap<String, Object> paramsLocation = new HashMap<>();
        paramsLocation.put("lat", AppConfig.sLat);
        paramsLocation.put("lon", AppConfig.sLon);
        params.put("location", paramsLocation);
        params.put("readerCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlUserDetail, params, UserDetailWrapper.class, iGsonResponse);
    }

    public void report(String reportCode, String reportContent, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", AppGlobalHelper.getInstance().getUserCode());
        params.put("reportCode", reportCode);
        // reportContent is optional: null or empty text leaves the key out rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(reportContent)) {
            params.put("reportContent", reportContent);
        }
        post(urlReport, params, BaseData.class, iGsonResponse);
    }

    public void clearNum(String type, IGsonResponse<BasePageData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlEmptyNum, params, BasePageData.class, iGsonResponse);
    }

    /**
     * Does nothing when not logged in, and the null callback means no caller ever sees the result.
     */
    public void updateLiveness() {
        if (AppGlobalHelper.getInstance().isLogin()) {
            HashMap<String, Object> params = new HashMap<>();
            HashMap<String, Double> paramsLocation = new HashMap<>();
            paramsLocation.put("lat", AppConfig.sLat);
            paramsLocation.put("lon", AppConfig.sLon);
            params.put("location", paramsLocation);
            params.put("city", AppConfig.sLocationCity);
            params.put("locationValue", AppConfig.sLocationAddress);
            params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
            post(urlUserLiveness, params, BaseData.class, null);
        }
    }

    /**
     * Sends no verification code of its own, only the new number and the current user's code.
     */
    public void changePhone(String mobile, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", AppGlobalHelper.getInstance().getUserCode());
        post(urlChangePhone, params, BaseData.class, iGsonResponse);
    }

    /**
     * Uses the same fixed appDomain and serviceDomain pair as sendVerifyCode and login, so
     * changing the pair in one method leaves the three methods sending different values.
     */
    public void checkVerifyCode(String toMobile, String verifyCode, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toMobile", toMobile);
        params.put("appDomain", "xzbj");
        params.put("serviceDomain", "xzbj_login");
        params.put("verifyCode", verifyCode);
        post(urlCheckCode, params, BaseData.class, iGsonResponse);
    }

    /**
     * Logs in with the user code and IM password held by AppGlobalHelper. MyApp.sYWIMKit must be
     * non-null before this call. The outcome is only written to the log, so callers are not told
     * whether it succeeded.
     */
    public void loginOpenIM(){
        IYWLoginService ywLoginService = MyApp.sYWIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(AppGlobalHelper.getInstance().getUserCode(),
                AppGlobalHelper.getInstance().getUserIMPassword());
         ywLoginService.login(loginParam, new IWxCallback() {
             @Override
             public void onSuccess(Object... objects) {
                 // Logs the number of values handed to the success callback.
                 Log.i(TAG, "云旺登录成功" + objects.length);
             }

             @Override
             public void onError(int i, String s) {
                 // Logs the error text and code; no retry follows.
                 Log.i(TAG, "云旺登录失败 ：" +  s + "\n" + i);
             }

             @Override
             public void onProgress(int i) {
             }
         });
    }

    /**
     * Unlike loginOpenIM, the outcome goes to the caller's callback.
     */
    public void logoutOpenIM(IWxCallback callback) {
        IYWLoginService loginService = MyApp.sYWIMKit.getLoginService();
        loginService.logout(callback);
    }

    /**
     * When not logged in, this returns without sending a request or calling the callback.
     */
    public void getLastSearch(IGsonResponse<SearchNearParamsWrapper> iGsonResponse) {
        if (AppGlobalHelper.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
            post(urlLastSearch, params, SearchNearParamsWrapper.class, iGsonResponse);
        }
    }

    /**
     * Sends the caller's map as it is; unlike searchUser, no user code is added here.
     */
    public void addUserSearch(HashMap<String, Object> params, IGsonResponse<BaseData> iGsonResponse) {
        post(urlAddSearch, params, BaseData.class, iGsonResponse);
    }

    /**
     * A GET with no parameters, so no user code is sent.
     */
    public void getAllLevel(IGsonResponse<AllLevelWrapper> iGsonResponse) {
        get(urlAllLevel, AllLevelWrapper.class, iGsonResponse);
    }

    /**
     * All six fields are sent as given, with no empty-value checks and no user code.
     */
    public void addQuotation(String category, String categoryCode, String city, String mobile,
                             String price, String userName, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("categoryCode", categoryCode);
        params.put("city", city);
        params.put("mobile", mobile);
        params.put("price", price);
        params.put("userName", userName);
        post(urlAddQuotation, params, BaseData.class, iGsonResponse);
    }

    /**
     * Writes userCode into the caller's map, overwriting any userCode already there.
     */
    public void searchUser(HashMap<String, Object> params, IGsonResponse<SearchUserWrapper> iGsonResponse) {
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlSearch, params, SearchUserWrapper.class, iGsonResponse);
    }

    public void getUserLevel(IGsonResponse<LevelWrapper> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlGetLevel, params, LevelWrapper.class, iGsonResponse);
    }

    public void getUser(IGsonResponse<UserWrapper> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", AppGlobalHelper.getInstance().getUserCode());
        post(urlGetUser, params, UserWrapper.class, iGsonResponse);
    }

    /**
     * Sets id and code from AppGlobalHelper in the caller's map, overwriting any values the caller
     * put under those keys.
     */
    public void updateUser(HashMap<String, Object> params, IGsonResponse<UserWrapper> iGsonResponse) {
        params.put("id", AppGlobalHelper.getInstance().getUserId());
        params.put("code", AppGlobalHelper.getInstance().getUserCode());
        post(urlUpdate, params, UserWrapper.class, iGsonResponse);
    }

    /**
     * Sends a code to toMobile; login and checkVerifyCode then submit that code with the same
     * domain strings.
     */
    public void sendVerifyCode(String toMobile, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("toMobile", toMobile);
        params.put("appDomain", "xzbj");
        params.put("serviceDomain", "xzbj_login");
        post(urlSendVerifyCode, params, BaseData.class, iGsonResponse);
    }

    /**
     * The returned UserWrapper reaches only the callback; this method stores nothing itself.
     */
    public void login(String mobile, String verifyCode, IGsonResponse<UserWrapper> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("appDomain", "xzbj");
        params.put("serviceDomain", "xzbj_login");
        post(urlLogin, params, UserWrapper.class, iGsonResponse);
    }
}
