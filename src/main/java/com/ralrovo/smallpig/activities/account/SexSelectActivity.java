/*
 * Lets the user pick a gender and saves it. mSex starts from the cached user's gender when
 * sUserWrapper is set, taps on the two images change it through selectSex, initSex redraws which
 * image looks pressed, and next sends the value with updateUser.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.data.UserWrapper;

import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class SexSelectActivity extends BaseInfoActivity {
    ImageView mManImage;
    ImageView mWomanImage;
    /**
     * 0 selects the woman image and 1 the man image; it stays 0, showing the woman image pressed,
     * when no cached user exists.
     */
    int mSex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_select);
        findBaseWidget();
        mManImage = (ImageView) findViewById(R.id.man);
        mManImage.setOnClickListener(this);
        mWomanImage = (ImageView) findViewById(R.id.woman);
        mWomanImage.setOnClickListener(this);
        if (sUserWrapper != null) {
            mSex = sUserWrapper.getData().getGender();
        }
        initSex();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.man:
                selectSex(1);
                break;

            case R.id.woman:
                selectSex(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void cancel(Class className) {
        // The argument is ignored; this screen always cancels with BirthdayActivity.
        super.cancel(BirthdayActivity.class);
    }

    @Override
    public void next() {
        super.next();
        // Adds gender to the inherited map instead of a new one, so entries already in mHashMap
        // are sent along with it.
        mHashMap.put("gender", mSex);
        mAccountRequest.updateUser(mHashMap, new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> modelArr, String originData) {
                requestSuccess(model);
            }

            @Override
            public void onError(String errorMessage) {
                requestError();
            }
        });
    }

    /**
     * 初始化用户性别状态
     */
    public void initSex() {
        // Any value other than 0 is drawn as the man selection.
        if (mSex == 0) {
            mWomanImage.setImageResource(R.drawable.bg_woman_press);
            mManImage.setImageResource(R.drawable.bg_man);
        } else {
            mWomanImage.setImageResource(R.drawable.bg_woman);
            mManImage.setImageResource(R.drawable.bg_man_press);
        }
    }

    /**
     * 选择用户性别
     *
     * @param sex 0--女性，1--男性
     */
    public void selectSex(int sex) {
        this.mSex = sex;
        initSex();
    }
}
