/*
 * Lets the user manage up to six profile photos during account setup and upload them. refreshUser
 * fetches the user and keeps two lists. mDefaultAvatarList holds the server's avatars.
 * mAvatarItemArrayList holds a padded copy that backs a six-slot grid drawn by UserHeadAdapter
 * inside a vlayout DelegateAdapter. A picked image arrives in onActivityResult and uploadImage
 * posts it. The returned URL is written into mDefaultAvatarList at mInsertPosition, the whole list
 * is sent with updateUser, and on success refreshUser runs again.
 */
package com.ralrovo.smallpig.activities.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.UserHeadAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPhotoActivity extends BaseInfoActivity {
    RecyclerView mHeadRecycler;
    /**
     * Grid contents: the server's avatars followed by empty AvatarItem placeholders, so the grid
     * gets six slots. UserHeadAdapter is built with this same list object, which is why it is
     * cleared and refilled in place rather than replaced.
     */
    ArrayList<AvatarItem> mAvatarItemArrayList = new ArrayList<>();
    VirtualLayoutManager mVirtualLayoutManager;
    DelegateAdapter mDelegateAdapter;
    UserHeadAdapter mUserHeadAdapter;
    PictureSelector mPictureSelector;
    String mHasUploadUrl;
    /**
     * Slot to overwrite on the next upload; any negative value makes uploadImage append instead.
     * When non-negative it must be a valid index into mDefaultAvatarList, since the upload removes
     * and re-adds at that index.
     */
    public int mInsertPosition = -1;
    UserWrapper mUserWrapper;
    /**
     * Only the avatars the server returned, without placeholders; uploadImage builds the
     * avatarList payload from this list so empty slots are not sent.
     */
    ArrayList<AvatarItem> mDefaultAvatarList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        findBaseWidget();
        mHeadRecycler = (RecyclerView) findViewById(R.id.headRecycler);
        mVirtualLayoutManager = new VirtualLayoutManager(this);
        mHeadRecycler.setLayoutManager(mVirtualLayoutManager);
        // The delegate adapter is attached empty; UserHeadAdapter is added to it only after user
        // data arrives in refreshUser.
        mDelegateAdapter = new DelegateAdapter(mVirtualLayoutManager, true);
        mHeadRecycler.setAdapter(mDelegateAdapter);
        // Must run before refreshUser, whose success callback adds mUserHeadAdapter to the
        // delegate adapter.
        setHeadRecycler();
        refreshUser();
    }

    /**
     * 设置头像布局
     */
    public void setHeadRecycler() {
        OnePlusNLayoutHelperEx onePlusNLayoutHelperEx = new OnePlusNLayoutHelperEx();
        onePlusNLayoutHelperEx.setAspectRatio(1.5f);
        // One column weight per avatar slot; the first weight, 66, is about twice each of the
        // other five.
        onePlusNLayoutHelperEx.setColWeights(new float[]{66, 34, 34, 33, 33, 34});
        mUserHeadAdapter = new UserHeadAdapter(mAvatarItemArrayList, this, onePlusNLayoutHelperEx);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void cancel(Class className) {
        // The argument is ignored; cancelling from this screen always passes SkillActivity to the
        // base class.
        super.cancel(SkillActivity.class);
    }

    @Override
    public void next() {
        super.next();
        // Continues through requestSuccess only when the last fetched user has a non-empty avatar
        // list; otherwise the inherited progress dialog is dismissed and a toast is shown.
        if (mUserWrapper != null && ListHelper.isValidList(mUserWrapper.getData().getAvatarList())) {
            requestSuccess(mUserWrapper);
        } else {
            mProgressDialog.dismiss();
            ToastHelper.showToast("请至少选择一张相片...");
        }
    }

    /**
     * 图片选择器
     */
    public void initPictureSelector() {
        mPictureSelector = PictureSelector.create(this);
    }

    /**
     * 设置插入图片的位置
     *
     * @param insertPosition --位置
     */
    public void setInsertPosition(int insertPosition) {
        this.mInsertPosition = insertPosition;
    }

    /**
     * Returns null until initPictureSelector has been called.
     */
    public PictureSelector getPictureSelector() {
        return mPictureSelector;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 图片选择器返回
            case 188:
                Log.i(TAG, "onActivityResult: ");
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (ListHelper.isValidList(selectList)) {
                    // Only the first selected item is uploaded, read from its compressed path
                    // rather than the original file.
                    File file = new File(selectList.get(0).getCompressPath());
                    uploadImage(file);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUser() {
        mAccountRequest.getUser(new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> modelArr, String originData) {
                if (model.isSuccess()) {
                    mUserWrapper = model;
                    mDefaultAvatarList.clear();
                    // Reset from the server on every successful fetch, replacing any local
                    // insertion made by an earlier upload.
                    mDefaultAvatarList.addAll(mUserWrapper.getData().getAvatarList());
                    final User user = model.getData();
                    mAvatarItemArrayList.clear();
                    // Both branches copy the avatars; the else branch also pads with empty items
                    // up to six. For example, two avatars give upLoad = 4 and a six-item grid;
                    // more than six give a negative upLoad, so no padding is added.
                    if (ListHelper.isValidList(user.getAvatarList()) && user.getAvatarList().size() == 6) {
                        mAvatarItemArrayList.addAll(user.getAvatarList());
                    } else {
                        mAvatarItemArrayList.addAll(user.getAvatarList());
                        int upLoad = 6 - user.getAvatarList().size();
                        for (int i = 0; i < upLoad; i++) {
                            mAvatarItemArrayList.add(new AvatarItem());
                        }
                    }
                    // Clearing before addAdapter keeps repeated refreshes from stacking several
                    // copies of the same adapter in the delegate.
                    mDelegateAdapter.clear();
                    mDelegateAdapter.addAdapter(mUserHeadAdapter);
                    mUserHeadAdapter.notifyDataSetChanged();
                    mDelegateAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
                // Dismisses the inherited progress dialog, if one exists, whether or not the fetch
                // succeeded.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(String errorMessage) {
                requestError();
            }
        });
    }

    /**
     * 上传图片到服务器
     */
    public void uploadImage(File file) {
        // The upload uses its own dialog, separate from the inherited mProgressDialog, and every
        // outcome below dismisses it.
        final ProgressDialog dialog = DialogHelper.showProgressDialog(this, "正在上传图片，请耐心等待...");
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("imageUploadPath", "/usr/local/tomcat/webapps/");
        // Sends the file as multipart field image named image.png, plus an imageUploadPath form
        // parameter, to the configured image host.
        OkHttpUtils.post()
                .addFile("image", "image.png", file)
                .url(AppConfig.getImageUploadHost())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The response must be JSON with an image field holding the stored
                            // URL; a missing field or non-JSON body goes to the JSONException
                            // branch.
                            mHasUploadUrl = json.getString("image");
                            AvatarItem avatarItem = new AvatarItem();
                            avatarItem.setUrl(mHasUploadUrl);
                            //将头像插入指定位置
                            if (mInsertPosition >= 0) {
                                mDefaultAvatarList.remove(mInsertPosition);
                                mDefaultAvatarList.add(mInsertPosition, avatarItem);
                            } else {
                                mDefaultAvatarList.add(avatarItem);
                            }
                            // Rebuilds every current avatar as a url/master map, so the update
                            // sends the full list, not just the new image.
                            ArrayList<HashMap<String, Object>> items = new ArrayList<>();
                            for (AvatarItem item : mDefaultAvatarList) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("url", item.getUrl());
                                map.put("master", item.isMaster());
                                items.add(map);
                            }

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("avatarList", items);
                            mAccountRequest.updateUser(hashMap, new IGsonResponse<UserWrapper>() {
                                @Override
                                public void onSuccess(UserWrapper model, ArrayList<UserWrapper> modelArr, String originData) {
                                    if (model.isSuccess()) {
                                        mUserWrapper = model;
                                        dialog.dismiss();
                                        // The grid is rebuilt from the server's data through
                                        // refreshUser rather than from the local lists.
                                        refreshUser();
                                    } else {
                                        ToastHelper.showToast(model.getMessage());
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    ToastHelper.showToast("网络异常，请稍后重试...");
                                    dialog.dismiss();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelper.showToast("数据异常...");
                            dialog.dismiss();
                        }
                    }
                });
    }
}
