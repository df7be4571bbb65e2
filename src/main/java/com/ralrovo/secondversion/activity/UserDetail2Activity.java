/*
 * Shows one user's profile: an avatar banner, gender and age, a visitor row, tags, and one tab per
 * skill entry with its details and comments. onCreate binds the views and calls refresh, which
 * shows the spinner and requests the user detail with this activity as the callback. onSuccess
 * fills every section and rebuilds the skill tabs; both callbacks stop the spinner.
 * mUserLucCommentDtos holds the skill entries from the last successful load and mTabPosition the
 * chosen index. getTabItem and setTabLayout read both, and picking a tab re-renders the skill
 * section through setTabLayout. The nested VisitPhotoAdapter draws visitor avatars that open each
 * visitor's page.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.adapter.SkillPhotoAdapter;
import com.ralrovo.secondversion.adapter.UserDetailCommentAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.TagActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.activities.user.UserInfoActivity;
import com.ralrovo.smallpig.adapter.UserTagAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.data.Comment;
import com.ralrovo.smallpig.data.Lucrative;
import com.ralrovo.smallpig.data.SkillItem;
import com.ralrovo.smallpig.data.UserDetail;
import com.ralrovo.smallpig.data.UserDetailWrapper;
import com.ralrovo.smallpig.data.UserLucCommentDto;
import com.ralrovo.smallpig.data.UserVisitRecord;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own network callback and as its refresh, tab and click listener, so every one of
 * these events lands on this single instance.
 */
public class UserDetail2Activity extends MyActivity implements IGsonResponse<UserDetailWrapper>,
        SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener,
        View.OnClickListener {

    TextView mAgeView, mJobExperienceView, mZodiacView, mLocationView,
            mDistanceStatusView, mDomainView, mHauntView, mSignatureView,
            mPriceView, mServerTimeView, mIntroView, mContentView, mRemarkView,
            mCommentCountView, mVisitCountView, mLevelView, mCreateTimeView,mEditTextView,mEditTagTextView,mMoreView;
    ImageView mGenderImage;
    RecyclerView mTagRecycler, mVisitRecycler, mSkillImageRecycler, mCommentRecycler;
    RelativeLayout mCommentLayout,mDefaultBannerLayout,mSkillImageLayout;
    LinearLayout mBannerLayout,mAgeLayout;

    TabLayout mSkillTabLayout;

    SwipeRefreshLayout mRefreshLayout;

    String mTargetCode, mTitle;

    AccountRequest mAccountRequest = new AccountRequest();

    ViewPager mBannerPager;
    NormalLoopPagerAdapter mBannerAdapter;

    UserDetailCommentAdapter mCommentAdapter;

    /**
     * Index into mUserLucCommentDtos of the selected skill tab. It is kept across reloads and
     * reset to 0 when a new list is too short for it.
     */
    int mTabPosition = 0;
    /**
     * Replaced by the list from each successful load that has skill entries, so it always matches
     * the tabs currently built.
     */
    ArrayList<UserLucCommentDto> mUserLucCommentDtos = new ArrayList<>();
    /**
     * Backing list for mCommentAdapter, refilled in place by setTabLayout.
     */
    ArrayList<Comment> mCommentListVOArrayList = new ArrayList<>();

    /**
     * Fragment variant that starts the screen for a result with request code 8. The Context
     * overload below starts it without expecting a result.
     */
    public static void launch(String target,String title,MyFragment fragment){
        Bundle bundle = new Bundle();
        bundle.putString("target",target);
        bundle.putString("title",title);
        ActivityHelper.changeActivityForResult(fragment,bundle,UserDetail2Activity.class,8);
    }

    public static void launch(String target,String title,Context context){
        Bundle bundle = new Bundle();
        bundle.putString("target",target);
        bundle.putString("title",title);
        ActivityHelper.changeActivity(context,bundle,UserDetail2Activity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_2);

        // Both extras come from launch. The title also feeds the header.
        mTargetCode = getIntent().getExtras().getString("target");
        mTitle = getIntent().getExtras().getString("title");

        initHeadLayout(mTitle, "");

        mBannerPager = (ViewPager) findViewById(R.id.default_banner_viewPager);
        mBannerLayout = (LinearLayout) findViewById(R.id.default_banner_indicators);
        // The loop adapter is tied to both the pager and the indicator container, and it receives
        // banner URLs later in onSuccess.
        mBannerAdapter = new NormalLoopPagerAdapter(mBannerPager, mBannerLayout);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setIndicatorsViewGravity(BaseLoopPagerAdapter.Gravity.CENTER);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);

        mAgeView = (TextView) findViewById(R.id.age);
        mJobExperienceView = (TextView) findViewById(R.id.jobExperience);
        mZodiacView = (TextView) findViewById(R.id.zodiac);
        mGenderImage = (ImageView) findViewById(R.id.genderImage);
        mDefaultBannerLayout = (RelativeLayout) findViewById(R.id.default_banner);
        mLocationView = (TextView) findViewById(R.id.location);
        mDistanceStatusView = (TextView) findViewById(R.id.distanceStatus);
        mDomainView = (TextView) findViewById(R.id.domain);
        mVisitCountView = (TextView) findViewById(R.id.visitCount);
        mVisitRecycler = (RecyclerView) findViewById(R.id.visitRecycler);
        // Visitor avatars scroll horizontally. The adapter is only attached once data arrives.
        mVisitRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHauntView = (TextView) findViewById(R.id.haunt);
        mSignatureView = (TextView) findViewById(R.id.signature);
        mTagRecycler = (RecyclerView) findViewById(R.id.tagRecycler);
        mTagRecycler.setLayoutManager(new LinearLayoutManager(this));

        mSkillTabLayout = (TabLayout) findViewById(R.id.skillTab);
        // Registered before any tabs exist. Tabs are only added in onSuccess, and selecting one
        // re-renders the skill section.
        mSkillTabLayout.addOnTabSelectedListener(this);
        mLevelView = (TextView) findViewById(R.id.level);
        mCreateTimeView = (TextView) findViewById(R.id.create);
        mSkillImageRecycler = (RecyclerView) findViewById(R.id.imageRecycler);
        mSkillImageLayout = (RelativeLayout) findViewById(R.id.photoLayout);
        mPriceView = (TextView) findViewById(R.id.price);
        mServerTimeView = (TextView) findViewById(R.id.serverTime);
        mIntroView = (TextView) findViewById(R.id.serverIntro);
        mContentView = (TextView) findViewById(R.id.serverContent);
        mRemarkView = (TextView) findViewById(R.id.serverRemark);
        mCommentCountView = (TextView) findViewById(R.id.commentCount);

        mCommentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
        mCommentLayout.setOnClickListener(this);

        mCommentRecycler = (RecyclerView) findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));

        mCommentAdapter = new UserDetailCommentAdapter(mCommentListVOArrayList, this);
        mCommentRecycler.setAdapter(mCommentAdapter);

        mEditTextView = (TextView) findViewById(R.id.edit);
        mEditTextView.setOnClickListener(this);
        mEditTagTextView = (TextView) findViewById(R.id.editTag);
        mEditTagTextView.setOnClickListener(this);
        mMoreView = (TextView) findViewById(R.id.more);
        mAgeLayout = (LinearLayout) findViewById(R.id.ageLayout);

        // The first load starts as soon as the views are bound.
        refresh();
    }

    public void refresh() {
        // The spinner is switched on here as well as by the swipe gesture, so the initial load
        // also shows it. Both callbacks switch it off.
        mRefreshLayout.setRefreshing(true);
        mAccountRequest.getUserDetail(mTargetCode, this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Saves the index so a later reload can keep the same skill selected.
        mTabPosition = tab.getPosition();
        setTabLayout(mTabPosition);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onClick(View v) {
        // The edit view opens UserInfoActivity with no extras, editTag opens TagActivity with
        // KEY_FROM_USER_CENTER set to true, and the comment area only shows a toast.
        switch (v.getId()){
            case R.id.edit:
                ActivityHelper.changeActivity(UserDetail2Activity.this,null, UserInfoActivity.class);
                break;

            case R.id.editTag:
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_FROM_USER_CENTER",true);
                ActivityHelper.changeActivity(UserDetail2Activity.this,bundle, TagActivity.class);
                break;

            case R.id.commentLayout:
                ToastHelper.showToast("comment");
                break;
        }
    }

    @Override
    public void onSuccess(UserDetailWrapper model, ArrayList<UserDetailWrapper> arrayList, String json) {
        // On a server-side failure, only the message is toasted and the previous content stays in
        // place.
        if (model.isSuccess()) {
            final UserDetail user = model.getData();
            // Gathers the avatar URLs for the banner. With no avatars, the whole banner area is
            // hidden rather than shown empty.
            if(ListHelper.isValidList(user.getAvatarList())) {
                ArrayList<String> mBannerList = new ArrayList<>();
                for (AvatarItem item : user.getAvatarList()) {
                    mBannerList.add(item.getUrl());
                }
                mBannerAdapter.notifyDataSetChanged(mBannerList);
                mDefaultBannerLayout.setVisibility(View.VISIBLE);
            } else {
                mDefaultBannerLayout.setVisibility(View.GONE);
            }
            // Only gender values 1 and 0 change the icon and age background. Any other value
            // leaves whatever was set before.
            if (user.getGender() == 1) {
                mGenderImage.setImageResource(R.drawable.gender_man);
                mAgeLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
            } else if (user.getGender() == 0) {
                mGenderImage.setImageResource(R.drawable.gender_woman);
                mAgeLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
            }
            mAgeView.setText(user.getAge() + "岁");
            mZodiacView.setText(user.getZodiac());
            mJobExperienceView.setText(user.getJob() + "  |  " + user.getExperience());
            mLocationView.setText(user.getBeFrom());
            mDistanceStatusView.setText(user.getDistance() + "  " + user.getLivenessStatus());
            mDomainView.setText(user.getDomain());
            mVisitCountView.setText(user.getTotalVisitNum() + "人");
            // At most five visitors are shown. For example, with 8 records the list is cut to the
            // first 5 and the "more" view appears; with 3 it is hidden. An empty or missing list
            // leaves the "more" view untouched, and the adapter then reports zero items.
            List<UserVisitRecord> userVisitRecords = user.getUserVisitRecordList();
            if (ListHelper.isValidList(userVisitRecords)) {
                if (userVisitRecords.size() > 5) {
                    // subList returns a view over the first five records, not a new list.
                    userVisitRecords = userVisitRecords.subList(0, 5);
                    mMoreView.setVisibility(View.VISIBLE);
                } else {
                    mMoreView.setVisibility(View.GONE);
                }
            }
            mVisitRecycler.setAdapter(new VisitPhotoAdapter(userVisitRecords, this));
            mHauntView.setText(user.getHaunt());
            mSignatureView.setText(user.getSignature());

            // A new tag adapter is built on each load instead of updating an existing one.
            final ArrayList<SkillItem> mTagList = user.getTags();
            mTagRecycler.setAdapter(new UserTagAdapter(mTagList, this));

            // With no skill entries, the tabs and skill section keep their contents from the
            // previous load.
            ArrayList<UserLucCommentDto> userLucCommentDtos = user.getUserLucCommentDtoList();
            if (ListHelper.isValidList(userLucCommentDtos)) {
                // Assigned before the tabs are rebuilt because getTabItem, and setTabLayout
                // through the tab listener, read this list.
                mUserLucCommentDtos = userLucCommentDtos;
                // Keeps the earlier selection when it still fits. For example, a saved index of 3
                // with 2 new entries falls back to 0, while an index of 1 with 2 entries stays at
                // 1.
                int position = mTabPosition < mUserLucCommentDtos.size() ? mTabPosition : 0;
                mSkillTabLayout.removeAllTabs();
                for (int i = 0; i < mUserLucCommentDtos.size(); i++) {
                    // Each tab uses a custom view from getTabItem, and only the tab at position is
                    // added as selected.
                    mSkillTabLayout.addTab(mSkillTabLayout.newTab().setCustomView(getTabItem(i)), i == position);
                }
                mTabPosition = position;
                // Renders the chosen skill explicitly once the tabs are in place, whatever the tab
                // listener has already done.
                setTabLayout(mTabPosition);
            }
        } else {
            ToastHelper.showToast(model.getMessage());
        }
        // Runs after both branches so the spinner never stays on after a response.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast("网络异常，请稍后重试...");
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds one tab's view from the skill entry at tabPosition, which must be a valid index. The
     * skill image falls back to a gray shape if loading fails. The view is inflated without a
     * parent because the tab takes it as a custom view.
     */
    public View getTabItem(int tabPosition) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.item_pessonal_info_tab, null);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.image);
        TextView textView = (TextView) tabView.findViewById(R.id.title);
        Glide.with(this).load(mUserLucCommentDtos.get(tabPosition).getLucrativetDto().getSkillImg())
                .apply(RequestOptions.errorOf(R.drawable.shape_gray_corner_big))
                .into(imageView);
        textView.setText(mUserLucCommentDtos.get(tabPosition).getLucrativetDto().getSkill());
        return tabView;
    }

    /**
     * Fills the skill section from the entry at tabPosition. Callers pass a clamped or tab-derived
     * index, so it stays inside mUserLucCommentDtos.
     */
    public void setTabLayout(int tabPosition) {
        UserLucCommentDto dto = mUserLucCommentDtos.get(tabPosition);
        Lucrative lucrative = dto.getLucrativetDto();

        mLevelView.setText(lucrative.getSkillLevel() + "级");
        mCreateTimeView.setText(lucrative.getCreatedAt());

        // When the skill has images, a new horizontal layout manager and photo adapter are set on
        // every call. Otherwise the image list and its container are hidden.
        if (ListHelper.isValidList(lucrative.getSkillImgList())) {
            mSkillImageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mSkillImageRecycler.setAdapter(new SkillPhotoAdapter(lucrative.getSkillImgList(), this));
            mSkillImageRecycler.setVisibility(View.VISIBLE);
            mSkillImageLayout.setVisibility(View.VISIBLE);
        } else {
            mSkillImageRecycler.setVisibility(View.GONE);
            mSkillImageLayout.setVisibility(View.GONE);
        }

        mPriceView.setText(lucrative.getSerPrice());
        mServerTimeView.setText(lucrative.getSerTime());
        mIntroView.setText(lucrative.getSerIntro());
        mContentView.setText(lucrative.getSerContent());
        mRemarkView.setText(lucrative.getSerRemark());
        // The count comes from the entry's total, which is separate from the number of comments
        // listed below.
        mCommentCountView.setText("评价（" + dto.getTotalCommentNum() + "）");

        // Refilled in place because the adapter holds this same list.
        mCommentListVOArrayList.clear();
        mCommentListVOArrayList.addAll(dto.getCommentListVOList());
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Inner (non-static) adapter for the visitor row. The list it gets may be a five-item view of
     * the server's list, or null.
     */
    public class VisitPhotoAdapter extends RecyclerView.Adapter<VisitPhotoAdapter.VPHolder> {
        List<UserVisitRecord> mVisitRecords;
        Context mContext;


        public VisitPhotoAdapter(List<UserVisitRecord> visitRecords, Context context) {
            mVisitRecords = visitRecords;
            mContext = context;
        }

        @Override
        public VPHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_info_visit_photo, parent, false);
            VPHolder holder = new VPHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(VPHolder holder, int position) {
            // The record is captured as final so each row's click listener opens the page for that
            // row's visitor.
            final UserVisitRecord visitRecord = mVisitRecords.get(position);
            Glide.with(mContext).load(visitRecord.getVisitAvatar())
                    .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.mPhotoImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the visitor's nickname and code along with a false flag.
                    InfoDynamicActivity.launchThis(visitRecord.getVisitNickName(), visitRecord.getVisitCode(), mContext, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or invalid list is reported as zero rows, so the row is simply empty when
            // there were no visits.
            return ListHelper.isValidList(mVisitRecords) ? mVisitRecords.size() : 0;
        }

        /**
         * Holds the single avatar image of a visitor row, looked up once per created view.
         */
        public class VPHolder extends RecyclerView.ViewHolder {

            ImageView mPhotoImage;

            public VPHolder(View itemView) {
                super(itemView);
                mPhotoImage = (ImageView) itemView.findViewById(R.id.photo);
            }
        }
    }
}
