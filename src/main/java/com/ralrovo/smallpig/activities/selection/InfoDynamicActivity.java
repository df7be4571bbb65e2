/*
 * Shows another user's profile, identified by the targetCode extra, as two tabbed pages: personal
 * info and dynamics. The screen also has follow, chat and praise buttons and a header popup menu
 * for share and report. Follow state is fetched by setCareView on create and again after each
 * follow action. onClick and that callback share mIsFollow and mGreetPending, so a greeting is
 * sent silently once, after a follow made here is confirmed. Praise toggles through FeedRequest,
 * and setPraise redraws the icon, colour and count from the server's reply.
 */
package com.ralrovo.smallpig.activities.selection;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrovo.secondversion.fragment.PersonalInfoFragment;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.BooleanBaseData;
import com.ralrovo.smallpig.fragments.selection.SelectionDynamicFragment;
import com.ralrovo.smallpig.openimhelper.ChatHelper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.FeedRequest;
import com.ralrovo.smallpig.request.FollowRequest;
import com.ralrovo.smallpig.wxapi.WeBoShareActivity;

import gao.ghqlibrary.adapter.PopMenuAdapter;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.PopWindowHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.PopShareDialog;

import java.util.ArrayList;

public class InfoDynamicActivity extends WeBoShareActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    ImageView mMenuImage;

    ViewPager mViewPager;
    TabLayout mTabLayout;
    SubFragmentAdapter mSubFragmentAdapter;
    TextView mCareView;
    TextView mChatView;
    String[] mSubTitleArray = new String[]{"个人信息",  "动态"};

    public String mTitle;
    public String mTargetCode;

    FollowRequest mFollowRequest = new FollowRequest();
    FeedRequest mFeedRequest=new FeedRequest();

    LinearLayout mPraiseLayout;
    TextView mPraiseCountView;
    ImageView mPraiseImage;

    boolean mIsFollow;
    boolean mGreetPending;
    boolean isBelongMe;

    boolean isPraise=false;

    PopupWindow mMenuPopWindow;

    PopMenuAdapter mPopMenuAdapter;
    ArrayList<String> mPopMenuList=new ArrayList<>();

    /**
     * Writes exactly the keys onCreate reads back, so opening the screen through this method keeps
     * the extras and their keys in step.
     */
    public static void launchThis(String title, String targetCode, Context context, boolean belongMe) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetCode", targetCode);
        bundle.putBoolean("belongMe", belongMe);
        ActivityHelper.changeActivity(context, bundle, InfoDynamicActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_dynamic);

        // These key strings must match those written in launchThis; mTargetCode then feeds every
        // request, share URL and page on this screen.
        mTitle = getIntent().getExtras().getString("title");
        mTargetCode = getIntent().getExtras().getString("targetCode");
        isBelongMe = getIntent().getExtras().getBoolean("belongMe");

        // This view is the anchor that clickMenu drops the popup under.
        mMenuImage= (ImageView) findViewById(R.id.menuBtn);

        if (isBelongMe) {
            initHeadLayout(mTitle, R.drawable.menu_more);
        } else {
            initHeadLayout(mTitle, R.drawable.menu_more);
        }

        // clickMenu calls showAsDropDown on mMenuPopWindow, so the popup must be built here before
        // the header menu can be tapped.
        initPopMenu();

        mCareView = (TextView) findViewById(R.id.care);

        mChatView = (TextView) findViewById(R.id.chat);
        mChatView.setOnClickListener(this);
        mCareView.setOnClickListener(this);

        // setCareView writes to mCareView inside its callback, so mCareView must be found first.
        // The label is filled in only when the reply arrives.
        setCareView();

        mTabLayout= (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mSubFragmentAdapter = new SubFragmentAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mSubFragmentAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);

        mTabLayout.addOnTabSelectedListener(this);

        // setPraise writes to these views, so it must not run before they are found here.
        mPraiseLayout= (LinearLayout) findViewById(R.id.praiseLayout);
        mPraiseLayout.setOnClickListener(this);
        mPraiseCountView= (TextView) findViewById(R.id.praiseCount);
        mPraiseImage= (ImageView) findViewById(R.id.praise);

    }

    public void initPopMenu(){
        View view= LayoutInflater.from(this).inflate(R.layout.pop_menu,null);
        RecyclerView recyclerView= (RecyclerView) view.findViewById(R.id.pop_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Clearing first keeps the menu at exactly two entries if initPopMenu is ever called
        // again.
        mPopMenuList.clear();
        mPopMenuList.add("分享");
        mPopMenuList.add("举报");

        mPopMenuAdapter=new PopMenuAdapter(mPopMenuList,this);
        recyclerView.setAdapter(mPopMenuAdapter);
        mPopMenuAdapter.setOnMenuSelectListener(new PopMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int position, String menu) {

                // Items are dispatched by their label text, so these strings must stay identical
                // to the ones added to mPopMenuList above.
                if (menu.equals("分享")){
                    PopShareDialog mPopShareDialog=new PopShareDialog(InfoDynamicActivity.this);
                    mPopShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                        @Override
                        public void onShare(int type) {
                            // Types 0 and 1 differ only in the boolean passed to
                            // WeChatHelper.share, while type 2 goes to sendMultiMessage inherited
                            // from WeBoShareActivity. All three share the same user detail URL
                            // built from mTargetCode.
                            if(type==0){
                                WeChatHelper.share(InfoDynamicActivity.this,true, AppConfig.getUserDetailUrl(mTargetCode),
                                        "我在小猪约等你来！！","感受不一样的社交体验");
                            }else if(type==1){
                                WeChatHelper.share(InfoDynamicActivity.this,false, AppConfig.getUserDetailUrl(mTargetCode),
                                        "我在小猪约等你来！！","感受不一样的社交体验");
                            }else if (type==2){
                                sendMultiMessage(AppConfig.getUserDetailUrl(mTargetCode));
                            }
                            // The dialog is closed after every callback, including types other
                            // than 0 to 2, which share nothing.
                            mPopShareDialog.dismiss();
                        }
                    });
                    mPopShareDialog.show();
                }else if (menu.equals("举报")){
                    DialogHelper.showDialog(InfoDynamicActivity.this, "是否举报?", "是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // With an empty or null target code the report is skipped without any
                            // message. Otherwise the second argument is passed as null and the
                            // reply is shown as a toast.
                            if (!TextUtils.isEmpty(mTargetCode)) {
                                AccountRequest request=new AccountRequest();
                                request.report(mTargetCode, null, new IGsonResponse<BaseData>() {

                                    @Override
                                    public void onSuccess(BaseData model, ArrayList<BaseData> arrayList, String json) {
                                        if (model.isSuccess()){
                                            ToastHelper.showToast("举报成功");
                                        }else{
                                            ToastHelper.showToast(model.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        ToastHelper.showToast("网络异常，请稍后重试...");
                                    }
                                });
                            }
                        }
                    }, "否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                // The popup closes on any selection, right after the share or confirm dialog is
                // opened, so it does not stay on screen under them.
                mMenuPopWindow.dismiss();
            }
        });

        mMenuPopWindow= PopWindowHelper.initPop(view);
    }

    /**
     * On a successful reply, sets the label and mIsFollow from the returned boolean. Errors and
     * unsuccessful replies leave the previous label and flags unchanged.
     */
    public void setCareView() {
        mFollowRequest.isFollow(mTargetCode, new IGsonResponse<BooleanBaseData>() {
            @Override
            public void onSuccess(BooleanBaseData model, ArrayList<BooleanBaseData> arrayList, String json) {
                if (model.isSuccess()) {
                    if (model.isData()) {
                        mCareView.setText("已关注");
                        mIsFollow = true;
                        // The greeting is sent only on the check that follows a new follow made
                        // from this screen.
                        if (mGreetPending) {
                            // Cleared before sending, so a later refresh of the follow state
                            // cannot send the greeting a second time.
                            mGreetPending = false;
                            ChatHelper.silentSend(mTargetCode, "你好，很高兴认识你。");
                        }
                    } else {
                        mCareView.setText("关注");
                        mIsFollow = false;
                        // If the check shows no follow, for example after an unfollow or a follow
                        // that did not take, the pending greeting is dropped.
                        mGreetPending = false;
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Override
    public void clickMenu() {
        super.clickMenu();

        mMenuPopWindow.showAsDropDown(mMenuImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.care:
                // Armed only when this tap is a follow. For example, with mIsFollow false,
                // mGreetPending becomes true, and followAction finishes into setCareView. If the
                // data is true there, the greeting is sent once. With mIsFollow true (an
                // unfollow), mGreetPending becomes false.
                mGreetPending = !mIsFollow;
                // The current state is passed in so FollowRequest can choose between following and
                // unfollowing. The label is then refreshed from the server rather than flipped
                // locally.
                mFollowRequest.followAction(mIsFollow, this, mTargetCode, new FollowRequest.OnFollowActionFinishListener() {
                    @Override
                    public void onFollowFinish(boolean isFollow) {
                        setCareView();
                    }
                });
                break;
            case R.id.chat:
                ChatHelper.chat(mTargetCode,this);
                break;
            case R.id.praiseLayout:
                clickPraise();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the server-confirmed state, because the next clickPraise passes it back to choose
     * between adding and removing the praise.
     */
    public void setPraise(boolean isPraise, String count) {
        this.isPraise = isPraise;

        mPraiseCountView.setText(count);
        if (isPraise) {
            mPraiseImage.setImageResource(R.drawable.user_praise);
            mPraiseCountView.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            mPraiseImage.setImageResource(R.drawable.user_praise_cancel);
            mPraiseCountView.setTextColor(ContextCompat.getColor(this, R.color.text_gray_light));
        }
    }

    public void clickPraise(){
        // isPraise starts false, so the first tap sends the not-yet-praised state. On success the
        // returned state and count replace the shown ones; on failure only the message is shown.
        mFeedRequest.praiseFinish(isPraise, mTargetCode, FeedRequest.COMMENT_TYPE_USER, new FeedRequest.OnPraiseFinishListener() {

            @Override
            public void onSuccessPraise(boolean isAddPraise, String message, String count) {
                setPraise(isAddPraise, count);
            }

            @Override
            public void onFailPraise(String message) {
                ToastHelper.showToast(message);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index maps straight to the page index, since both come from the same adapter.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public class SubFragmentAdapter extends FragmentPagerAdapter {

        public SubFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the info page and 1 is the dynamics page, matching the title order.
            // Because getCount is 2, the empty MyFragment fallback is reached only if the titles
            // and these branches fall out of step.
            if (position==0){
                return PersonalInfoFragment.newInstance(mTargetCode);
            }

            if (position == 1) {
                return SelectionDynamicFragment.newInstance(mTargetCode);
            }
            return new MyFragment();
        }

        @Override
        public int getCount() {
            return mSubTitleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mSubTitleArray[position];
        }
    }
}
