/*
 * Collects a review made of two star ratings and a text, and returns them to the calling activity
 * as a result. Both the submit view and the header menu action lead to finishThis. finishThis
 * checks the text and then finishes with RESULT_OK; if a check fails, the screen stays open and
 * shows a toast.
 */
package com.ralrovo.secondversion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;

import gao.ghqlibrary.helpers.ToastHelper;

/**
 * Hosts that fragment as its only content.
 */
public class CommentEditActivity extends MyActivity implements View.OnClickListener {

    RatingBar mSkillRating;
    RatingBar mAttitudeRating;

    TextView mSubmitView;

    EditText mEditText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        initHeadLayout("评价","提交");

        mSkillRating=findViewById(R.id.skillRating);
        mAttitudeRating=findViewById(R.id.attitudeRating);

        mSubmitView=findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);


        mEditText=findViewById(R.id.edit);


        // The ratings are read only in finishThis; these listeners take no action when a rating
        // changes.
        mSkillRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });

        mAttitudeRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.submit:
                clickMenu();
                break;
        }
    }

    @Override
    public void clickMenu() {
        super.clickMenu();
        finishThis();
    }

    public void finishThis()
    {
        String text=mEditText.getText().toString();
        // Ratings are cast to whole numbers, so a 3.5 star rating is returned as 3.
        int skillRating= (int) mSkillRating.getRating();
        int attitudeRating= (int) mAttitudeRating.getRating();

        // Text over 500 characters is rejected here. Empty text passes this check and gets the
        // separate prompt below.
        if (!TextUtils.isEmpty(text)&&text.length()>500)
        {
            ToastHelper.showToast("输入内容不能超过500字...");
            return;
        }

        if (!TextUtils.isEmpty(text))
        {
            // The result carries the text and both ratings under the keys text, skillRating and
            // attitudeRating.
            Intent intent=new Intent();
            intent.putExtra("text",text);
            intent.putExtra("skillRating",skillRating);
            intent.putExtra("attitudeRating",attitudeRating);
            setResult(RESULT_OK,intent);
            finish();
        }
        else
        {
            ToastHelper.showToast("提交内容不能为空...");
        }
    }
}
