/*
 * Shows one of the user's own demands, passed in as a serialized MyDemand, and pages through the
 * users who have applied to it. onCreate fills the header views once from that MyDemand, hooks the
 * swipe layout's refresh and load-more callbacks to this activity, builds the share/delete popup,
 * and finally sets the layout refreshing to start the first page load. refresh(boolean) works on
 * mPageNum and mUserByDeploys, which the list adapter also reads. A pull resets to page 1 and
 * replaces the rows; a load-more moves to the next page and appends. Every reply path ends in
 * requestFinish, which stops both spinners.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.adapter.DemandPhotoAdapter;
import com.ralrovo.secondversion.adapter.MyNeedDetailAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.MyDemand;
import com.ralrovo.smallpig.data.UserByDeploy;
import com.ralrovo.smallpig.data.UserByDeployWrapper;
import com.ralrovo.smallpig.request.DemandRequest;
import com.ralrovo.smallpig.wxapi.WeBoShareActivity;

import gao.ghqlibrary.adapter.PopMenuAdapter;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.PopWindowHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.PopShareDialog;

import java.util.ArrayList;

/*
 * 我的需求详情
 */

public class MyNeedDetailActivity extends WeBoShareActivity implements View.OnClickListener , OnRefreshListener, OnLoadMoreListener {

    /**
     * One request object serves both the delete call from the menu and the paged applicant-list
     * call.
     */
    DemandRequest mDemandRequest = new DemandRequest();

    RecyclerView mPhotoRecycler;//头像集合

    RecyclerView mUserRecycler;//用户集合
    MyNeedDetailAdapter mNeedDetailAdapter;//用户集合Adapter

    ImageView mSkillImage;//需求技能
    TextView mSkillView;//需求技能
    TextView mBailPriceView;//诚意金
    TextView mCreateTimeView;//发布时间
    TextView mIntroView;//需求介绍

    TextView mFlushView;
    RelativeLayout mNeedStatusLayout;
    TextView mNeedStatusView;
    TextView mRePublishView;
    TextView mCountView;//已有人数

    /**
     * Set once in onCreate from the "demand" extra; every later request, share link and republish
     * call reads its fields.
     */
    MyDemand mDemand;

    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * The adapter is built with this same list, so rows change by mutating it and calling
     * notifyDataSetChanged.
     */
    ArrayList<UserByDeploy> mUserByDeploys = new ArrayList<>();
    /**
     * Page numbers start at 1; mPageSize fixes each request to 6 users.
     */
    int mPageNum = 1;
    int mPageSize = 6;

    ImageView mMenuImage;
    PopupWindow mMenuPopWindow;
    PopMenuAdapter mPopMenuAdapter;
    ArrayList<String> mPopMenuList = new ArrayList<>();

    /**
     * Stores the demand under the "demand" key that onCreate reads back.
     */
    public static void launch(MyDemand data, Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("demand", data);
        ActivityHelper.changeActivity(context, bundle, MyNeedDetailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view is set up because the whole screen depends on it; if the activity
        // is started without extras, getExtras returns null and this line throws.
        mDemand = (MyDemand) getIntent().getExtras().getSerializable("demand");
        setContentView(R.layout.activity_my_need_detail);
        initHeadLayout("我的需求", R.drawable.action_edit);

        mMenuImage = (ImageView) findViewById(R.id.menuBtn);

        mSkillImage = (ImageView) findViewById(R.id.skillImage);
        // If the skill image fails to load, the grey rounded shape is shown instead.
        Glide.with(this).load(mDemand.getSkillImg()).apply(RequestOptions.errorOf(R.drawable.shape_gray_corner_big)).into(mSkillImage);
        mSkillView = (TextView) findViewById(R.id.skill);
        mSkillView.setText("需求技能：" + mDemand.getSkill());
        mBailPriceView = (TextView) findViewById(R.id.bailPrice);
        mBailPriceView.setText("已交诚意金：" + mDemand.getBailFee() + "元");
        mCreateTimeView = (TextView) findViewById(R.id.createTime);
        mCreateTimeView.setText("发布时间：" + mDemand.getCreateDateStr());
        mIntroView = (TextView) findViewById(R.id.intro);
        mIntroView.setText("需求描述：" + (mDemand.getContent()));

        mFlushView = (TextView) findViewById(R.id.flush);
        // A flag of 0 shows the flush view and 1 hides it; any other value leaves the visibility
        // set in the layout.
        int flush = mDemand.getFlushFlag();
        if(flush == 0){
            mFlushView.setVisibility(View.VISIBLE);
        }else if(flush == 1){
            mFlushView.setVisibility(View.GONE);
        }

        mNeedStatusLayout = (RelativeLayout) findViewById(R.id.needStatusLayout);
        mNeedStatusView = (TextView) findViewById(R.id.needStatus);
        // equals is called on the flag, so a null flag throws; only the exact value "YDEAL" shows
        // the status row.
        if(mDemand.getOverdueFlag().equals("YDEAL")){
            mNeedStatusLayout.setVisibility(View.VISIBLE);
        }else{
            mNeedStatusLayout.setVisibility(View.GONE);
        }

        mRePublishView = (TextView) findViewById(R.id.republish);
        mRePublishView.setOnClickListener(this);

        mCountView = (TextView) findViewById(R.id.count);
        mCountView.setText("已有" + mDemand.getCountUser() + "位应聘者");

        mPhotoRecycler = (RecyclerView) findViewById(R.id.photoRecycler);
        mPhotoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The horizontal photo strip uses the demand's own user list once and is not updated by
        // paging.
        mPhotoRecycler.setAdapter(new DemandPhotoAdapter(mDemand.getUserList(), this));

        mUserRecycler = (RecyclerView) findViewById(R.id.userRecycler);
        mNeedDetailAdapter = new MyNeedDetailAdapter(mUserByDeploys, this);
        mUserRecycler.setLayoutManager(new LinearLayoutManager(this));
        mUserRecycler.setAdapter(mNeedDetailAdapter);

        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        initPopMenu();
        // This refresh state is the only trigger for the first load; the layout reports it through
        // onRefresh.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void clickMenu() {
        super.clickMenu();
        // mMenuPopWindow already exists here, because onCreate calls initPopMenu before any menu
        // click can happen.
        mMenuPopWindow.showAsDropDown(mMenuImage);
    }

    public void initPopMenu() {
        View contentView = LayoutInflater.from(this).inflate(gao.ghqlibrary.R.layout.pop_menu, null);

        RecyclerView menuRecycler = (RecyclerView) contentView.findViewById(gao.ghqlibrary.R.id.pop_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Clearing first keeps the two labels from being added twice if this method runs again.
        mPopMenuList.clear();
        mPopMenuList.add("分享");
        mPopMenuList.add("删除");

        mPopMenuAdapter = new PopMenuAdapter(mPopMenuList, this);
        menuRecycler.setAdapter(mPopMenuAdapter);

        mPopMenuAdapter.setOnMenuSelectListener(new PopMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int position, String val) {
                // Actions are picked by comparing label text, so these strings must match the ones
                // added to mPopMenuList above.
                if (val.equals("删除")) {
                    mDemandRequest.delete(mDemand.getId(), new IGsonResponse<BaseData>() {
                        @Override
                        public void onSuccess(BaseData model, ArrayList<BaseData> dataList, String info) {
                            // The screen closes only when the server reports success; otherwise
                            // the server's message is shown and the screen stays open.
                            if (model.isSuccess()) {
                                finish();
                            } else {
                                ToastHelper.showToast(model.getMessage());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastHelper.showNetWarn();
                        }
                    });
                }else if(val.equals("分享")){
                    PopShareDialog mPopShareDialog = new PopShareDialog(MyNeedDetailActivity.this);
                    mPopShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                        @Override
                        public void onShare(int codeType) {
                            // Codes 0 and 1 differ only in the boolean passed to
                            // WeChatHelper.share, and code 2 uses the inherited sendMultiMessage.
                            // All three share the demand URL plus the id, and any other code just
                            // closes the dialog.
                            if(codeType == 0){
                                WeChatHelper.share(MyNeedDetailActivity.this, true, AppConfig.sDemandUrl + mDemand.getId(), "快来帮帮Ta吧！", "Ta在小猪约发布了一个交友的需求...");
                            }else if(codeType == 1){
                                WeChatHelper.share(MyNeedDetailActivity.this, false, AppConfig.sDemandUrl + mDemand.getId(), "快来帮帮Ta吧！", "Ta在小猪约发布了一个交友的需求...");
                            }else if(codeType == 2){
                                sendMultiMessage(AppConfig.sDemandUrl + mDemand.getId());
                            }
                            mPopShareDialog.dismiss();
                        }
                    });
                    mPopShareDialog.show();
                }

                // The menu closes right after any choice, without waiting for the delete reply.
                mMenuPopWindow.dismiss();
            }
        });

        mMenuPopWindow = PopWindowHelper.initPop(contentView);
    }

    /**
     * The page number is advanced before the request and rolled back if it fails. For example,
     * after pages 1 and 2 are loaded, mPageNum is 2; a load-more asks for page 3 with size 6. If
     * that request fails, mPageNum returns to 2, so the next load-more asks for page 3 again. A
     * refresh always asks for page 1 and needs no rollback.
     */
    public void refresh(final boolean refresh) {
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum += 1;
        }

        mDemandRequest.getListUserByDeploy(mDemand.getId(), mPageNum, mPageSize, new IGsonResponse<UserByDeployWrapper>() {
            @Override
            public void onSuccess(UserByDeployWrapper model, ArrayList<UserByDeployWrapper> wrapperArrayList, String info) {
                if (model.isSuccess()) {
                    if (refresh) {
                        // Rows are cleared only on a successful refresh, so a failed pull leaves
                        // the old rows in place.
                        mUserByDeploys.clear();
                    }
                    mUserByDeploys.addAll(model.getData());
                    mNeedDetailAdapter.notifyDataSetChanged();
                } else {
                    if (!refresh) { mPageNum -= 1; }
                    ToastHelper.showToast(model.getMessage());
                }

                // Clears both the refreshing and loading-more states, whichever one started this
                // request.
                requestFinish();
            }

            @Override
            public void onError(String msg) {
                // Same rollback as the failure branch above, so a network error does not skip a
                // page.
                if (!refresh) { mPageNum -= 1; }
                ToastHelper.showToast("网络异常，请稍后重试...");
                requestFinish();
            }
        });
    }

    public void requestFinish() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.republish:
                // The flush flag is passed as a string, for example 0 becomes "0".
                FindPeopleActivity.launch(this, mDemand.getSkill(), mDemand.getSkillCode(), mDemand.getContent(), mDemand.getFlushFlag() + "");
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page and appends it.
        refresh(false);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and replaces the list.
        refresh(true);
    }
}
