/*
 * Offers ways to find friends. The contacts icon opens ContactListActivity once the read-contacts
 * permission is held. The WeChat and Weibo icons start shares, and the QQ icon only shows a 敬请期待
 * toast. Below the icons, a list shows users recommended by hobby, loaded once from AccountRequest
 * when the screen is created. Request code 100 ties the permission check in onClick to
 * onRequestPermissionsResult, which opens the contact list when permission is granted and shows a
 * toast when it is denied.
 */
package com.ralrovo.secondversion.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrovo.secondversion.adapter.ContactsRecommendAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.CommendByHobbyWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.wxapi.WeBoShareActivity;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.PermissionHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

/**
 * Extends WeBoShareActivity, which supplies the sendMultiMessage call used for the Weibo icon.
 */
public class ContactsActivity extends WeBoShareActivity implements View.OnClickListener {

    ImageView mContactImage;
    ImageView mWechatImage;
    ImageView mQQImage;
    ImageView mWeboImage;

    RecyclerView mRecyclerView;

    ContactsRecommendAdapter mRecommendAdapter;

    AccountRequest mAccountRequest=new AccountRequest();

    public static void launch(Context context)
    {
        ActivityHelper.changeActivity(context,null,ContactsActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initHeadLayout("通讯录","");

        mContactImage=findViewById(R.id.contact);
        mWechatImage=findViewById(R.id.wechat);
        mQQImage=findViewById(R.id.qq);
        mWeboImage=findViewById(R.id.webo);

        mContactImage.setOnClickListener(this);
        mWechatImage.setOnClickListener(this);
        mQQImage.setOnClickListener(this);
        mWeboImage.setOnClickListener(this);

        mRecyclerView=findViewById(R.id.contactRecycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        refresh();

    }

    public void refresh()
    {
        // Each successful response builds a new adapter from the returned data. A failed response
        // shows the server message, and a network error shows a fixed toast.
        mAccountRequest.getCommendByHobby(new IGsonResponse<CommendByHobbyWrapper>() {
            @Override
            public void onSuccess(CommendByHobbyWrapper model, ArrayList<CommendByHobbyWrapper> list, String json) {
                if (model.isSuccess())
                {
                    mRecommendAdapter=new ContactsRecommendAdapter(ContactsActivity.this,model.getData());
                    mRecyclerView.setAdapter(mRecommendAdapter);
                }
                else
                {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.contact:
                // When needPermission returns false the list opens at once. Otherwise this click
                // does nothing more, and onRequestPermissionsResult, matched by code 100, opens
                // the list once permission is granted.
                boolean result= PermissionHelper.needPermission(this, Manifest.permission.READ_CONTACTS,100);
                if (!result)
                {
                    ContactListActivity.launch(this);
                }
                break;
            case R.id.wechat:
                // Passes true to the WeChat share helper.
                WeChatHelper.share(true);
                break;
            case R.id.qq:
                ToastHelper.showToast("敬请期待");

                break;
            case R.id.webo:

                // Passes true for both flags to the share method inherited from WeBoShareActivity.
                sendMultiMessage(true,true);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the one the contacts icon uses, is handled here. A denied grant shows a
        // toast instead of opening the list.
        if (requestCode==100)
        {
            if (!PermissionHelper.isGrant(grantResults)) {
                ToastHelper.showToast("通讯录权限未通过");
            } else {
                ContactListActivity.launch(this);
            }
        }
    }
}
