/*
 * Shows one user's profile, identified by a code passed in through the fragment arguments. Loading
 * or pull-to-refresh calls AccountRequest.getUserDetail with the fragment as the callback.
 * onSuccess then fills the avatar banner, basic facts, recent visitors and tags, and builds one
 * tab per skill entry. Choosing a tab fills the skill panel and comment list from
 * mUserLucCommentDtos at that index. mTabPosition links onSuccess, onTabSelected and onClick, and
 * onViewCreated must bind the views before refresh runs, because refresh touches mRefreshLayout.
 */
package com.ralrovo.secondversion.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.activity.SkillCommentListActivity;
import com.ralrovo.secondversion.adapter.SkillPhotoAdapter;
import com.ralrovo.secondversion.adapter.UserDetailCommentAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.adapter.UserTagAdapter;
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
import com.ralrovo.smallpig.request.FeedRequest;

import gao.ghqlibrary.adapter.BaseLoopPagerAdapter;
import gao.ghqlibrary.adapter.NormalLoopPagerAdapter;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 好友详情页
 */
public class PersonalInfoFragment extends MyFragment implements IGsonResponse<UserDetailWrapper>, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Banner views come from the shared library's default banner layout ids, not this app's R
     * class.
     */
    LinearLayout mBannerLayout;
    ViewPager mBannerPager;
    RelativeLayout mDefaultBannerLayout;

    SwipeRefreshLayout mRefreshLayout;
    ImageView mGenderImage;
    TextView mAgeView;
    TextView mZodiacView;
    ImageView mMobileImage;
    ImageView mIdentityImage;
    TextView mJobExperienceView;
    TextView mSignatureView;
    RecyclerView mTagRecycler;
    TabLayout mSkillTabLayout;
    TextView mLevelView;
    TextView mCreateTimeView;
    RecyclerView mSkillImageRecycler;
    RelativeLayout mSkillImageLayout;
    TextView mPriceView;
    TextView mBailPriceView;
    TextView mServerTimeView;
    TextView mIntroView;
    TextView mContentView;
    TextView mRemarkView;
    TextView mCommentCountView;
    RelativeLayout mCommentLayout;
    RecyclerView mCommentRecycler;
    TextView mDistanceStatusView;
    TextView mDomainView;
    TextView mVisitCountView;
    RecyclerView mVisitRecycler;
    TextView mHauntView;
    TextView mLocationView;
    TextView mMoreView;
    LinearLayout mAgeGenderLayout;

    NormalLoopPagerAdapter mBannerAdapter;

    /**
     * One request object is reused for every load of this profile.
     */
    AccountRequest mAccountRequest = new AccountRequest();
    UserDetailCommentAdapter mCommentAdapter;

    String mTargetCode; //好友的唯一标识

    /**
     * Index into mUserLucCommentDtos of the selected skill tab. It survives refreshes so the same
     * skill stays selected, and onClick reads it to pick which skill's comments to open.
     */
    int mTabPosition = 0;

    /**
     * Replaced by each successful load; getTabItem, setTabLayout and onClick all index into it.
     */
    ArrayList<UserLucCommentDto> mUserLucCommentDtos = new ArrayList<>();
    /**
     * This exact list instance is handed to mCommentAdapter, so it is cleared and refilled in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<Comment> mCommentListVOArrayList = new ArrayList<>();

    /**
     * The code is stored under the key "targetCode", which onViewCreated reads back, so the two
     * keys must match.
     */
    public static PersonalInfoFragment newInstance(String targetCode) {
        Bundle args = new Bundle();
        args.putString("targetCode", targetCode);
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_personal_info, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires creation through newInstance; otherwise getArguments() returns null and this
        // line throws.
        mTargetCode = getArguments().getString("targetCode");
        mBannerPager = view.findViewById(gao.ghqlibrary.R.id.default_banner_viewPager);
        mBannerLayout = view.findViewById(gao.ghqlibrary.R.id.default_banner_indicators);
        // The loop adapter drives both the pager pages and the dot indicators in mBannerLayout.
        mBannerAdapter = new NormalLoopPagerAdapter(mBannerPager, mBannerLayout);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setIndicatorsViewGravity(BaseLoopPagerAdapter.Gravity.CENTER);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mAgeView = view.findViewById(R.id.age);
        mMobileImage = view.findViewById(R.id.mobile);
        mIdentityImage = view.findViewById(R.id.identity);
        mJobExperienceView = view.findViewById(R.id.jobExperience);
        mZodiacView = view.findViewById(R.id.zodiac);
        mGenderImage = view.findViewById(R.id.genderImage);
        mDefaultBannerLayout = view.findViewById(gao.ghqlibrary.R.id.default_banner);
        mLocationView = view.findViewById(R.id.location);
        mDistanceStatusView = view.findViewById(R.id.distanceStatus);
        mDomainView = view.findViewById(R.id.domain);
        mVisitCountView = view.findViewById(R.id.visitCount);
        mVisitRecycler = view.findViewById(R.id.visitRecycler);
        mVisitRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mHauntView = view.findViewById(R.id.haunt);
        mSignatureView = view.findViewById(R.id.signature);
        mTagRecycler = view.findViewById(R.id.tagRecycler);
        mTagRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSkillTabLayout = view.findViewById(R.id.skillTab);
        // The listener is registered before any tab exists, so tabs added as selected in onSuccess
        // already reach onTabSelected.
        mSkillTabLayout.addOnTabSelectedListener(this);
        mLevelView = view.findViewById(R.id.level);
        mCreateTimeView = view.findViewById(R.id.create);
        mSkillImageRecycler = view.findViewById(R.id.imageRecycler);
        mSkillImageLayout = view.findViewById(R.id.photoLayout);
        mPriceView = view.findViewById(R.id.price);
        mBailPriceView = view.findViewById(R.id.bailPrice);
        mServerTimeView = view.findViewById(R.id.serverTime);
        mIntroView = view.findViewById(R.id.serverIntro);
        mContentView = view.findViewById(R.id.serverContent);
        mRemarkView = view.findViewById(R.id.serverRemark);
        mCommentCountView = view.findViewById(R.id.commentCount);
        mCommentLayout = view.findViewById(R.id.commentLayout);
        mCommentLayout.setOnClickListener(this);
        mCommentRecycler = view.findViewById(R.id.commentRecycler);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shares mCommentListVOArrayList with the adapter; setTabLayout refills that list and then
        // notifies the adapter.
        mCommentAdapter = new UserDetailCommentAdapter(mCommentListVOArrayList, getActivity());
        mCommentRecycler.setAdapter(mCommentAdapter);
        mMoreView = view.findViewById(R.id.more);
        mAgeGenderLayout = view.findViewById(R.id.ageGenderLayout);
        // First load starts as soon as all views are bound.
        refresh();
    }

    /**
     * Shows the spinner, then requests; onSuccess or onError turns it off.
     */
    public void refresh() {
        mRefreshLayout.setRefreshing(true);
        mAccountRequest.getUserDetail(mTargetCode, this);
    }

    @Override
    public void onSuccess(UserDetailWrapper model, ArrayList<UserDetailWrapper> arrayList, String json) {
        // The response can arrive after the fragment has left its activity; nothing is touched
        // then.
        if (getActivity() == null) {
            return;
        }
        if (model.isSuccess()) {
            UserDetail user = model.getData();
            // Praise state and count go to the host only when it is an InfoDynamicActivity; the
            // count is passed as a string.
            if(getActivity() instanceof InfoDynamicActivity){
                ((InfoDynamicActivity) getActivity()).setPraise(user.isPraised(), user.getPraiseNum()+"");
            }
            // Avatar URLs become the banner pages; with no avatars the whole banner container is
            // hidden.
            if (ListHelper.isValidList(user.getAvatarList())) {
                ArrayList<String> mBannerList = new ArrayList<>();
                for (AvatarItem item : user.getAvatarList()) {
                    mBannerList.add(item.getUrl());
                }
                mBannerAdapter.notifyDataSetChanged(mBannerList);
                mDefaultBannerLayout.setVisibility(View.VISIBLE);
            } else {
                mDefaultBannerLayout.setVisibility(View.GONE);
            }
            // Gender 1 gives the male icon on a blue background and 0 the female icon on a pink
            // one; any other value leaves whatever the views already showed.
            if (user.getGender() == 1) {
                mGenderImage.setImageResource(R.drawable.gender_man);
                mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_blue_corner);
            } else if (user.getGender() == 0) {
                mGenderImage.setImageResource(R.drawable.gender_woman);
                mAgeGenderLayout.setBackgroundResource(R.drawable.shape_light_pink_corner);
            }
            mAgeView.setText(user.getAge() + "");
            mZodiacView.setText(user.getZodiac());
            // The certified icon appears only for the exact status "CERTIFIED"; null, empty or any
            // other status shows the uncertified icon.
            if (TextUtils.isEmpty(user.getIdentityStatus()) || !user.getIdentityStatus().equals("CERTIFIED")) {
                mIdentityImage.setImageResource(R.drawable.certification_id_un);
            } else {
                mIdentityImage.setImageResource(R.drawable.certification_id_has);
            }
            mJobExperienceView.setText(user.getJob() + "  |  " + user.getExperience());
            mLocationView.setText(user.getBeFrom());
            mDistanceStatusView.setText(user.getDistance() + "  " + user.getLivenessStatus());
            mDomainView.setText(user.getDomain());
            mVisitCountView.setText(user.getTotalVisitNum() + "人");
            // The visitor strip shows at most five avatars. With 8 records, subList(0, 5) keeps
            // the first five and shows the more view; with 3 records all are shown and the more
            // view is hidden. A null or empty list leaves the more view as it was.
            List<UserVisitRecord> userVisitRecords = user.getUserVisitRecordList();
            if (ListHelper.isValidList(userVisitRecords)) {
                if (userVisitRecords.size() > 5) {
                    userVisitRecords = userVisitRecords.subList(0, 5);
                    mMoreView.setVisibility(View.VISIBLE);
                } else {
                    mMoreView.setVisibility(View.GONE);
                }
            }
            // A new adapter per load; it accepts a null list and then shows no items.
            mVisitRecycler.setAdapter(new VisitPhotoAdapter(userVisitRecords, getActivity()));
            mHauntView.setText(user.getHaunt());
            mSignatureView.setText(user.getSignature());
            ArrayList<SkillItem> mTagList = user.getTags();
            mTagRecycler.setAdapter(new UserTagAdapter(mTagList, getActivity()));
            // Replaces the skill list before the tabs are rebuilt from it.
            mUserLucCommentDtos = user.getUserLucCommentDtoList();
            if (ListHelper.isValidList(mUserLucCommentDtos)) {
                // The chosen tab is selected again after a refresh, or tab 0 when the list has
                // become shorter than it.
                int position = mTabPosition < mUserLucCommentDtos.size() ? mTabPosition : 0;
                // Old tabs are removed first, so repeated refreshes do not stack duplicate tabs.
                mSkillTabLayout.removeAllTabs();
                for (int i = 0; i < mUserLucCommentDtos.size(); i++) {
                    // Adding the tab at position as selected may dispatch onTabSelected, which
                    // renders that skill's panel.
                    mSkillTabLayout.addTab(mSkillTabLayout.newTab().setCustomView(getTabItem(i)), i == position);
                }
                // Stores the possibly reset index and renders the panel explicitly, so
                // mTabPosition and the panel agree even if no selection event fired.
                mTabPosition = position;
                setTabLayout(mTabPosition);
            } else {
                // With no skills, the tabs, comments, photos and every skill text are cleared, so
                // data from an earlier load does not remain. mTabPosition is left unchanged, and
                // onClick checks the empty list itself.
                mSkillTabLayout.removeAllTabs();
                mCommentListVOArrayList.clear();
                mCommentAdapter.notifyDataSetChanged();
                mSkillImageRecycler.setVisibility(View.GONE);
                mSkillImageLayout.setVisibility(View.GONE);
                mLevelView.setText("");
                mCreateTimeView.setText("");
                mPriceView.setText("");
                mBailPriceView.setText("");
                mServerTimeView.setText("");
                mIntroView.setText("");
                mContentView.setText("");
                mRemarkView.setText("");
                mCommentCountView.setText("");
            }
        } else {
            // The request completed but the server reported failure; its message is shown as a
            // toast.
            ToastHelper.showToast(model.getMessage());
        }
        // Reached on both the success and failure branches, so the spinner always stops once a
        // response is handled.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String message) {
        // Transport-level failure: a generic toast, and the spinner is stopped.
        ToastHelper.showToast("网络异常，请稍后重试...");
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * tabPosition must lie in 0..size-1 of mUserLucCommentDtos, or get throws. Fills the skill
     * panel from that entry's Lucrative and copies its comments into the list the comment adapter
     * shows.
     */
    public void setTabLayout(int tabPosition) {
        UserLucCommentDto dto = mUserLucCommentDtos.get(tabPosition);
        Lucrative lucrative = dto.getLucrativetDto();

        mLevelView.setText(lucrative.getSkillLevel() + "级");
        mCreateTimeView.setText(lucrative.getCreatedAt());
        // The photo row and its container are shown only when the skill has images.
        if (ListHelper.isValidList(lucrative.getSkillImgList())) {
            // A fresh horizontal layout manager and photo adapter are set on every call.
            mSkillImageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mSkillImageRecycler.setAdapter(new SkillPhotoAdapter(lucrative.getSkillImgList(), getActivity()));
            mSkillImageRecycler.setVisibility(View.VISIBLE);
            mSkillImageLayout.setVisibility(View.VISIBLE);
        } else {
            mSkillImageRecycler.setVisibility(View.GONE);
            mSkillImageLayout.setVisibility(View.GONE);
        }
        mPriceView.setText(lucrative.getSerPrice());
        mBailPriceView.setText(lucrative.getBailFee() + "元");
        mServerTimeView.setText(lucrative.getSerTime());
        mIntroView.setText(lucrative.getSerIntro());
        mContentView.setText(lucrative.getSerContent());
        mRemarkView.setText(lucrative.getSerRemark());
        // Shows the server's total comment count, which can differ from the number of comments in
        // the list below.
        mCommentCountView.setText("评价（" + dto.getTotalCommentNum() + "）");
        // Cleared and refilled in place because the adapter holds this same list.
        mCommentListVOArrayList.clear();
        mCommentListVOArrayList.addAll(dto.getCommentListVOList());
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the custom view for one skill tab from mUserLucCommentDtos at tabPosition: the skill
     * image, with a gray shape on load error, and the skill name.
     */
    public View getTabItem(int tabPosition) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pessonal_info_tab, null);
        ImageView imageView = tabView.findViewById(R.id.image);
        TextView textView = tabView.findViewById(R.id.title);

        Glide.with(getActivity()).load(mUserLucCommentDtos.get(tabPosition).getLucrativetDto().getSkillImg()).apply(RequestOptions.errorOf(R.drawable.shape_gray_corner_big)).into(imageView);
        textView.setText(mUserLucCommentDtos.get(tabPosition).getLucrativetDto().getSkill());
        return tabView;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A user tap or a programmatic select both land here and re-render the panel.
        mTabPosition = tab.getPosition();
        setTabLayout(mTabPosition);
    }

    /**
     * Nothing is undone when a tab loses selection, because the next selected tab overwrites every
     * panel field.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does not reload its panel.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentLayout:
                // With no skills loaded there is nothing to open, and mTabPosition may be stale.
                if (!ListHelper.isValidList(mUserLucCommentDtos)) {
                    break;
                }
                // Opens the full comment list for the selected skill's code, as skill-type
                // comments, for the viewed user.
                SkillCommentListActivity.launchThis(mUserLucCommentDtos.get(mTabPosition).getLucrativetDto().getLucCode(), FeedRequest.COMMENT_TYPE_SKILL, mTargetCode, getActivity());
                break;
        }
    }

    /**
     * Shows visitor avatars in the horizontal strip; the list may be null or a five-item subList
     * view made in onSuccess.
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
            return new VPHolder(view);
        }

        @Override
        public void onBindViewHolder(VPHolder holder, int position) {
            final UserVisitRecord visitRecord = mVisitRecords.get(position);
            // Avatars are circle-cropped, with the default photo shown when loading fails.
            Glide.with(mContext).load(visitRecord.getVisitAvatar()).apply(RequestOptions.errorOf(R.drawable.ic_default_photo)).apply(RequestOptions.circleCropTransform()).into(holder.mPhotoImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an avatar opens that visitor's own profile page, using the visitor's
                    // nickname and code.
                    InfoDynamicActivity.launchThis(visitRecord.getVisitNickName(), visitRecord.getVisitCode(), mContext, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero items, so onBindViewHolder never runs for it.
            return ListHelper.isValidList(mVisitRecords) ? mVisitRecords.size() : 0;
        }

        /**
         * Caches the avatar image view found once per inflated item.
         */
        public class VPHolder extends RecyclerView.ViewHolder {
            ImageView mPhotoImage;

            public VPHolder(View itemView) {
                super(itemView);
                mPhotoImage = itemView.findViewById(R.id.photo);
            }
        }
    }
}
