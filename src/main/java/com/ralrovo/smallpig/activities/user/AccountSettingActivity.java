/*
 * Lets the user replace the account's phone number with a newly verified one. Tapping the
 * countdown view validates the typed number, starts a 60-second timer and asks the server to text
 * a code. The header menu action validates the number and the code, checks the code with the
 * server, and requests the phone change only after that check succeeds. One AccountRequest carries
 * both chains, and the countdown is ended whenever the send fails. The progress dialog is shown
 * before the check and dismissed on every path that ends the chain.
 */
package com.ralrovo.smallpig.activities.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.CountDownHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.InputCheckHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class AccountSettingActivity extends MyActivity implements View.OnClickListener {

    EditText mPhoneEdit;
    EditText mCaptchaEdit;
    TextView mCountDownView;
    CountDownHelper mCountDownHelper;
    ProgressDialog mProgressDialog;
    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);

        initHeadLayout("修改手机号", "修改");
        mPhoneEdit = (EditText) findViewById(R.id.editPhone);
        mCaptchaEdit = (EditText) findViewById(R.id.editCaptcha);
        mCountDownView = (TextView)findViewById(R.id.countDown);
        // The helper counts 60 * 1000 = 60,000 ms in 1,000 ms steps, so the view ticks 60 times.
        mCountDownHelper = new CountDownHelper(this, 60 * 1000L, 1000L, mCountDownView,
                R.color.white, R.color.text_gray_light);

        // Only the countdown view gets this listener, so onClick's single case is the one path to
        // getCaptcha.
        mCountDownView.setOnClickListener(this);

        // Kept in a field so clickMenu can show it and each request callback can dismiss it.
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在修改手机号，请稍后...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countDown :
                getCaptcha();
                break;
        }
    }

    /**
     * An invalid number makes this return with no request and no countdown. The timer starts
     * before the send; when the server refuses or the network fails, onFinish ends it early so the
     * user can ask for a code again at once.
     */
    public void getCaptcha() {
        String phoneNum = mPhoneEdit.getText().toString();
        if (InputCheckHelper.isRightPhoneInput(phoneNum)) {
            mCountDownHelper.start();
            mAccountRequest.sendVerifyCode(phoneNum, new IGsonResponse<BaseData>() {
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
        }
    }

    @Override
    public void clickMenu() {
        super.clickMenu();
        // phone is final because the nested changePhone callback still needs it after the code
        // check completes.
        final String phone = mPhoneEdit.getText().toString();
        String code = mCaptchaEdit.getText().toString();

        // If either field fails its check, nothing is sent and the dialog stays hidden.
        if (InputCheckHelper.isRightPhoneInput(phone)
                && InputCheckHelper.isRightVerifyCodeInput(code)) {
            mProgressDialog.show();
            //验证验证码
            mAccountRequest.checkVerifyCode(phone, code, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData model, ArrayList<BaseData> modelList, String responseString) {
                    if (model.isSuccess()) {
                        //修改手机号
                        mAccountRequest.changePhone(phone, new IGsonResponse<BaseData>() {
                            @Override
                            public void onSuccess(BaseData model, ArrayList<BaseData> modelList, String responseString) {
                                if (model.isSuccess()) {
                                    // The screen closes only on a successful change; a server
                                    // refusal keeps the typed number on screen.
                                    finish();
                                } else {
                                    ToastHelper.showToast(model.getMessage());
                                }
                                // finish() does not end this method, so the dialog is dismissed on
                                // success as well as on refusal.
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                ToastHelper.showToast("网络异常，请稍后重试...");
                                mProgressDialog.dismiss();
                            }
                        });
                    } else {
                        ToastHelper.showToast(model.getMessage());
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                    mProgressDialog.dismiss();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops a countdown that is still running when the screen is destroyed.
        if (mCountDownHelper != null) {
            mCountDownHelper.cancel();
        }
    }
}
