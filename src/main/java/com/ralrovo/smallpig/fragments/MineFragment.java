/*
 * Shows the signed-in user's profile screen: a header with name, level, praise count, avatar,
 * signature and profile-completion bar, a vertical menu list and a three-per-row grid of count
 * tabs. onCreate builds the lists, adapters and progress dialog, onViewCreated binds the views,
 * and refreshUser then fills them from AccountRequest when AppGlobalHelper reports a login, or
 * switches to the logged-out header otherwise. Clicks start other activities; pages that need a
 * login send a logged-out user to LoginActivity with a request code, and onActivityResult uses
 * that code to resume the intended page or reload the user.
 */
package com.ralrovo.smallpig.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.user.ReservationActivity;
import com.ralrovo.smallpig.activities.user.SettingActivity;
import com.ralrovo.smallpig.activities.user.UserDetailActivity;
import com.ralrovo.smallpig.adapter.MineMenuAdapter;
import com.ralrovo.smallpig.adapter.MineTabAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.data.extra.MineTab;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class MineFragment extends MyFragment implements View.OnClickListener{
    /**
     * Request codes for activities started for a result; onActivityResult dispatches on them, and
     * REQUEST_SETTING is also handed to LoginActivity so settings can be opened once login
     * finishes.
     */
    public static final int REQUEST_HEAD_PHOTO = 1;

    public static final int REQUEST_SETTING = 2;

    public static final int REQUEST_DETAIL = 3;

    public static final int REQUEST_RESERVATION = 4;

    public static final int REQUEST_DYNAMIC = 5;

    public static final int REQUEST_MESSAGE = 6;

    public static final int REQUEST_FOLLOW = 7;

    public static final int REQUEST_WRITE_INFO = 8;

    /**
     * Shown at the start of each logged-in refresh and dismissed in both response callbacks.
     */
    ProgressDialog mProgressDialog;

    AccountRequest mAccountRequest = new AccountRequest();

    ImageView mSettingImage;

    ImageView mUnLoginImage;

    RecyclerView mMenuRecycler;

    RelativeLayout mLoginHeadLayout;

    TextView mNameView;

    TextView mLevelView;

    LinearLayout mLevelLayout;

    TextView mPraiseView;

    LinearLayout mUnLoginHeadLayout;

    SimpleDraweeView mHeadImage;

    ImageView mDetailImage;

    TextView mSignatureView;

    TextView mInfoPercentView;

    TextView mGoWriteInfoView;

    ProgressBar mProgressBar;

    RecyclerView mTabRecycler;

    /**
     * refreshUser reads tabs by index: 0 takes feed counts, 1 followed counts and 2 message
     * counts, so the list needs at least three entries.
     */
    ArrayList<MineTab> mTabList = new ArrayList<>();

    MineTabAdapter mTabAdapter;

    ArrayList<MineMenu> mMenuList = new ArrayList<>();

    MineMenuAdapter mMenuAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuList = MineMenuAdapter.getMineMenuList(1);
        mMenuAdapter = new MineMenuAdapter(getActivity(),mMenuList);
        mTabList = MineTabAdapter.getMineTabList();
        mTabAdapter = new MineTabAdapter(getActivity(),mTabList,this);
        mProgressDialog = DialogHelper.showProgressDialog(getActivity(),"正在刷新数据，请稍后...");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine,null);
    }

    /**
     * Binds views and click listeners, then loads the user; refreshUser writes into these views,
     * so it must run after every lookup here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSettingImage = (ImageView) view.findViewById(R.id.setting);
        mSettingImage.setOnClickListener(this);
        mUnLoginImage = (ImageView) view.findViewById(R.id.unLoginImage);
        mUnLoginImage.setOnClickListener(this);
        mMenuRecycler = (RecyclerView) view.findViewById(R.id.menuRecycler);
        mMenuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMenuRecycler.setAdapter(mMenuAdapter);
        mLoginHeadLayout = (RelativeLayout) view.findViewById(R.id.loginHeadLayout);
        mNameView = (TextView) view.findViewById(R.id.name);
        mLevelView = (TextView) view.findViewById(R.id.label_level_1);
        mPraiseView = (TextView) view.findViewById(R.id.label_level_2);
        mUnLoginHeadLayout = (LinearLayout) view.findViewById(R.id.unLoginImageLayout);
        mHeadImage = (SimpleDraweeView) view.findViewById(R.id.headImagePhoto);
        mDetailImage = (ImageView) view.findViewById(R.id.detail);
        mDetailImage.setOnClickListener(this);
        mSignatureView = (TextView) view.findViewById(R.id.signText);
        mInfoPercentView = (TextView) view.findViewById(R.id.infoPerfect);
        mGoWriteInfoView = (TextView) view.findViewById(R.id.goWriteInfo);
        mGoWriteInfoView.setOnClickListener(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mTabRecycler = (RecyclerView) view.findViewById(R.id.tabRecycler);
        mTabRecycler.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mTabRecycler.setAdapter(mTabAdapter);
        mLevelLayout = (LinearLayout) view.findViewById(R.id.levelLayout);
        mLevelLayout.setOnClickListener(this);
        refreshUser();
    }

    /**
     * When a show/hide transaction makes this fragment visible again, the user is reloaded, so
     * login state and counts changed on other screens show up without rebuilding the view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            refreshUser();
    }

    /**
     * After each call exactly one of the logged-in and logged-out header layouts is visible.
     */
    public void showLoginHeadLayout(boolean isShow){
        if (isShow){
            mLoginHeadLayout.setVisibility(View.VISIBLE);
            mUnLoginHeadLayout.setVisibility(View.GONE);
        }else {
            mLoginHeadLayout.setVisibility(View.GONE);
            mUnLoginHeadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logged in: fetches the user and fills header and tabs. Logged out: only swaps to the
     * logged-out header, leaving any earlier text in the hidden views as it was.
     */
    public void refreshUser() {
        if (AppGlobalHelper.getInstance().isLogin()){
            mProgressDialog.show();
            mAccountRequest.getUser(new IGsonResponse<UserWrapper>() {
                @Override
                public void onSuccess(UserWrapper model, ArrayList<UserWrapper> responseList, String originResponse) {
                    mProgressDialog.dismiss();
                    showLoginHeadLayout(true);
                    User user = model.getData();
                    mNameView.setText(user.getNickName());
                    // Concatenation turns the level into a String, so setText shows it as text
                    // instead of taking the resource-id overload an int would select.
                    mLevelView.setText(user.getLevel()+"");
                    mPraiseView.setText(user.getPraiseNum());
                    // Avatar and signature are replaced only when non-empty; an empty value keeps
                    // whatever the views already showed.
                    if (!TextUtils.isEmpty(user.getAvatar()))
                        mHeadImage.setImageURI(Uri.parse(user.getAvatar()));
                    if (!TextUtils.isEmpty(user.getSignature()))
                        mSignatureView.setText(user.getSignature());
                    // One percentage drives both label and bar, e.g. 60 gives a label ending in
                    // 60% and a bar set to 60 of its maximum.
                    mInfoPercentView.setText("档案完善度"+user.getInfoPercent()+"%");
                    mProgressBar.setProgress(user.getInfoPercent());
                    // Each tab's tip comes from the new-item count and its total from the overall
                    // count; the adapter is notified once after all three tabs are set.
                    mTabList.get(0).setTip(user.getNewFeedNum());
                    mTabList.get(0).setTotal(user.getFeedNum());
                    mTabList.get(1).setTip(user.getNewFollowedNum());
                    mTabList.get(1).setTotal(user.getFollowedNum());
                    mTabList.get(2).setTip(user.getNewMessageNum());
                    mTabList.get(2).setTotal(user.getMessageNum());
                    mTabAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errorMessage) {
                    mProgressDialog.dismiss();
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }else {
            showLoginHeadLayout(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                changePage(null,SettingActivity.class,REQUEST_SETTING);
                break;
            case R.id.detail:
                ActivityHelper.changeActivityForResult(this,null, UserDetailActivity.class,REQUEST_DETAIL);
                break;
            case R.id.goWriteInfo:
                ActivityHelper.changeActivityForResult(this,null, UserDetailActivity.class,REQUEST_WRITE_INFO);
                break;
            case R.id.unLoginImage:
                ActivityHelper.changeActivityForResult(this, null, LoginActivity.class, REQUEST_HEAD_PHOTO);
                break;
        }
    }

    /**
     * Logged in: opens the page directly with no result expected. Logged out: opens LoginActivity
     * for a result with code, and onActivityResult maps that code back to the wanted page.
     */
    public void changePage(Bundle bundle,Class className,int code){
        if (AppGlobalHelper.getInstance().isLogin()){
            ActivityHelper.changeActivity(getActivity(),bundle,className);
        }else {
            ActivityHelper.changeActivityForResult(this, bundle, LoginActivity.class, code);
        }
    }

    /**
     * Finishes a page request made before login; it refreshes the header and opens the page only
     * if isLogin is now true, so backing out of login opens nothing.
     */
    public void changePageMustLogin(Bundle bundle,Class className){
        if (AppGlobalHelper.getInstance().isLogin()){
            refreshUser();
            ActivityHelper.changeActivity(getActivity(),bundle,className);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEAD_PHOTO){
            refreshUser();
        }else if (requestCode == REQUEST_SETTING){
            changePageMustLogin(null,SettingActivity.class);
        }else if (requestCode == REQUEST_DETAIL || requestCode == REQUEST_WRITE_INFO){
            refreshUser();
        }else if (requestCode == REQUEST_RESERVATION){
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_CURRENT_PAGE",0);
            changePageMustLogin(bundle,ReservationActivity.class);
        }
    }
}
