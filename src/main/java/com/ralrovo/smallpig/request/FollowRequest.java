/*
 * Sends follow requests for the current user: listing followers or followed users, checking a
 * follow, and adding or removing one. Each request is a map posted to a URL built from the host at
 * construction. In the check, add and delete calls, followerCode is the code from AppGlobalHelper
 * and the target goes in as userCode. followAction ties add and delete together. It checks login,
 * picks the call from the caller's current follow state, shows a toast for every outcome and
 * notifies the listener only on success.
 */
package com.ralrovo.smallpig.request;

import android.content.Context;

import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.BooleanBaseData;
import com.ralrovo.smallpig.data.FollowerWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowRequest extends BaseRequest {
    //关注或取消关注完成的回调
    public interface OnFollowActionFinishListener {
        /**
         * isFollow is the state after the action: false after an unfollow succeeds, true after a
         * follow succeeds.
         */
        void onFollowFinish(boolean isFollow);
    }

    String add = AppConfig.getHost() + "follow/add";
    String delete = AppConfig.getHost() + "follow/delete";
    String urlIsFollow = AppConfig.getHost() + "follow/isFollowed";
    String followersList = AppConfig.getHost() + "follow/listFollowers";
    String followedList = AppConfig.getHost() + "follow/listFolloweds";

    //粉丝列表或者关注列表
    public void getFollowList(boolean isFollowers, int pageNum, int pageSize, final IGsonResponse<FollowerWrapper> gsonResponse) {
        // Both lists use the same parameters, always for the current user; isFollowers only
        // chooses between listFollowers and listFolloweds.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        if (isFollowers)
            post(followersList, map, FollowerWrapper.class, gsonResponse);
        else
            post(followedList, map, FollowerWrapper.class, gsonResponse);
    }

    //是否已关注
    public void isFollow(String targetCode, final IGsonResponse<BooleanBaseData> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        // followerCode is the current user and userCode is the target, the same pairing that
        // addFollow and deleteFollow use.
        map.put("followerCode", AppGlobalHelper.getInstance().getUserCode());
        //关注的userCode
        map.put("userCode", targetCode);
        post(urlIsFollow, map, BooleanBaseData.class, gsonResponse);
    }

    //关注
    public void addFollow(String targetCode, IGsonResponse<BaseData> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("followerCode", AppGlobalHelper.getInstance().getUserCode());
        //关注的userCode
        map.put("userCode", targetCode);
        post(add, map, BaseData.class, gsonResponse);
    }

    //取消关注
    public void deleteFollow(String targetCode, IGsonResponse<BaseData> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("followerCode", AppGlobalHelper.getInstance().getUserCode());
        //关注的userCode
        map.put("userCode", targetCode);
        post(delete, map, BaseData.class, gsonResponse);
    }

    /**
     * 关注，取消关注操作封装访问
     *
     * @param isFollow   是否已关注
     * @param targetCode 相关操作目标的code
     * @param listener   结果回调
     */
    public void followAction(boolean isFollow, final Context context, String targetCode, final OnFollowActionFinishListener listener) {
        // When not logged in, no request is sent and the listener is not called; the login screen
        // is opened with the given context instead.
        if (AppGlobalHelper.getInstance().isLogin()) {
            // isFollow is the current state, so true leads to deleteFollow and false to addFollow.
            if (isFollow) {
                deleteFollow(targetCode, new IGsonResponse<BaseData>() {
                    @Override
                    public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String response) {
                        // Only a successful reply reaches the listener. An unsuccessful reply
                        // toasts the server message and onError toasts a fixed network message, so
                        // the caller hears nothing on failure.
                        if (model.isSuccess()) {
                            ToastHelper.showToast("取消关注成功");
                            // listener may be null, in which case the toast is the only visible
                            // result.
                            if (listener != null) {
                                listener.onFollowFinish(false);
                            }
                        } else
                            ToastHelper.showToast(model.getMessage());

                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                    }
                });
            } else {
                addFollow(targetCode, new IGsonResponse<BaseData>() {
                    @Override
                    public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String response) {
                        if (model.isSuccess()) {
                            ToastHelper.showToast("关注成功");
                            if (listener != null) {
                                listener.onFollowFinish(true);
                            }
                        } else
                            ToastHelper.showToast(model.getMessage());

                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                    }
                });
            }
        } else {
            ActivityHelper.changeActivity(context,null,LoginActivity.class);
        }
    }


}
