/*
 * Shows a settings screen with a back arrow, a menu list and a logout button. Logout asks for
 * confirmation, then signs out of the instant-messaging session through AccountRequest. Only after
 * that sign-out succeeds does it wipe the locally held user state and switch to the login screen.
 */
package com.ralrovo.smallpig.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.BaseInfoActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.adapter.MineMenuAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;

public class SettingActivity extends MyActivity implements View.OnClickListener{

    ImageView mBackImage;
    RecyclerView mMenuRecycler;
    MineMenuAdapter mMenuAdapter;
    TextView mLogoutView;
    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mBackImage = (ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        // menu
        mMenuRecycler = (RecyclerView)findViewById(R.id.recyclerView);
        // The menu entries come from MineMenuAdapter's static list builder, called with the
        // argument 2.
        mMenuAdapter = new MineMenuAdapter(this,MineMenuAdapter.getMineMenuList(2));
        mMenuRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMenuRecycler.setAdapter(mMenuAdapter);
        // logout
        mLogoutView = (TextView)findViewById(R.id.logout);
        mLogoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back and logout views register this listener, so any other id falls through
        // with no effect.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.logout:
                logout();
                break;
        }

    }

    /**
     * Opening the confirmation dialog changes nothing. Local state changes only inside the success
     * callback, so pressing No leaves the user signed in, and an IM logout error does the same but
     * also shows a toast.
     */
    public void logout(){
        DialogHelper.showDialog(this, "是否确定退出？", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAccountRequest.logoutOpenIM(new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // The shared IM kit reference, the global base info and BaseInfoActivity's
                        // stored info are all reset before LoginActivity starts. finish() then
                        // removes this screen from the back stack, so Back cannot return to it.
                        MyApp.sYWIMKit = null;
                        AppGlobalHelper.getInstance().clearUserBaseInfo();
                        BaseInfoActivity.clearUserInfo();
                        ActivityHelper.changeActivity(SettingActivity.this,null, LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastHelper.showToast("退出登录失败，无法和服务器建立联系...");
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
            }
        }, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }
}
