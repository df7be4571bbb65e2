/*
 * Displays the signed-in user's profile. Views are bound once in onCreate, and every onResume
 * reloads the user through AccountRequest.getUser and writes name, avatar, domain, origin, age,
 * haunt, level, likes, signature, skills and tags into them. The skill and tag lists belong to
 * this activity; the refresh refills them in place and notifies their adapters. The edit links
 * open UserInfoActivity, SkillActivity or TagActivity, and because loading happens in onResume,
 * changes made there appear when the user comes back.
 */
package com.ralrovo.smallpig.activities.user;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.SkillActivity;
import com.ralrovo.smallpig.activities.account.TagActivity;
import com.ralrovo.smallpig.adapter.UserSkillAdapter;
import com.ralrovo.smallpig.adapter.UserTagAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.Calendar;

public class UserDetailActivity extends MyActivity implements View.OnClickListener{

    ImageView mBackImage;
    TextView mSaveView;
    TextView mNameView;
    SimpleDraweeView mHeadImage;
    TextView mDomainView;
    TextView mBeFromView;
    TextView mAgeView;
    TextView mHauntView;
    TextView mEditView;
    TextView mLevelView;
    TextView mLikedView;
    TextView mSkillEditView;
    TextView mTagEditView;
    TextView mSignatureView;
    RecyclerView mSkillRecycler;
    RecyclerView mTagRecycler;

    AccountRequest mAccountRequest = new AccountRequest();
    /**
     * mSkillsList and mTagsList are created with the activity, so the adapters can be given
     * non-null lists in onCreate before any data arrives.
     */
    ArrayList<SkillItem> mSkillsList = new ArrayList<>();
    ArrayList<SkillItem> mTagsList = new ArrayList<>();

    UserSkillAdapter mUserSkillAdapter;
    UserTagAdapter mUserTagAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        mBackImage = (ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mSaveView = (TextView)findViewById(R.id.save);
        mSaveView.setOnClickListener(this);
        mNameView = (TextView)findViewById(R.id.name);
        mHeadImage = (SimpleDraweeView)findViewById(R.id.headImage);
        mDomainView = (TextView)findViewById(R.id.domain);
        mBeFromView = (TextView)findViewById(R.id.beFrom);
        mAgeView = (TextView)findViewById(R.id.age);
        mHauntView = (TextView)findViewById(R.id.haunt);
        mEditView = (TextView)findViewById(R.id.edit);
        mEditView.setOnClickListener(this);
        mLevelView = (TextView)findViewById(R.id.label_level_1);
        mLikedView = (TextView)findViewById(R.id.label_level_2);
        mSignatureView = (TextView)findViewById(R.id.signature);
        mSkillRecycler = (RecyclerView)findViewById(R.id.skillRecycler);
        // mSkillsList is passed here and later cleared and refilled in place by refreshUser,
        // followed by notifyDataSetChanged. The tag list below follows the same pattern.
        mUserSkillAdapter = new UserSkillAdapter(this,mSkillsList);
        mSkillRecycler.setLayoutManager(new LinearLayoutManager(this));
        mSkillRecycler.setAdapter(mUserSkillAdapter);
        mTagRecycler = (RecyclerView)findViewById(R.id.tagRecycler);
        mUserTagAdapter = new UserTagAdapter(mTagsList,this);
        mTagRecycler.setLayoutManager(new LinearLayoutManager(this));
        mTagRecycler.setAdapter(mUserTagAdapter);
        mSkillEditView = (TextView)findViewById(R.id.skillEdit);
        mSkillEditView.setOnClickListener(this);
        mTagEditView = (TextView)findViewById(R.id.tagEdit);
        mTagEditView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate fetches the profile on first display and again
        // after returning from any edit screen.
        refreshUser();
    }

    public void refreshUser(){
        mAccountRequest.getUser(new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> list, String original) {
                // When isSuccess is false, the server message is shown as a toast and the views
                // are left unchanged. Network errors reach onError, which shows nothing.
                if (model.isSuccess()){
                    User user = model.getData();
                    mNameView.setText(user.getNickName());
                    // The avatar is loaded only when a URL is present, so an empty value keeps
                    // whatever image the view already shows.
                    if (!TextUtils.isEmpty(user.getAvatar())){
                        Uri uri = Uri.parse(user.getAvatar());
                        mHeadImage.setImageURI(uri);
                    }
                    mDomainView.setText(user.getDomain() + "   |   " + user.getExperience());
                    mBeFromView.setText(user.getBeFrom() + "   |   " + user.getJob());
                    // Age is the current calendar year minus the first four characters of the
                    // birthday, parsed as a year; month and day are not used. A missing birthday
                    // shows 0 before the zodiac.
                    if (!TextUtils.isEmpty(user.getBirthday())){
                        String birthday = user.getBirthday().substring(0,4);
                        int year = Integer.parseInt(birthday);
                        Calendar calendar = Calendar.getInstance();
                        int current_year = calendar.get(Calendar.YEAR);
                        mAgeView.setText((current_year - year) + "岁   |   " + user.getZodiac());
                    }else {
                        mAgeView.setText("0岁   |   " + user.getZodiac());
                    }
                    mHauntView.setText(user.getHaunt());
                    // Prefixing with an empty string turns the level into text before it is set.
                    mLevelView.setText(""+user.getLevel());
                    mLikedView.setText(user.getPraiseNum());
                    // The signature is written only when it is non-empty, so otherwise the view
                    // keeps its existing text.
                    if (!TextUtils.isEmpty(user.getSignature())){
                        mSignatureView.setText(user.getSignature());
                    }
                    // Skills and tags are replaced only when ListHelper.isValidList accepts the
                    // new list; otherwise the items shown before stay in place.
                    if (ListHelper.isValidList(user.getSkills())){
                        mSkillsList.clear();
                        mSkillsList.addAll(user.getSkills());
                        mUserSkillAdapter.notifyDataSetChanged();
                    }
                    if (ListHelper.isValidList(user.getTags())){
                        mTagsList.clear();
                        mTagsList.addAll(user.getTags());
                        mUserTagAdapter.notifyDataSetChanged();
                    }
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edit:
                // Opens UserInfoActivity with no extras. Its edits reach this screen through the
                // onResume refresh.
                ActivityHelper.changeActivity(this,null,UserInfoActivity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                ToastHelper.showToast("save");
                break;
            case R.id.skillEdit:
                clickSkill();
                break;
            case R.id.tagEdit:
                clickTag();
                break;
        }
    }

    /**
     * Puts KEY_FROM_USER_CENTER = true into the bundle passed to SkillActivity. clickTag sends the
     * same flag to TagActivity, so both editors receive identical extras.
     */
    public void clickSkill(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_FROM_USER_CENTER",true);
        ActivityHelper.changeActivity(this,bundle,SkillActivity.class);
    }

    public void clickTag(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_FROM_USER_CENTER",true);
        ActivityHelper.changeActivity(this,bundle,TagActivity.class);
    }
}
