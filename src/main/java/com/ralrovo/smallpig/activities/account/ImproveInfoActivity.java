/*
 * Offers a choice between filling in the profile, which opens the sex selection step, and going
 * straight to the main screen. The back key does nothing, so one of the two buttons must be used.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;

import gao.ghqlibrary.helpers.ActivityHelper;

public class ImproveInfoActivity extends MyActivity implements View.OnClickListener {
    ImageView mImproveImage, mGoHomeImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_improve_info);

        mImproveImage = (ImageView) findViewById(R.id.improve);
        mGoHomeImage = (ImageView) findViewById(R.id.goHome);

        mImproveImage.setOnClickListener(this);
        mGoHomeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.improve:
                ActivityHelper.changeActivity(this, null, SexSelectActivity.class);
                break;
            case R.id.goHome:
                ActivityHelper.changeActivity(this, null, SMainActivity.class);
                // Only the go-home path closes this screen; after improve it stays below the setup
                // steps.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
      //不做处理，屏蔽返回键
    }
}
