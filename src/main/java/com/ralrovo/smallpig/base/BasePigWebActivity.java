/*
 * Shows a web page in a WebView with an optional header (back button and title) and optional
 * follow and ignore buttons for a target user. Callers start it through the static launch methods,
 * which pack url, showBack, title and, for the button mode, showLoveBtn and targetCode into
 * extras. onCreate reads those extras, sets up the header and buttons, and then applies the
 * WebSettings before loading the URL. In button mode the activity is started for result with
 * request code 100. A successful follow or ignore returns RESULT_OK with a direction extra of 1 or
 * 0 and then finishes.
 */
package com.ralrovo.smallpig.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.request.FollowRequest;
import com.ralrovo.smallpig.request.RelationRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class BasePigWebActivity extends MyActivity implements View.OnClickListener {

    WebView mWebView;

    WebSettings mWebSettings;

    /**
     * mTargetCode is read from extras only when showLoveBtn is true, and otherwise stays null.
     */
    String mUrl, mTitle, mTargetCode;

    ImageView mBackImage;

    ImageView mHateImage;

    ImageView mLoveImage;

    RelativeLayout mHeadLayout;

    boolean mShowBack, mShowLoveBtn;

    TextView mTitleView;

    RelationRequest mRelationRequest = new RelationRequest();

    FollowRequest mFollowRequest = new FollowRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_web_activity);
        mWebView = (WebView) findViewById(R.id.webView);
        mHeadLayout = (RelativeLayout) findViewById(R.id.include_head_layout);
        mBackImage = (ImageView) findViewById(R.id.back);
        mTitleView = (TextView) findViewById(R.id.title);
        mHateImage = (ImageView) findViewById(R.id.hate);
        mLoveImage = (ImageView) findViewById(R.id.love);
        mWebSettings = mWebView.getSettings();
        // If the activity is started with no extras, getExtras() returns null and this line
        // throws.
        mUrl = getIntent().getExtras().getString("url");
        mShowBack = getIntent().getExtras().getBoolean("showBack");
        mTitle = getIntent().getExtras().getString("title");
        // getBoolean returns false for a missing key, so launches from launchActivity, which never
        // put showLoveBtn, keep the buttons hidden and leave mTargetCode unset.
        mShowLoveBtn = getIntent().getExtras().getBoolean("showLoveBtn");
        if (mShowLoveBtn) { // 用户的UserCode
            mTargetCode = getIntent().getExtras().getString("targetCode");
        }
        // Only when showBack is true is the header shown and the title text set, so the title
        // extra has no effect otherwise.
        if (mShowBack) {
            mHeadLayout.setVisibility(View.VISIBLE);
            mBackImage.setOnClickListener(this);
            mTitleView.setText(mTitle);
        }
        if (mShowLoveBtn) {
            mLoveImage.setVisibility(View.VISIBLE);
            mLoveImage.setOnClickListener(this);
            mHateImage.setVisibility(View.VISIBLE);
            mHateImage.setOnClickListener(this);
        }
        // Settings are applied before setWebView calls loadUrl, so the first page already loads
        // with JavaScript, DOM storage and no-cache mode.
        setWebSettings();
        setWebView();
    }

    public static void launchActivity(Context context, String url) {
        // Delegates with the header hidden and an empty title.
        launchActivity(context, url, false, "");
    }

    public static void launchActivity(Context context, String url, boolean isShowBack,
            String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showBack", isShowBack);
        bundle.putString("title", title);
        ActivityHelper.changeActivity(context, bundle, BasePigWebActivity.class);
    }

    public static void launchNearPersonActivity(MyFragment myFragment, String url, boolean isShowBack,
            boolean showLoveBtn, String title, String targetCode) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showBack", isShowBack);
        bundle.putBoolean("showLoveBtn", showLoveBtn);
        bundle.putString("title", title);
        bundle.putString("targetCode", targetCode);
        // The calling fragment receives the result under request code 100. On success its Intent
        // carries direction: 0 for ignore, 1 for follow.
        ActivityHelper.changeActivityForResult(myFragment, bundle, BasePigWebActivity.class, 100);
    }

    public void setWebSettings() {
        mWebSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits pages to the screen width. Built-in zoom
        // stays on, but its on-screen controls are hidden.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setDomStorageEnabled(true);
        // With AppCache off and LOAD_NO_CACHE set, each load is fetched from the network rather
        // than from the WebView cache.
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存

    }

    public void setWebView() {
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "lihua: " + view.getUrl() + "\n" + url);
                // tel: links go to an ACTION_VIEW intent so the system dialer handles them, and
                // every other URL is loaded in this same WebView. Returning true in both branches
                // stops the WebView's default handling.
                if (url.startsWith("tel:")) { // 如果是拨打电话
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } else {
                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so a page with a certificate problem does not
                // display.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // Finishing without setResult gives a caller that started this for result
            // RESULT_CANCELED.
            finish();
        } else if (view.getId() == R.id.hate) {
            // Ignore path: on success it toasts, returns direction 0 and closes. On error it only
            // shows the network warning and stays open, so the user can tap again.
            mFollowRequest.deleteFollow(mTargetCode, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData baseData, ArrayList<BaseData> arrayList,
                        String response) {
                    ToastHelper.showToast("忽略成功");
                    Intent intent = new Intent();
                    intent.putExtra("direction", 0);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastHelper.showToast(AppConfig.WARN_NET);
                }
            });
        } else if (view.getId() == R.id.love) {
            // Follow path mirrors the ignore path but calls addFollow and returns direction 1.
            mFollowRequest.addFollow(mTargetCode, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData baseData, ArrayList<BaseData> arrayList,
                        String response) {
                    ToastHelper.showToast("关注成功");
                    Intent intent = new Intent();
                    intent.putExtra("direction", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastHelper.showToast(AppConfig.WARN_NET);
                }
            });
        }
    }
}
