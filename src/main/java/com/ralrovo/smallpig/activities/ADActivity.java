/*
 * Runs three independent jobs while the splash page is open: a WebView showing the ad page, a
 * one-second Timer that drives the countdown label and ends the page, and a repeating location
 * client that writes coordinates into AppConfig. onCreate starts location first, then loads the
 * page and schedules the timer. The page is left when the countdown reaches zero or when
 * cancelLayout is tapped; either way changePage runs and then finish. onDestroy shuts all three
 * down: it destroys the WebView, cancels the timer and stops location updates.
 */
package com.ralrovo.smallpig.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash ad screen: loads the remote ad page, counts down five seconds, then goes on to the main
 * screen or to login. While it is shown, periodic location updates fill the AppConfig globals.
 */
public class ADActivity extends MyActivity implements View.OnClickListener, AMapLocationListener {
    WebView mWebView;
    String mADUrl = AppConfig.getWebHost() + "adv.html";
    String mADUrltest = "file:///android_asset/js.html";
    LinearLayout mCancelLayout;
    TextView mCancelView;


    Timer mTimer = new Timer();
    /**
     * Seconds left. Starts at 5 and drops by one on each timer tick, on the UI thread.
     */
    int mCountDownTime = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        initLocation();
        mWebView = (WebView) this.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mADUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("bridge") && uri.getAuthority().equals("smallPig")) {
                    String type = uri.getQueryParameter("type");
                    String content = uri.getQueryParameter("content");
                    ToastHelper.showToast("type = " + type + "\ncontent = " + content);
                }

                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mCancelLayout = (LinearLayout) findViewById(R.id.cancelLayout);
        mCancelView = (TextView) findViewById(R.id.countDown);
        mCancelLayout.setOnClickListener(this);
        // The first tick comes after one second and then one every second. The label shows 4, 3,
        // 2, 1 and 0, and the page leaves on the fifth tick, about five seconds after creation.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // The TimerTask runs on the Timer's background thread. The label update and the page
            // change are posted to the UI thread because views may only be touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    --mCountDownTime;
                    mCancelView.setText(mCountDownTime + " 秒后关闭");
                    if(mCountDownTime <= 0){
                        // Cancelling before changePage stops any further tick from launching the
                        // next screen a second time.
                        mTimer.cancel();
                        changePage();
                        finish();
                    }
                }
            });
        }
    };

    /**
     * Chooses the next screen from the global login state: SMainActivity with argument 0 for a
     * logged-in user, LoginActivity otherwise.
     */
    public void changePage(){
        if(AppGlobalHelper.getInstance().isLogin()){
            SMainActivity.launch(this, 0);
        }else {
            ActivityHelper.changeActivity(this, null, LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        // The timer is cancelled here as well because leaving through the cancel button does not
        // stop it. A later tick would otherwise call changePage again after the page has finished.
        if(mTimer != null) {
            mTimer.cancel();
        }
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelLayout:
                changePage();
                finish();
                break;
        }
    }


    /**
     * Dispatches on a numeric type: 1 shows the content as a toast, 2 logs it, and 3 replaces the
     * countdown label with fixed text. Any other value does nothing.
     */
    public void functionAndroid(int type, String content){
        if(type == 1){//通过js调用android的Toast；
            ToastHelper.showToast(content);
        }else if(type == 2){//通过js调用android的Java；
            Log.i(TAG, "functionAndroid: " + content);
        }else if(type == 3){
            mCancelView.setText("android方法被js调用");
        }

    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Uses high-accuracy mode with a 30-second interval. Updates keep arriving in
     * onLocationChanged until onDestroy stops the client.
     */
    public void initLocation(){
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(30 * 1000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Static, so it lasts across instances of this activity within the process. updateLiveness is
     * therefore sent only once per process, on the first successful fix.
     */
    static boolean isFirstLaunch = true;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results and failed fixes are ignored, which leaves the previous AppConfig values in
        // place. The district, not a full address, is what goes into sLocationAddress.
        if(aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
            AppConfig.sLat = aMapLocation.getLatitude();
            AppConfig.sLon = aMapLocation.getLongitude();
            AppConfig.sLocationCity = aMapLocation.getCity();
            AppConfig.sLocationAddress = aMapLocation.getDistrict();
            Log.i(TAG + "sampleuser", "onLocationChanged: " + AppConfig.sLat + "\n" + AppConfig.sLon);
            if(isFirstLaunch) {
                new AccountRequest().updateLiveness();
                isFirstLaunch = false;
            }
        }
    }
}
