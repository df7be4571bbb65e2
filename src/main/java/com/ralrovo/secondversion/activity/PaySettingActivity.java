/*
 * Pay-settings screen that shows the mobile number passed at launch and sends an SMS verification
 * code to it. Tapping the captcha view starts a countdown and requests the code for that stored
 * number. A server refusal or a network error ends the countdown early, so the user can ask again
 * at once.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.CountDownHelper;
import gao.ghqlibrary.helpers.TextHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class PaySettingActivity extends MyActivity implements View.OnClickListener {

    TextView mMobileLabelView;
    EditText mInputEdit;
    TextView mCaptchaView;
    String mMobile;

    /**
     * Passes the mobile number under the key "mobile", which onCreate reads before building the
     * layout.
     */
    public static void launch(String mobile, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        ActivityHelper.changeActivity(context, bundle, PaySettingActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras without a null check, so the screen must be opened with a bundle that
        // carries "mobile".
        mMobile = getIntent().getExtras().getString("mobile");
        setContentView(R.layout.activity_pay_setting);
        initHeadLayout("支付设置", "");
        mMobileLabelView = findViewById(R.id.mobileLabel);
        // The prompt embeds the number as formatted by TextHelper.getWrapperPhone rather than the
        // raw value.
        mMobileLabelView.setText("请输入手机号" + TextHelper.getWrapperPhone(mMobile) + "收到的短信验证码");
        mInputEdit = findViewById(R.id.input);
        mCaptchaView = findViewById(R.id.captcha);
        // 60000 ms total with 1000 ms ticks gives 60 ticks. The helper drives the captcha view's
        // text between the two given color resources.
        mCountDownHelper = new CountDownHelper(this, 60000L, 1000L, mCaptchaView, R.color.red, gao.ghqlibrary.R.color.text_gray_light);
        mCaptchaView.setOnClickListener(this);
    }

    /**
     * Declared after onCreate but assigned there, so onClick relies on onCreate having run first.
     */
    CountDownHelper mCountDownHelper;
    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.captcha:
                // As on the log-in screen, the countdown starts before the reply and a failure ends it.
                mCountDownHelper.start();
                // The code is sent to the number from the launch bundle, not to anything typed
                // into mInputEdit.
                mAccountRequest.sendVerifyCode(mMobile, new IGsonResponse<BaseData>() {
                    @Override
                    public void onSuccess(BaseData model, ArrayList<BaseData> modelList, String responseString) {
                        if (model.isSuccess()) {
                            ToastHelper.showToast("短信验证码已发送，请注意查收...");
                        } else {
                            ToastHelper.showToast(model.getMessage());
                            mCountDownHelper.onFinish();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                        mCountDownHelper.onFinish();
                    }
                });
                break;
        }
    }

}
