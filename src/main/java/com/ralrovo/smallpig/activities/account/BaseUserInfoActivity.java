/*
 * Reuses the user-info screen as a setup step: the head list is hidden and a next button is shown
 * that opens the tag selection screen.
 */
package com.ralrovo.smallpig.activities.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.user.UserInfoActivity;

import gao.ghqlibrary.helpers.ActivityHelper;

public class BaseUserInfoActivity extends UserInfoActivity {
    TextView mNextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeadRecycler.setVisibility(View.GONE);

        mNextView = (TextView) findViewById(R.id.next);
        mNextView.setVisibility(View.VISIBLE);
        mNextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own views first; only the next id is added here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.next:
                ActivityHelper.changeActivity(this, null, TagActivity.class);
                break;
            default:
                break;
        }
    }
}
