/*
 * Hosts Weibo sharing. onCreate installs the Weibo SDK with the keys from Constants and registers
 * a WbShareHandler. sendMultiMessage builds and sends a message with text, an image or both. The
 * result intent that comes back through onNewIntent is routed to the WbShareCallback methods here,
 * where success and failure each show a toast and cancel is silent.
 */
package com.ralrovo.smallpig.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;


public class WeBoShareActivity extends MyActivity implements WbShareCallback {
	
	// 微博分享接口实例
	public WbShareHandler mWbShareHandler;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建微博分享接口实例
		WbSdk.install(this, new AuthInfo(this, Constants.APP_KEY, Constants.REDIRECT_URL, Constants.SCOPE));
		mWbShareHandler = new WbShareHandler(this);
		mWbShareHandler.registerApp();
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 接收微博客户端返回的分享结果
		mWbShareHandler.doResultIntent(intent, this);
	}
	
	/**
	 * Shares both the text and the launcher icon, with url as the link.
	 */
	public void sendMultiMessage(String url) {
		sendMultiMessage(true, true,url);// 同时分享文字和图片
	}
	
	/**
	 * Uses the fixed site address as the link.
	 */
	public void sendMultiMessage(boolean hasText, boolean hasImage) {
		sendMultiMessage(hasText, hasImage,"http://www.share-site.example/");
	}
	
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 */
	public void sendMultiMessage(boolean hasText, boolean hasImage,String webUrl) {
		
		// Needs onCreate to have run first, since the message is sent through mWbShareHandler.
		// With both flags false, the message carries neither text nor image.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		if (hasText) {
			TextObject textObject = new TextObject();
			textObject.text = "我在小猪约等你来！！（分享自@小猪约）";
			textObject.title = "转发到微博";
			textObject.actionUrl = webUrl;
			weiboMessage.textObject = textObject;
		}
		
		if (hasImage) {
			ImageObject imageObject = new ImageObject();
			// The image is always the app's launcher icon, decoded from resources.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			imageObject.setImageObject(bitmap);
			weiboMessage.imageObject = imageObject;
		}
		
		
		mWbShareHandler.shareMessage(weiboMessage, false);// 发送分享消息
	}
	
	@Override
	public void onWbShareSuccess() {
		Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onWbShareCancel() {
	}
	
	@Override
	public void onWbShareFail() {
		Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
	}
}
