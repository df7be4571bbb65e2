/*
 * Shares a web-page link to WeChat through its open SDK. regToWx must run first: it creates the
 * shared IWXAPI handle and registers the app id, and both share methods use that handle. The
 * no-context share fills in a fixed title, description and link, then delegates to the full share.
 * The full share checks that WeChat is installed, builds a webpage message with the launcher icon
 * as thumbnail, and sends it either to a chat or to the moments timeline.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gao.ghqlibrary.R;
import gao.ghqlibrary.base.BaseApplication;

public class WeChatHelper {

    //IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI sIWXAPI;

    /** 注册到微信 */
    public static void regToWx(Context context){
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        sIWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        //将应用的appId注册到微信
        sIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    /** 微信分享默认内容 true-朋友 false-朋友圈 */
    public static void share(boolean isFriend) {

        String titleString = "我在小猪约等你来！！";
        String contString = "感受不一样的社交体验";
        String webPage = "http://www.app-share.example/";

        WeChatHelper.share(BaseApplication.getContext(),isFriend,webPage,titleString,contString);
    }

    /** 分享 true-朋友 false-朋友圈 */
    public static void share(Context context, boolean isFriend,String webPage,String titleString,String contString){

        //判断是否安装微信
        if (!sIWXAPI.isWXAppInstalled()){
            // When WeChat is missing, nothing is built or sent and the user only sees a toast, so
            // ToastHelper must already be initialised.
            ToastHelper.showToast("请确保您的手机已经安装了微信APP...");
            return;
        }

        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPage;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = titleString;
        msg.description = contString;

        // The thumbnail comes from this library's launcher icon, decoded from the Context's
        // resources.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);
        thumb.recycle();

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current epoch milliseconds gives each request its own transaction id, e.g.
        // "webpage" followed by a 13-digit number.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // true selects a one-to-one chat and false selects the moments timeline.
        if (isFriend){
            req.scene = SendMessageToWX.Req.WXSceneSession; //会话（朋友）
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈
        }

        // 调用api接口发送数据到微信
        sIWXAPI.sendReq(req);
    }
}
