/*
 * Shows the signed-in user's profile page: a three-entry menu list, the avatar, name, signature,
 * profile completeness and four count badges, plus tap targets that open related screens.
 * onViewCreated binds every view, makes this fragment the click listener for the tappable ones,
 * and then calls refreshUser. onHiddenChanged calls refreshUser again each time the fragment
 * becomes visible. refreshUser fetches the user through AccountRequest and writes the result into
 * the views bound earlier, so it must not run before onViewCreated has assigned them. onClick maps
 * each view id to the screen it opens.
 */
package com.ralrovo.secondversion.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.activity.MyDemandListActivity;
import com.ralrovo.secondversion.activity.MySkillActivity;
import com.ralrovo.secondversion.activity.MyWalletActivity;
import com.ralrovo.secondversion.activity.UserDetail2Activity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.feed.UserFeedListActivity;
import com.ralrovo.smallpig.activities.follow.FollowListActivity;
import com.ralrovo.smallpig.activities.message.MessageListActivity;
import com.ralrovo.smallpig.activities.user.SettingActivity;
import com.ralrovo.smallpig.adapter.MineMenuAdapter;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class SMineFragment extends MyFragment implements View.OnClickListener {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smine, null);
        return view;
    }


    RecyclerView mMenuRecycler;
    /**
     * Menu entries backing mMenuAdapter. The adapter receives this same list object, so the list
     * is cleared and refilled in place rather than replaced.
     */
    ArrayList<MineMenu> mMenuArrayList = new ArrayList<>();
    MineMenuAdapter mMenuAdapter;
    /**
     * One request object, reused for every refreshUser call.
     */
    AccountRequest mAccountRequest = new AccountRequest();
    TextView mEditView;
    TextView mGoWriteInfoView;
    ImageView mPhotoImage;
    TextView mPraiseView;
    TextView mNameView;
    TextView mSignView;
    TextView mInfoPerfectView;
    RelativeLayout mSkillLayout;
    RelativeLayout mDemandLayout;
    RelativeLayout mFollowLayout;
    RelativeLayout mDynamicLayout;

    /**
     * Badge views that refreshUser hides when their count is zero or below and shows with the
     * number otherwise.
     */
    TextView mDemandCountView;
    TextView mFollowCountView;
    TextView mDynamicCountView;
    TextView mMessageCountView;

    RelativeLayout mMessageLayout;
    ImageView mSettingImage;
    RelativeLayout mWalletLayout;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMenuRecycler = (RecyclerView)view.findViewById(R.id.menuRecycler);
        mMenuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Cleared first because the field outlives the view. If the view is recreated while the
        // fragment instance is kept, onViewCreated runs again and would otherwise append a second
        // copy of the three entries.
        mMenuArrayList.clear();
        mMenuArrayList.add(new MineMenu(R.drawable.mine_hobby, "兴趣设置"));
        mMenuArrayList.add(new MineMenu(R.drawable.certification_center_ic, "认证中心"));
        mMenuArrayList.add(new MineMenu(R.drawable.mine_share, "应用分享"));
        mMenuAdapter = new MineMenuAdapter(getActivity(), mMenuArrayList);
        mMenuRecycler.setAdapter(mMenuAdapter);

        mEditView = (TextView)view.findViewById(R.id.edit);
        mGoWriteInfoView = (TextView)view.findViewById(R.id.goWriteInfo);
        // Both of these views open the same profile detail screen through the shared case in
        // onClick.
        mEditView.setOnClickListener(this);
        mGoWriteInfoView.setOnClickListener(this);

        mPhotoImage = (ImageView)view.findViewById(R.id.photo);
        mPhotoImage.setOnClickListener(this);
        mPraiseView = (TextView)view.findViewById(R.id.praise);
        mNameView = (TextView)view.findViewById(R.id.name);
        mSignView = (TextView)view.findViewById(R.id.signature);
        mInfoPerfectView = (TextView)view.findViewById(R.id.infoPerfect);
        mSkillLayout = (RelativeLayout)view.findViewById(R.id.skillLayout);
        mSkillLayout.setOnClickListener(this);
        mDemandLayout = (RelativeLayout)view.findViewById(R.id.demandLayout);
        mDemandLayout.setOnClickListener(this);
        mDemandCountView = (TextView)view.findViewById(R.id.demandCount);
        mFollowLayout = (RelativeLayout)view.findViewById(R.id.followLayout);
        mFollowLayout.setOnClickListener(this);
        mFollowCountView = (TextView)view.findViewById(R.id.followCount);
        mDynamicLayout = (RelativeLayout)view.findViewById(R.id.dynamicLayout);
        mDynamicLayout.setOnClickListener(this);
        mDynamicCountView = (TextView)view.findViewById(R.id.dynamicCount);
        mMessageLayout = (RelativeLayout)view.findViewById(R.id.messageLayout);
        mMessageLayout.setOnClickListener(this);
        mMessageCountView = (TextView)view.findViewById(R.id.messageCount);
        mSettingImage = (ImageView)view.findViewById(R.id.setting);
        mSettingImage.setOnClickListener(this);
        mWalletLayout = (RelativeLayout)view.findViewById(R.id.walletLayout);
        mWalletLayout.setOnClickListener(this);

        // Runs only after every view above is bound, since the response callback writes into them.
        refreshUser();
    }

    public static final int REQUEST_WRITE_INFO = 8;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is hidden and shown again gets no new onViewCreated, so its data is
        // reloaded here when it is shown; nothing is fetched when it is hidden.
        if(!hidden){
            refreshUser();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goWriteInfo:
            // goWriteInfo falls through to this case. Both pass the current user code and whatever
            // text the name view holds at that moment, which is the layout's own text until
            // refreshUser has filled it.
            case R.id.edit://资料详情
                UserDetail2Activity.launch(AppGlobalHelper.getInstance().getUserCode(), mNameView.getText().toString(), SMineFragment.this);
                break;
            case R.id.walletLayout://钱包
                MyWalletActivity.launch(getActivity());
                break;
            case R.id.messageLayout://消息
                ActivityHelper.changeActivity(getActivity(), null, MessageListActivity.class);
                break;
            case R.id.setting://设置
                ActivityHelper.changeActivity(getActivity(), null, SettingActivity.class);
                break;
            case R.id.skillLayout://我的技能
                MySkillActivity.launch(getActivity());
                break;
            case R.id.demandLayout://我的邀约
                MyDemandListActivity.launch(getActivity());
                break;
            case R.id.followLayout://我的粉丝
                ActivityHelper.changeActivity(getActivity(), null, FollowListActivity.class);
                break;
            case R.id.dynamicLayout://我的动态
                ActivityHelper.changeActivity(getActivity(), null, UserFeedListActivity.class);
                break;
        }
    }

    /**
     * On a successful response, fills the avatar, texts and badges. A response whose isSuccess is
     * false shows its message as a toast, and a network error shows a fixed retry toast; in both
     * failure cases the views are left unchanged.
     */
    public void refreshUser(){
        mAccountRequest.getUser(new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> list, String json) {
                if(model.isSuccess()){
                    User user = model.getData();
                    // Avatar options use a circular crop and an error image chosen by gender: 0
                    // uses photo_woman, 1 uses photo_man, and any other value uses
                    // ic_default_photo. For gender 2, for example, the default image appears if
                    // the avatar fails to load.
                    RequestOptions options = new RequestOptions();
                    options.apply(RequestOptions.circleCropTransform());
                    if(user.getGender() == 0){
                        options.apply(RequestOptions.errorOf(R.drawable.photo_woman));
                    }else if(user.getGender() == 1){
                        options.apply(RequestOptions.errorOf(R.drawable.photo_man));
                    }else {
                        options.apply(RequestOptions.errorOf(R.drawable.ic_default_photo));
                    }
                    // The response can arrive after the host activity is finishing or destroyed.
                    // Glide will not start a load for a destroyed activity, so the method returns
                    // here and leaves every view untouched.
                    if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                        return;
                    Glide.with(getActivity()).load(model.getData().getAvatar()).apply(options).into(mPhotoImage);
                    mPraiseView.setText(model.getData().getPraiseNum());
                    mNameView.setText(user.getNickName());
                    // TextUtils.isEmpty is true for both null and "", so either one is replaced by
                    // the fixed placeholder line.
                    String signatureVal = TextUtils.isEmpty(user.getSignature()) ? "这家伙很懒~没签名." : user.getSignature();
                    mSignView.setText(signatureVal);
                    // For an infoPercent of 80 this shows 档案完善度80%.
                    mInfoPerfectView.setText("档案完善度" + user.getInfoPercent() + "%");

                    // Each of the four badges follows the same rule: a count of zero or less hides
                    // it, and a positive count shows it. Appending "" turns the number into a
                    // String, so setText shows the digits and does not treat the number as a
                    // resource id. For a count of 3 the badge becomes visible and shows "3".
                    if(user.getDemandNum() <= 0){
                        mDemandCountView.setVisibility(View.GONE);
                    }else {
                        mDemandCountView.setVisibility(View.VISIBLE);
                        mDemandCountView.setText(user.getDemandNum() + "");
                    }
                    if(user.getNewFollowedNum() <= 0){
                        mFollowCountView.setVisibility(View.GONE);
                    }else {
                        mFollowCountView.setVisibility(View.VISIBLE);
                        mFollowCountView.setText(user.getNewFollowedNum() + "");
                    }
                    if(user.getNewFeedNum() <= 0){
                        mDynamicCountView.setVisibility(View.GONE);
                    }else {
                        mDynamicCountView.setVisibility(View.VISIBLE);
                        mDynamicCountView.setText(user.getNewFeedNum() + "");
                    }
                    if(user.getNewMessageNum() <= 0){
                        mMessageCountView.setVisibility(View.GONE);
                    }else {
                        mMessageCountView.setVisibility(View.VISIBLE);
                        mMessageCountView.setText(user.getNewMessageNum() + "");
                    }
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }
}
