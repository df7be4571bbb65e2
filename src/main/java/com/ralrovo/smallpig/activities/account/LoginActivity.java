/*
 * Signs the user in by phone number and SMS code. getCaptcha checks the number, starts a countdown
 * on the code button and asks the server to send a code; login checks both inputs and sends them.
 * A successful reply saves the user's id, nickname, code and IM password, creates the IM kit for
 * that user code and logs in to OpenIM. A first login marks the voucher as due and opens the first
 * profile step; otherwise the main screen opens. Leaving with the back key closes every activity
 * still open.
 */
package com.ralrovo.smallpig.activities.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.ContainerActivity;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.CountDownHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.InputCheckHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class LoginActivity extends MyActivity implements View.OnClickListener {
    LoginActivity mThis;
    EditText mPhoneEdit, mCaptchaEdit;
    TextView mCountDownView;
    CountDownHelper mCountDownHelper;
    TextView mLoginBtnImage;
    LinearLayout mLoginDealLayout;
    ProgressDialog mProgressDialog;

    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Kept so the anonymous callbacks can pass this activity to helpers.
        mThis = this;

        mPhoneEdit = (EditText) findViewById(R.id.editPhone);
        mCaptchaEdit = (EditText) findViewById(R.id.editCaptcha);
        mCountDownView = (TextView) findViewById(R.id.countDown);
        // Runs 60 000 ms in 1000 ms ticks, so the label counts down 60 steps; the two color
        // resources are handed to the helper with the view.
        mCountDownHelper =
                new CountDownHelper(mThis, 60 * 1000, 1000, mCountDownView, R.color.white, R.color.text_gray_light);

        mCountDownView.setOnClickListener(this);

        mLoginBtnImage = (TextView) findViewById(R.id.loginBtn);
        mLoginBtnImage.setOnClickListener(this);

        // Built once here and shown only while a login request runs.
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在登陆，请稍后...");
        mLoginDealLayout = (LinearLayout) findViewById(R.id.loginDescriptionLayout);
        mLoginDealLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                login();
                break;
            case R.id.countDown:
                getCaptcha();
                break;
            case R.id.loginDescriptionLayout:
                ContainerActivity.launchThis(this, "小猪约使用协议", "", "AGREEMENT");
                break;
            default:
                break;
        }
    }

    public void login() {
        final String phone = mPhoneEdit.getText().toString();
        String captcha = mCaptchaEdit.getText().toString();

        // If either input fails its check, no request is sent.
        if (InputCheckHelper.isRightPhoneInput(phone) && InputCheckHelper.isRightVerifyCodeInput(captcha)) {
            mProgressDialog.show();
            mAccountRequest.login(phone, captcha, new IGsonResponse<UserWrapper>() {
                @Override
                public void onSuccess(UserWrapper t, ArrayList<UserWrapper> arrayList, String response) {
                    mProgressDialog.dismiss();
                    if (t.isSuccess()) {
                        AppGlobalHelper.getInstance().saveUserBaseInfo(t.getData().getId(),
                                t.getData().getNickName(), t.getData().getCode(), t.getData().getImPasswd());

                        // Reads the user code saved just above, so saveUserBaseInfo must come
                        // first; loginOpenIM then uses this kit.
                        MyApp.sYWIMKit = (YWIMKit) YWAPI.getIMKitInstance(AppGlobalHelper.getInstance().getUserCode(), "YOUR_OPENIM_APP_KEY");
                        mAccountRequest.loginOpenIM();

                        // isNeedShowVoucher is read later by HobbyActivity, which then sends the
                        // first-login flag.
                        if (t.getData().isFirstLogin()) {
                            SMainActivity.isNeedShowVoucher = true;
                            ActivityHelper.changeActivity(mThis, null, BaseUserInfoActivity.class);
                        } else {
                            SMainActivity.launch(LoginActivity.this, 0);
                        }
                        // Finishes in both branches, so back from the next screen does not return
                        // to login.
                        finish();
                    } else {
                        ToastHelper.showToast(t.getMessage());
                    }
                }

                @Override
                public void onError(String message) {
                    mProgressDialog.dismiss();
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }
    }

    public void getCaptcha() {
        String phoneNumber = mPhoneEdit.getText().toString();

        if (InputCheckHelper.isRightPhoneInput(phoneNumber)) {
            // The countdown starts before the reply; a failed send or a network error ends it
            // early through onFinish.
            mCountDownHelper.start();
            mAccountRequest.sendVerifyCode(phoneNumber, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData t, ArrayList<BaseData> arrayList, String response) {
                    if (t.isSuccess()) {
                        ToastHelper.showToast("短信验证码已发送，请注意查收...");
                    } else {
                        ToastHelper.showToast(t.getMessage());
                        mCountDownHelper.onFinish();
                    }
                }

                @Override
                public void onError(String message) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                    mCountDownHelper.onFinish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so it does not keep updating the view of a destroyed activity.
        if (mCountDownHelper != null) {
            mCountDownHelper.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes each activity in the shared ActivityHelper list that is not already finishing,
        // so back on the login screen leaves the app.
        for (Activity a : ActivityHelper.sActivities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }
}
