/*
 * Builds parameter maps for the notification and message endpoints and hands each map, with a
 * response class and a listener, to the inherited post or get call. Every endpoint URL is formed
 * from AppConfig.getHost() when an instance is created, so a later host change only reaches
 * objects constructed afterwards. The current user's code from AppGlobalHelper is sent under the
 * reciver key by the count and read-all calls, while getList takes the receiver from its caller.
 * Only getUnReadNotificationCount handles its own response, by toggling an ImageView; the other
 * methods pass replies straight to the caller's listener.
 */
package com.ralrovo.smallpig.request;

import android.view.View;
import android.widget.ImageView;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.data.Count;
import com.ralrovo.smallpig.data.MessageWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageRequest extends BaseRequest {

    /**
     * Message type strings that nothing in this class reads; they are there for callers that
     * compare them with the types of incoming items.
     */
    public static final String USER_PRAISE = "USER_PRAISE";
    public static final String FEED_PRAISE = "FEED_PRAISE";
    public static final String USER_COMMENT = "USER_COMMENT";
    public static final String FEED_COMMENT = "FEED_COMMENT";
    public static final String USER_REPLY = "USER_REPLY";
    public static final String FEED_REPLY = "FEED_REPLY";
    public static final String USER_COMMENT_PRAISE = "USER_COMMENT_PRAISE";
    public static final String FEED_COMMENT_PRAISE = "FEED_COMMENT_PRAISE";
    public static final String SKILL_COMMENT = "SKILL_COMMENT";

    /**
     * Values for the type argument of getList; any other value makes getList send nothing and
     * never call the listener.
     */
    public static final int TYPE_NOTIFICATION = 0;
    public static final int TYPE_MESSAGE = 1;

    String broadcastList = AppConfig.getHost() + "broadcast/listBroadcasts";
    String notificationList = AppConfig.getHost() + "notification/listNotifications";
    String messageList = AppConfig.getHost() + "message/listMessages";
    String readAllMessage = AppConfig.getHost() + "message/readall";
    String readAllNotification = AppConfig.getHost() + "notification/readall";
    String readMessage = AppConfig.getHost() + "message/read";
    String readNotification = AppConfig.getHost() + "notification/read";
    String notificationCount = AppConfig.getHost() + "notification/listNotificationsNo";

    /**
     * Shows imageView only when the reply reports success and a count above zero; for example
     * success with data 3 shows it, while data 0, a failed reply or an error hides it.
     */
    public void getUnReadNotificationCount(final ImageView imageView)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("reciver",AppGlobalHelper.getInstance().getUserCode());

        post(notificationCount, params, Count.class, new IGsonResponse<Count>() {
            @Override
            public void onSuccess(Count responseObject, ArrayList<Count> listResponseObject, String method) {
                if (responseObject.isSuccess()&&responseObject.getData()>0)
                {
                    imageView.setVisibility(View.VISIBLE);
                }
                else
                {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String method) {
                imageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both read calls send id and code as strings. Here id is already a String, and concatenating
     * it with an empty string turns a null id into the text null rather than dropping the key.
     */
    public void readNotification(String id,String code,IGsonResponse<BaseData> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("id",""+id);
        params.put("code",code);

        post(readNotification, params, BaseData.class, listener);
    }

    public void readMessage(int id,String code,IGsonResponse<BasePageData> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("id",""+id);
        params.put("code",code);

        post(readMessage, params, BasePageData.class, listener);
    }

    /**
     * Sends only the current user's code. The reply is parsed as BasePageData, the same type that
     * readAllMessage uses.
     */
    public void readAllNotification(IGsonResponse<BasePageData> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("reciver",AppGlobalHelper.getInstance().getUserCode());

        post(readAllNotification, params, BasePageData.class, listener);
    }

    public void readAllMessage(IGsonResponse<BasePageData> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("reciver",AppGlobalHelper.getInstance().getUserCode());

        post(readAllMessage, params, BasePageData.class, listener);
    }


    /**
     * Paging values are sent as decimal strings, so page 2 with pageSize 20 becomes "2" and "20".
     * Both list endpoints take the same keys and are parsed into MessageWrapper.
     */
    public void getList(int page,int pageSize,String reciver,int type,IGsonResponse<MessageWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("pageNum",""+page);
        params.put("pageSize",""+pageSize);
        params.put("reciver",reciver);

        if (type==TYPE_NOTIFICATION)
        {
            post(notificationList, params, MessageWrapper.class, listener);
        }
        else if (type==TYPE_MESSAGE)
        {
            post(messageList, params, MessageWrapper.class, listener);
        }
    }

    /**
     * Uses get with no parameters, so no user code or paging values are sent.
     */
    public void getBroadcastList(IGsonResponse<MessageWrapper> listener)
    {
       get(broadcastList,MessageWrapper.class,listener);
    }
}
