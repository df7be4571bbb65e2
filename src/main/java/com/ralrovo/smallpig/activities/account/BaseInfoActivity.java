/*
 * Shared base for the profile-setup step screens: it wires the back, cancel, next and save
 * buttons, owns the upload progress dialog and sends each server reply to one handler. A subclass
 * calls setContentView, then findBaseWidget, overrides next to send its update, and passes the
 * callback to requestSuccess or requestError. Static fields keep state across step screens.
 */
package com.ralrovo.smallpig.activities.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.SkillWrapper;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.ForestRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;

import java.util.HashMap;

public class BaseInfoActivity extends MyActivity implements View.OnClickListener {
    ImageView mBackImage;
    TextView mCancelView, mNextView, mSaveView;
    AccountRequest mAccountRequest = new AccountRequest();
    ForestRequest mForestRequest = new ForestRequest();
    HashMap<String, Object> mHashMap = new HashMap<>();
    ProgressDialog mProgressDialog;

    /**
     * Static, so every step screen sees the same values; -1 in the date fields means no birthday
     * has been stored yet.
     */
    public static UserWrapper sUserWrapper = null;
    public static int sYear = -1, sMonth = -1, sDay = -1;
    public static SkillWrapper sSkillWrapper = null;
    public static SkillWrapper sTagWrapper = null;
    public static SkillWrapper sHobbyWrapper = null;

    public static final String KEY_FROM_USER_CENTER = "KEY_FROM_USER_CENTER";
    public boolean mIsFromUserCenter = false;

    /**
     * Drops the cached user and list replies so the hobby screen fetches again; the stored date is
     * kept.
     */
    public static void clearUserInfo() {
        sUserWrapper = null;
        sSkillWrapper = null;
        sTagWrapper = null;
        sHobbyWrapper = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressDialog = DialogHelper.showProgressDialog(this, "正在上传您的资料，请稍后...");
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout; showSaveBtn
     * may then swap next for save.
     */
    public void findBaseWidget() {
        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);

        mCancelView = (TextView) findViewById(R.id.cancel);
        mCancelView.setVisibility(View.GONE);
        mCancelView.setOnClickListener(this);

        mNextView = (TextView) findViewById(R.id.next);
        mNextView.setOnClickListener(this);

        mSaveView = (TextView) findViewById(R.id.save);
        mSaveView.setOnClickListener(this);

        showSaveBtn();
    }

    public void showSaveBtn() {
        try {
            // With no extras getExtras returns null and the call throws; the empty catch leaves
            // mIsFromUserCenter false.
            mIsFromUserCenter = getIntent().getExtras().getBoolean("KEY_FROM_USER_CENTER");
        } catch (Exception e) {
        }
        if (mIsFromUserCenter) {
            mCancelView.setVisibility(View.INVISIBLE);
            mNextView.setVisibility(View.INVISIBLE);
            mSaveView.setVisibility(View.VISIBLE);
        }
    }

    public static void setDate(int year, int month, int day) {
        sYear = year;
        sMonth = month;
        sDay = day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                cancel(null);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.next:
                next();
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    public void save() {
        next();
    }

    public void next() {
        mProgressDialog.show();
    }

    /**
     * A null class does nothing here; subclasses override this with their own target, so
     * cancel(null) in requestSuccess still opens the following step.
     */
    public void cancel(Class className) {
        if (className != null) {
            ActivityHelper.changeActivity(this, null, className);
        }
    }

    /**
     * Only a reply marked successful is cached; then a screen opened from the user center closes,
     * while the setup flow moves on through cancel. A failed reply shows the server message.
     */
    public void requestSuccess(UserWrapper t) {
        mProgressDialog.dismiss();

        if (t.isSuccess()) {
            sUserWrapper = t;
            if (mIsFromUserCenter) {
                finish();
            } else {
                cancel(null);
            }
        } else {
            ToastHelper.showToast(t.getMessage());
        }
    }

    public void requestError() {
        mProgressDialog.dismiss();
        ToastHelper.showToast("网络异常，请稍后重试...");
    }
}
