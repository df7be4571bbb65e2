/*
 * Shows and edits one target's privacy settings, identified by the "targetCode" extra, and can
 * share a message to Weibo. onCreate builds a three-entry menu, wires the two toggle images and
 * calls refresh, which loads the server's Privacy object into mPrivacyData and syncs the remark
 * text and both images with it. The toggles and the remark entry change only local state:
 * mPrivacyData flags and the subtext of menu entry 0. clickMenu sends that state to the server in
 * one update and closes the screen on success. Weibo share results arrive through onNewIntent and
 * are reported through the WbShareCallback methods.
 */
package com.ralrovo.smallpig.activities.selection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.InfoDynamicSettingMenuAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.data.Privacy;
import com.ralrovo.smallpig.data.PrivacyWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.request.PrivacyRequest;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class InfoDynamicSettingActivity extends MyActivity implements View.OnClickListener, WbShareCallback {

    /**
     * One request object serves both the initial load in refresh and the save in clickMenu.
     */
    PrivacyRequest mPrivacyRequest = new PrivacyRequest();

    /**
     * Sent with both the load and the save, and passed to the adapter as its report code.
     */
    String mTargetCode;

    /**
     * Stays null until refresh succeeds, and clickLeft, clickRight and clickMenu do nothing until
     * then; toggles edit this object in place, and nothing is saved until clickMenu.
     */
    Privacy mPrivacyData;

    RecyclerView mRecyclerView;

    InfoDynamicSettingMenuAdapter mMenuAdapter;

    /**
     * Entry 0 holds the remark: refresh and onActivityResult write its subtext, and clickMenu
     * sends it as the remark.
     */
    ArrayList<MineMenu> mMenuArrayList = new ArrayList<>();

    /**
     * The left image mirrors notReadMe and the right image mirrors notReadOne, with ic_check
     * meaning the flag is true.
     */
    ImageView mLeftImage, mRightImage;

    /**
     * The bundle key must match the one read in onCreate, which requires these extras to be
     * present.
     */
    public static void launchThis(Context context, String targetCode) {
        Bundle bundle = new Bundle();
        bundle.putString("targetCode", targetCode);
        ActivityHelper.changeActivity(context, bundle, InfoDynamicSettingActivity.class);
    }

    public WbShareHandler mWbShareHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is installed before the share handler is created and registered below.
        WbSdk.install(InfoDynamicSettingActivity.this, new AuthInfo(
                InfoDynamicSettingActivity.this, "YOUR_WEIBO_APP_KEY", "http://www.smallpig.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
        ));
        setContentView(R.layout.activity_info_dynamic_setting);
        mWbShareHandler = new WbShareHandler(InfoDynamicSettingActivity.this);
        mWbShareHandler.registerApp();
        // Requires the intent to carry extras, as launchThis provides; getExtras() returns null
        // otherwise and this line would throw.
        mTargetCode = getIntent().getExtras().getString("targetCode");
        initHeadLayout("资料设置", "保存");

        mRecyclerView = (RecyclerView) findViewById(R.id.menuList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The remark entry must be added first, because other code reads and writes it as index 0.
        mMenuArrayList.add(new MineMenu(R.drawable.menu_suggest, "设置备注"));
        mMenuArrayList.add(new MineMenu(R.drawable.menu_us, "把他推荐给朋友"));
        mMenuArrayList.add(new MineMenu(R.drawable.menu_help, "举报"));
        mMenuAdapter = new InfoDynamicSettingMenuAdapter(this, mMenuArrayList);
        mMenuAdapter.setReportCode(mTargetCode);
        mRecyclerView.setAdapter(mMenuAdapter);

        mLeftImage = (ImageView) findViewById(R.id.left);
        mLeftImage.setOnClickListener(this);
        mRightImage = (ImageView) findViewById(R.id.right);
        mRightImage.setOnClickListener(this);

        // Called last because its callback writes to the adapter and both images, which must
        // already exist.
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the returned share result to the handler, which calls back onWbShareSuccess,
        // onWbShareCancel or onWbShareFail on this activity.
        mWbShareHandler.doResultIntent(intent, this);
    }

    /**
     * Sends both text and image; for example, sendMultiMessage(url) becomes sendMultiMessage(true,
     * true, url).
     */
    public void sendMultiMessage(String actionUrl) {
        sendMultiMessage(true, true, actionUrl);
    }

    /**
     * Uses the fixed site address as the text's action URL.
     */
    public void sendMultiMessage(boolean hasText, boolean hasImage) {
        sendMultiMessage(hasText, hasImage, "http://www.smallpig.example/");
    }

    /**
     * Builds a message holding a text part, an image part, both or neither, as the flags select,
     * and passes it to the share handler.
     */
    public void sendMultiMessage(boolean hasText, boolean hasImage, String actionUrl) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            TextObject textObject = new TextObject();
            textObject.text = "我在示例应用等你来！！（分享自@示例应用）";
            textObject.title = "转发到微博";
            textObject.actionUrl = actionUrl;
            weiboMessage.textObject = textObject;
        }
        if (hasImage) {
            ImageObject imageObject = new ImageObject();
            // The launcher icon is decoded afresh on every call and used as the shared image.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }
        mWbShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void clickMenu() {
        super.clickMenu();
        // privacy settings not loaded yet
        if (mPrivacyData == null) {
            return;
        }
        // Sends the current in-memory flags, which may have been toggled, and entry 0's subtext;
        // on success the activity closes, while on a failed response or network error it stays
        // open so the user can save again.
        mPrivacyRequest.updatePrivacy(mPrivacyData.isNotReadMe(), mPrivacyData.isNotReadOne(), mMenuArrayList.get(0).getSubText(), mTargetCode, new IGsonResponse<BasePageData>() {
            @Override
            public void onSuccess(BasePageData model, ArrayList<BasePageData> arrayList, String json) {
                if (model.isSuccess()) {
                    ToastHelper.showToast("设置成功...");
                    finish();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    public void refresh() {
        // On success, stores the data, copies a non-empty remark into entry 0 and sets both images
        // from the flags; on failure mPrivacyData keeps its previous value.
        mPrivacyRequest.searchPrivacyForOne(mTargetCode, new IGsonResponse<PrivacyWrapper>() {
            @Override
            public void onSuccess(PrivacyWrapper model, ArrayList<PrivacyWrapper> arrayList, String json) {
                if (model.isSuccess()) {
                    mPrivacyData = model.getData();
                    // An empty remark leaves the entry's existing subtext in place.
                    if (!TextUtils.isEmpty(model.getData().getRemark())) {
                        mMenuArrayList.get(0).setSubText(model.getData().getRemark());
                    }
                    mMenuAdapter.notifyDataSetChanged();

                    if (mPrivacyData.isNotReadMe()) {
                        mLeftImage.setImageResource(R.drawable.ic_check);
                    } else {
                        mLeftImage.setImageResource(R.drawable.ic_un_check);
                    }

                    if (mPrivacyData.isNotReadOne()) {
                        mRightImage.setImageResource(R.drawable.ic_check);
                    } else {
                        mRightImage.setImageResource(R.drawable.ic_un_check);
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                clickLeft();
                break;
            case R.id.right:
                clickRight();
                break;
            default:
                break;
        }
    }

    /**
     * Flips notReadMe and its image together so the two stay in step; the change is local until
     * clickMenu saves it.
     */
    public void clickLeft() {
        if (mPrivacyData == null) {
            return;
        }
        if (mPrivacyData.isNotReadMe()) {
            mLeftImage.setImageResource(R.drawable.ic_un_check);
            mPrivacyData.setNotReadMe(false);
        } else {
            mLeftImage.setImageResource(R.drawable.ic_check);
            mPrivacyData.setNotReadMe(true);
        }
    }

    /**
     * Same as clickLeft, but for notReadOne and the right image.
     */
    public void clickRight() {
        if (mPrivacyData == null) {
            return;
        }
        if (mPrivacyData.isNotReadOne()) {
            mRightImage.setImageResource(R.drawable.ic_un_check);
            mPrivacyData.setNotReadOne(false);
        } else {
            mRightImage.setImageResource(R.drawable.ic_check);
            mPrivacyData.setNotReadOne(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 888 is handled; its "remark" extra replaces
        // entry 0's subtext.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            String remark = data.getStringExtra("remark");
            // Only the displayed list changes here; the server receives the remark when clickMenu
            // reads this subtext.
            mMenuArrayList.get(0).setSubText(remark);
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
    }
}
