/*
 * Builds request-parameter maps for the feed endpoints and hands each map to the inherited post.
 * The endpoints cover listing, publishing, updating, deleting, detail, comments and praise. Each
 * post also gets the wrapper class the reply is parsed into and the caller's callback. Endpoint
 * URLs are instance fields built from the host when a FeedRequest is created. Several methods read
 * the current user's code from the AppGlobalHelper singleton instead of taking it as an argument.
 * praiseFinish sits on top of praise: it chooses add or delete from the current state and turns
 * the reply into OnPraiseFinishListener calls.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.CommentWrapper;
import com.ralrovo.smallpig.data.FeedDetailWrapper;
import com.ralrovo.smallpig.data.FeedWrapper;
import com.ralrovo.smallpig.data.PraiseWrapper;
import com.ralrovo.smallpig.data.ReplyWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedRequest extends BaseRequest {
    public static String TYPE_ALL = "ALL"; //查看动态范围，全部
    public static String TYPE_FOLLOWERS = "FOLLOWER"; //查看动态范围，仅粉丝
    public static String TYPE_ME = "ME"; //查看动态范围，仅自己

    public static String RECEIVER_TYPE_CATEGORY = "CATEGORY";
    public static String RECEIVER_TYPE_USERS = "USERS";

    public static String COMMENT_TYPE_FEED = "FEED"; //对鸟窝的点赞
    public static String COMMENT_TYPE_COMMENT = "COMMENT"; //对点评的点赞
    public static String COMMENT_TYPE_USER = "USER"; //对用户的点赞
    public static String COMMENT_TYPE_SKILL = "SKILL";//对技能的点赞


    /**
     * Field initializers run at construction, so each URL captures whatever host AppConfig returns
     * at that moment; an instance created before a host change keeps the old prefix.
     */
    String urlList = AppConfig.getHost() + "feed/list";
    String urlAdd = AppConfig.getHost() + "feed/add";
    String urlAddPraise = AppConfig.getHost() + "praise/add";
    String urlDeletePraise = AppConfig.getHost() + "praise/delete";
    String urlDetail = AppConfig.getHost() + "feed/get";
    String urlCommentAdd = AppConfig.getHost() + "comment/add";
    String urlCommentList = AppConfig.getHost() + "comment/list";
    String urlMeFeedList = AppConfig.getHost() + "feed/listAlbum";
    String urlDeleteFeed = AppConfig.getHost() + "feed/delete";
    String urlUpdateFeed = AppConfig.getHost() + "feed/update";


    //更新鸟窝信息
    public void updateFeed(String code, int id, boolean secret, final IGsonResponse<BaseData> gsonResponse) {
        // An Object-valued map lets id and secret go in as an int and a boolean, unlike the
        // string-only maps most other methods here use.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("id", id);
        map.put("secret", secret);
        post(urlUpdateFeed, map, BaseData.class, gsonResponse);
    }

    //删除鸟窝
    public void deleteFeed(String feedCode, final IGsonResponse<BaseData> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", feedCode);
        post(urlDeleteFeed, map, BaseData.class, gsonResponse);
    }

    //个人信息---鸟窝
    public void getOwnFeedList(int pageNum, int pageSize, String promulgator,
                               String readerCode, final IGsonResponse<FeedWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        // Paging values are turned into strings by concatenation, so pageNum 2 is sent as "2".
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("promulgator", promulgator);
        map.put("readerCode", readerCode);
        post(urlMeFeedList, map, FeedWrapper.class, gsonResponse);
    }

    //获取全部评论---二级(厉害职业)
    public void getCommentList(String mainCode, String type, final IGsonResponse<ReplyWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mainCode", mainCode);
        // Takes no paging arguments and always asks for page 1 with pageSize 10000. The paged
        // overload below posts the same keys to the same URL but parses the reply into
        // CommentWrapper instead of ReplyWrapper.
        map.put("pageNum", "1");
        map.put("pageSize", "10000");
        map.put("type", type);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlCommentList, map, ReplyWrapper.class, gsonResponse);
    }

    //分页获取评论---一级（鸟窝）
    public void getCommentList(String mainCode, String type, int pageNum, int pageSize, final IGsonResponse<CommentWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mainCode", mainCode);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("type", type);
        map.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlCommentList, map, CommentWrapper.class, gsonResponse);
    }

    //添加评论或回复
    public void addComment(String beCommented, String beCommentedCode, String content, String type, String mainCode, final IGsonResponse<BaseData> gsonResponse) {
        // Delegates with a fresh map so one implementation serves callers with and without extra
        // keys of their own.
        addComment(new HashMap<String, Object>(), beCommented, beCommentedCode, content, type, mainCode, gsonResponse);
    }

    //添加评论或回复
    public void addComment(HashMap<String, Object> map, String beCommented, String beCommentedCode, String content, String type, String mainCode, final IGsonResponse<BaseData> gsonResponse) {
        // Writes six keys into the caller's map, mutating it and overwriting any entries with the
        // same names. The commentor is always the current user, never a parameter.
        map.put("beCommented", beCommented);
        map.put("commentor", AppGlobalHelper.getInstance().getUserCode());
        map.put("content", content);
        map.put("type", type);
        map.put("mainCode", mainCode);
        map.put("beCommentedCode", beCommentedCode);
        post(urlCommentAdd, map, BaseData.class, gsonResponse);
    }

    //鸟窝详情
    public void getDetail(String feedCode, final IGsonResponse<FeedDetailWrapper> gsonResponse) {
        HashMap<String, String> map = new HashMap<>();
        map.put("feedCode", feedCode);
        // readerCode is filled with the current user's code here, whereas getOwnFeedList takes it
        // from the caller.
        map.put("readerCode", AppGlobalHelper.getInstance().getUserCode());
        post(urlDetail, map, FeedDetailWrapper.class, gsonResponse);
    }

    //点赞或取消点赞,userCode或feedCode
    public void praise(String bePraisedCode, String type, final IGsonResponse<PraiseWrapper> gsonResponse, boolean isAdd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bePraisedCode", bePraisedCode);
        map.put("type", type);
        map.put("praiser", AppGlobalHelper.getInstance().getUserCode());
        // isAdd only picks the endpoint; both branches send the same three parameters and parse
        // into PraiseWrapper.
        if (isAdd)
            post(urlAddPraise, map, PraiseWrapper.class, gsonResponse);
        else
            post(urlDeletePraise, map, PraiseWrapper.class, gsonResponse);
    }

    /**
     * Receives praiseFinish's outcome. isPraise is the new praised state, and praiseCode is
     * whatever model.getData() returned.
     */
    public interface OnPraiseFinishListener {
        void onSuccessPraise(boolean isPraise, String msg, String praiseCode);

        void onFailPraise(String msg);
    }

    //点赞或取消点赞,userCode或feedCode
    public void praiseFinish(boolean isPraise, String code, String type, final OnPraiseFinishListener listener) {
        // isPraise is the current state, so true means undo: praise(..., false) hits the delete
        // endpoint and a success reports isPraise false with the cancel text. false adds instead
        // and reports true. A network error and an unsuccessful reply both end in onFailPraise,
        // the latter carrying the server's message.
        if (isPraise) {
            praise(code, type, new IGsonResponse<PraiseWrapper>() {
                @Override
                public void onSuccess(PraiseWrapper model, ArrayList<PraiseWrapper> arrayList, String response) {
                    if (model.isSuccess()) {
                        listener.onSuccessPraise(false, "取消点赞成功", model.getData());
                    } else {
                        listener.onFailPraise(model.getMessage());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    listener.onFailPraise("网络异常，请稍后重试...");
                }
            }, false);
        } else {
            praise(code, type, new IGsonResponse<PraiseWrapper>() {
                @Override
                public void onSuccess(PraiseWrapper model, ArrayList<PraiseWrapper> arrayList, String response) {
                    if (model.isSuccess()) {
                        listener.onSuccessPraise(true, "点赞成功", model.getData());
                    } else {
                        listener.onFailPraise(model.getMessage());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    listener.onFailPraise("网络异常，请稍后重试...");
                }
            }, true);
        }
    }

    //动态页面请求，有定位时附带经纬度
    public void getList(int pageNum, int pageSize, int scopeEnd, int scopeStart,
                        String searchTime, String city, final IGsonResponse<FeedWrapper> gsonResponse) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("scopeEnd", scopeEnd);
        map.put("scopeStart", scopeStart);
        map.put("searchTime", searchTime);
        // Location is attached only when AppConfig.sLat is zero or more. For example, sLat of -1
        // leaves the location key out of the body entirely rather than sending it empty.
        if (AppConfig.sLat >= 0) {
            HashMap<String, Double> locationMap = new HashMap<>();
            locationMap.put("lat", AppConfig.sLat);
            locationMap.put("lon", AppConfig.sLon);
            map.put("location", locationMap);
        }
        // timeLineOwner is the current user, so the list is fetched from that user's point of
        // view.
        map.put("timeLineOwner", AppGlobalHelper.getInstance().getUserCode());
        map.put("city", city);
        post(urlList, map, FeedWrapper.class, gsonResponse);
    }

    //发布鸟窝
    public void addFeed(HashMap<String, Object> map, final IGsonResponse<BaseData> gsonResponse) {
        // The caller builds the whole body; nothing is added or checked here.
        post(urlAdd, map, BaseData.class, gsonResponse);
    }
}
