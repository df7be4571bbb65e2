/*
 * Receives intents returned by the WeChat SDK and passes them to the shared WeChatHelper.sIWXAPI,
 * which calls back onReq or onResp on this activity. Requests are only logged. Any response,
 * whether it succeeded or not, closes the activity.
 */
package com.ralrovo.smallpig.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralrovo.smallpig.base.MyActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import gao.ghqlibrary.helpers.WeChatHelper;

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			WeChatHelper.sIWXAPI.handleIntent(getIntent(), WXEntryActivity.this);
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that a later getIntent returns this intent rather than the one that started
		// the activity.
		setIntent(intent);
		WeChatHelper.sIWXAPI.handleIntent(intent, WXEntryActivity.this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Log.i("WXEntry", "onReq: " + baseReq.getType() + "\n" + baseReq.transaction);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		finish();
	}
}
