/*
 * Shows one feed post, fetched by its code, with its author header, images, text, praisers and
 * comments, and lets the viewer praise, comment or share, or, when launched as the owner, set it
 * private or delete it. onCreate reads the feed code and ownership flag from the launch extras,
 * binds the views, builds the owner menu and calls refresh. The detail response fills every
 * section and stores the Feed in mFeedData, which several later handlers check and skip while it
 * is null. Commenting is a round trip: CommentEditActivity is started with request code 11, and
 * onActivityResult posts the returned text, then calls refresh to reload the page.
 */
package com.ralrovo.smallpig.activities.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrovo.smallpig.R;
import com.ralrovo.secondversion.activity.CommentEditActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.adapter.DynamicDetailCommentAdapter;
import com.ralrovo.smallpig.adapter.DynamicDetailImgsAdapter;
import com.ralrovo.smallpig.adapter.DynamicDetailPraiseAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Feed;
import com.ralrovo.smallpig.data.FeedDetailWrapper;
import com.ralrovo.smallpig.request.FeedRequest;
import com.ralrovo.smallpig.wxapi.WeBoShareActivity;

import gao.ghqlibrary.adapter.PopMenuAdapter;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.PopWindowHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.helpers.WeChatHelper;
import gao.ghqlibrary.network.IGsonResponse;
import gao.ghqlibrary.widget.PopShareDialog;

import java.util.ArrayList;

/**
 * One onClick switch on view id handles all clicks; sendMultiMessage, used as the third share
 * target, is inherited since this class does not define it.
 */
public class DynamicDetailActivity extends WeBoShareActivity implements View.OnClickListener {

    SimpleDraweeView mPhotoImage;
    ImageView mGenderImage;
    TextView mNameView;
    TextView mLevelView;
    TextView mTimeLocationView;
    ImageView mMenuImage;
    RecyclerView mImageRecycler;
    TextView mContainerView;
    RecyclerView mPraiseRecycler;
    TextView mPraiseCountView;
    RecyclerView mCommentRecycler;
    RecyclerView mRecomendFriendRecycler;
    TextView mCommentCountView;
    TextView mHeartCountView;
    ImageView mHeartImage;
    ImageView mShareImage;
    RelativeLayout mHeartLayout;
    ImageView mBackImage;
    PopMenuAdapter mPopMenuAdapter;
    PopupWindow mMenuPopWindow;

    /**
     * Set once from the launch extras and used by the detail, update and delete requests and by
     * every share URL.
     */
    String mFeedCode;
    FeedRequest mFeedRequest = new FeedRequest();
    /**
     * Null until the first successful detail response; the photo, heart and comment-result
     * handlers and the privacy menu item check it first.
     */
    Feed mFeedData;

    /**
     * Item order is significant: onMenuSelect picks the action by position, 0 for privacy and 1
     * for delete.
     */
    ArrayList<String> mPopMenuList = new ArrayList<>();
    /**
     * mIsPraise starts from the server response, is passed to praiseFinish as the current state
     * and is replaced by each praise callback; isBelongMe only decides whether the menu icon
     * shows.
     */
    boolean mIsPraise, isBelongMe;
    ProgressDialog mProgressDialog;

    /**
     * Entry point for other screens; the bundle keys here must match the ones onCreate reads.
     */
    public static void launchThis(String feedCode, boolean belongMe, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("feedCode", feedCode);
        bundle.putBoolean("belongMe", belongMe);
        ActivityHelper.changeActivity(context, bundle, DynamicDetailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_comment);
        // getExtras() is used without a check, so the activity must be started with these extras,
        // as launchThis does.
        mFeedCode = getIntent().getExtras().getString("feedCode");
        isBelongMe = getIntent().getExtras().getBoolean("belongMe");
        // Created once here; each refresh shows it again, and both detail callbacks dismiss it.
        mProgressDialog = DialogHelper.showProgressDialog(this, true, null, "正在加载数据，请稍后...");

        mPhotoImage = (SimpleDraweeView) findViewById(R.id.photo);
        mPhotoImage.setOnClickListener(this);
        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mNameView = (TextView) findViewById(R.id.name);
        mLevelView = (TextView) findViewById(R.id.level);
        mTimeLocationView = (TextView) findViewById(R.id.timeLocation);
        mMenuImage = (ImageView) findViewById(R.id.menu);
        mMenuImage.setOnClickListener(this);
        // The owner menu icon is shown only when belongMe was passed as true.
        if (!isBelongMe) mMenuImage.setVisibility(View.GONE);
        else mMenuImage.setVisibility(View.VISIBLE);
        mImageRecycler = (RecyclerView) findViewById(R.id.imageRecycler);
        mContainerView = (TextView) findViewById(R.id.container);
        mPraiseRecycler = (RecyclerView) findViewById(R.id.praisePeopleRecycler);
        mPraiseCountView = (TextView) findViewById(R.id.praiseCount);
        mCommentRecycler = (RecyclerView) findViewById(R.id.commentRecycler);
        mRecomendFriendRecycler = (RecyclerView) findViewById(R.id.recommendRecycler);
        mCommentCountView = (TextView) findViewById(R.id.commentCount);
        mCommentCountView.setOnClickListener(this);
        mHeartCountView = (TextView) findViewById(R.id.heartCount);
        mHeartCountView.setOnClickListener(this);
        mShareImage = (ImageView) findViewById(R.id.share);
        mShareImage.setOnClickListener(this);
        mHeartImage = (ImageView) findViewById(R.id.heartImage);
        mHeartLayout = (RelativeLayout) findViewById(R.id.heartLayout);
        mHeartLayout.setOnClickListener(this);
        mGenderImage = (ImageView) findViewById(R.id.gender);

        // Must run before any menu click, since onClick calls showAsDropDown on mMenuPopWindow.
        initPopMenu();
        refresh();
    }

    /**
     * Reloads the whole page. It runs once at creation and again after a comment is posted, and it
     * builds new adapters with fresh lists instead of updating the old ones.
     */
    public void refresh() {
        mProgressDialog.show();
        mFeedRequest.getDetail(mFeedCode, new IGsonResponse<FeedDetailWrapper>() {
            @Override
            public void onSuccess(FeedDetailWrapper model, ArrayList<FeedDetailWrapper> list, String json) {
                // When success is false, the previous content stays on screen and only the server
                // message is shown.
                if (model.isSuccess()) {
                    Feed feed = model.getData();
                    mFeedData = feed;
                    if (!TextUtils.isEmpty(feed.getPromulgatorAvatar()))
                        mPhotoImage.setImageURI(feed.getPromulgatorAvatar());
                    // Gender 1 gets the boy icon; any other value, including unset, gets the girl
                    // icon.
                    if (feed.getPromulgatorGender() == 1)
                        mGenderImage.setImageResource(R.drawable.ic_boy);
                    else mGenderImage.setImageResource(R.drawable.ic_girl);
                    mNameView.setText(feed.getPromulgatorName());
                    mLevelView.setText(feed.getPromulgatorLevel() + "");
                    String location = feed.getLocationValue();
                    // The separator is added only when a location exists: time T with location L
                    // shows "T    |    L", and with no location just "T".
                    if (TextUtils.isEmpty(location)) location = "";
                    else location = "    |    " + location;
                    mTimeLocationView.setText(feed.getTime() + location);
                    // With null content, the image list and text view keep their layout defaults.
                    if (feed.getContent() != null) {
                        mImageRecycler.setLayoutManager(new LinearLayoutManager(DynamicDetailActivity.this));
                        mImageRecycler.setAdapter(new DynamicDetailImgsAdapter(
                                (ArrayList) feed.getContent().getImgs(),
                                DynamicDetailActivity.this));
                        mContainerView.setText(feed.getContent().getContent());
                    }
                    // The praisers are shown in a horizontal strip.
                    mPraiseRecycler.setLayoutManager(new LinearLayoutManager(DynamicDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    mPraiseRecycler.setAdapter(new DynamicDetailPraiseAdapter(feed.getPraiseList(), DynamicDetailActivity.this));
                    mPraiseCountView.setText(feed.getPraiseNum() + "");
                    mCommentRecycler.setLayoutManager(new LinearLayoutManager(DynamicDetailActivity.this));
                    mCommentRecycler.setAdapter(new DynamicDetailCommentAdapter(feed.getCommentList(), DynamicDetailActivity.this));
                    mCommentCountView.setText(feed.getCommentNum() + "");
                    // The heart count is written as plain decimal text because clickHeart later
                    // parses it back with Integer.parseInt to add or subtract one.
                    mHeartCountView.setText(feed.getPraiseNum() + "");
                    mIsPraise = feed.isPraised();
                    // The filled icon marks a post the viewer has praised, and the white icon one
                    // not yet praised; clickHeart swaps them the same way.
                    if (mIsPraise)
                        mHeartImage.setImageResource(R.drawable.ic_praise);
                    else mHeartImage.setImageResource(R.drawable.ic_praise_white);
                } else ToastHelper.showToast(model.getMessage());
                // Reached on both server outcomes, so the dialog never stays up after a response.
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the owner drop-down once: a two-item list whose position selects the action, wrapped
     * in the PopupWindow that onClick shows under the menu icon.
     */
    public void initPopMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pop_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clearing first keeps the list at exactly two items if this is called again.
        mPopMenuList.clear();
        mPopMenuList.add("设为私密");
        mPopMenuList.add("删除动态");
        mPopMenuAdapter = new PopMenuAdapter(mPopMenuList, this);
        recyclerView.setAdapter(mPopMenuAdapter);
        mPopMenuAdapter.setOnMenuSelectListener(new PopMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int position, String menu) {
                // 设置私密
                if (position == 0 && mFeedData != null)
                    mFeedRequest.updateFeed(mFeedCode, mFeedData.getId(), true, new IGsonResponse<BaseData>() {
                        @Override
                        public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                            if (!model.isSuccess()) ToastHelper.showToast(model.getMessage());
                        }

                        @Override
                        public void onError(String message) {
                            ToastHelper.showToast("网络异常，请稍后重试...");
                        }
                    });
                    // 删除
                else if (position == 1) {
                    mFeedRequest.deleteFeed(mFeedCode, new IGsonResponse<BaseData>() {
                        @Override
                        public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                            if (model.isSuccess()) {
                                ToastHelper.showToast("删除成功，请从新刷新页面...");
                                finish();
                            } else ToastHelper.showToast(model.getMessage());
                        }

                        @Override
                        public void onError(String message) {
                            ToastHelper.showToast("网络异常，请稍后重试...");
                        }
                    });
                }
                // Dismissed as soon as the request starts, whatever the position, without waiting
                // for the response.
                mMenuPopWindow.dismiss();
            }
        });
        // Created after the adapter and listener are wired, so the popup content is complete when
        // first shown.
        mMenuPopWindow = PopWindowHelper.initPop(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.photo:
                // Opens the author's InfoDynamicActivity using the loaded feed's promulgator name
                // and value; the tap is ignored before the feed loads.
                if (mFeedData != null)
                    InfoDynamicActivity.launchThis(mFeedData.getPromulgatorName(), mFeedData.getPromulgator(),
                            this, false);
                break;
            case R.id.menu:
                mMenuPopWindow.showAsDropDown(mMenuImage);
                break;
            case R.id.share:
                // A new dialog is built for each tap. Types 0 and 1 call WeChatHelper.share and
                // differ only in the boolean, type 2 goes through sendMultiMessage, and all three
                // share the URL built from the feed code and the current user code.
                final PopShareDialog mPopShareDialog = new PopShareDialog(this);
                mPopShareDialog.setOnShareListener(new PopShareDialog.OnShareListener() {
                    @Override
                    public void onShare(int type) {
                        if (type == 0) {
                            WeChatHelper.share(DynamicDetailActivity.this, true,
                                    AppConfig.getDynamicUrl(mFeedCode, AppGlobalHelper.getInstance().getUserCode()), "我在小猪约等你来！！", "感受不一样的社交体验");
                        } else if (type == 1) {
                            WeChatHelper.share(DynamicDetailActivity.this, false,
                                    AppConfig.getDynamicUrl(mFeedCode, AppGlobalHelper.getInstance().getUserCode()), "我在小猪约等你来！！", "感受不一样的社交体验");
                        } else if (type == 2) {
                            sendMultiMessage(AppConfig.getDynamicUrl(mFeedCode, AppGlobalHelper.getInstance().getUserCode()));
                        }
                        // The dialog closes after any type, including ones that match no branch.
                        mPopShareDialog.dismiss();
                    }
                });
                mPopShareDialog.show();
                break;
            case R.id.commentCount:
                clickComment();
                break;
            case R.id.heartLayout:
                clickHeart();
                break;
        }
    }

    /**
     * Request code 11 must equal the value onActivityResult checks; no login check happens here.
     */
    public void clickComment() {
        ActivityHelper.changeActivityForResult(this, null, CommentEditActivity.class, 11);
    }

    public void clickHeart() {
        // the feed may not have loaded yet
        if (mFeedData == null) return;
        // Guests are sent to LoginActivity; logged-in users get praiseFinish with the current
        // state, and the callback updates the screen locally without a refresh.
        if (AppGlobalHelper.getInstance().isLogin())
            mFeedRequest.praiseFinish(mIsPraise, mFeedData.getCode(), FeedRequest.COMMENT_TYPE_FEED,
                    new FeedRequest.OnPraiseFinishListener() {
                        @Override
                        public void onSuccessPraise(boolean isAddPraise, String message, String count) {
                            ToastHelper.showToast(message);
                            mIsPraise = isAddPraise;
                            if (isAddPraise) {
                                mHeartImage.setImageResource(R.drawable.ic_praise);
                                // The count changes by one from its displayed text, so "5" becomes
                                // "6" when praise is added and "4" when it is removed.
                                mHeartCountView.setText(Integer.parseInt(mHeartCountView.getText().toString()) + 1 + "");
                            } else {
                                mHeartImage.setImageResource(R.drawable.ic_praise_white);
                                mHeartCountView.setText(Integer.parseInt(mHeartCountView.getText().toString()) - 1 + "");
                            }
                            // Keeps the count under the praiser strip equal to the heart count.
                            mPraiseCountView.setText(mHeartCountView.getText());
                        }

                        @Override
                        public void onFailPraise(String message) {
                            ToastHelper.showToast(message);
                        }
                    });
        else
            ActivityHelper.changeActivity(this, null, LoginActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the comment editor, with the feed loaded, posts anything; a
        // cancelled edit or another request code does nothing beyond super.
        if (requestCode == 11 && resultCode == RESULT_OK && mFeedData != null) {
            // The editor returns the comment under the key "text".
            String comment = data.getStringExtra("text");
            // Posts the comment as a feed comment to the author, with the feed code passed twice;
            // success calls refresh so the rebuilt comment list shows it.
            mFeedRequest.addComment(mFeedData.getPromulgator(), mFeedData.getCode(), comment,
                    FeedRequest.COMMENT_TYPE_FEED, mFeedData.getCode(), new IGsonResponse<BaseData>() {
                        @Override
                        public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                            if (model.isSuccess()) {
                                ToastHelper.showToast("发表评论成功");
                                refresh();
                            } else ToastHelper.showToast(model.getMessage());
                        }

                        @Override
                        public void onError(String message) {
                            ToastHelper.showToast("网络异常，请稍后重试...");
                        }
                    });
        }
    }
}
