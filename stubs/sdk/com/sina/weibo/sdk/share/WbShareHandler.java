// Stand-in for the Weibo SDK, which no registry serves. There is no Weibo client (nor Weibo service) on this
// device, so a share fails; as with the SDK, the result comes back to the sharing activity as a new intent
// (onNewIntent), which doResultIntent turns into the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final int ERR_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        return WbSdk.isInstalled();
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        mActivity.startActivity(new Intent(mActivity, mActivity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(EXTRA_ERR_CODE, ERR_FAIL));
    }

    /** Ignores intents that carry no share result; the only result here is a failure. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && intent.hasExtra(EXTRA_ERR_CODE)) {
            callback.onWbShareFail();
        }
    }
}
