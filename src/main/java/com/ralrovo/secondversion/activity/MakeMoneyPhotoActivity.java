/*
 * Runs the photo and publish step of the earning flow. onCreate copies the detail's skill images
 * into mDefaultAvatarList, and setHeadRecycler pads that list to six slots and shows it in a
 * vlayout one-plus-N grid. A picked image arrives in onActivityResult and is posted to the image
 * upload host. The returned URL goes into mDefaultAvatarList, at mInsertPosition or at the end, is
 * saved back onto mLucrativeData, and the grid is rebuilt. Publish serialises the whole detail
 * with Gson, sends it through LucrativeRequest and routes to the main screen by mFromWhere.
 */
package com.ralrovo.secondversion.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.UserHeadAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.LucrativeDetail;
import com.ralrovo.smallpig.data.SkillImage;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import gao.ghqlibrary.helpers.ActivityHelper;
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

public class MakeMoneyPhotoActivity extends MyActivity implements View.OnClickListener {
    /**
     * Holds the URL from the latest successful upload response.
     */
    String mHasUploadUrl;
    DelegateAdapter mDelegateAdapter;
    RecyclerView mHeadRecycler;
    VirtualLayoutManager mVirtualLayoutManager;
    UserHeadAdapter mUserHeadAdapter;
    TextView mPublishView;
    ArrayList<AvatarItem> mAvatarItemArrayList = new ArrayList<>();
    /**
     * Slot index the next uploaded image replaces; -1 means append instead.
     */
    public int mInsertPosition = -1;
    ProgressDialog mProgressDialog;
    /**
     * Real images of the detail without placeholders; this is the list saved onto mLucrativeData.
     */
    ArrayList<SkillImage> mDefaultAvatarList = new ArrayList<SkillImage>();
    PictureSelector mPictureSelector;
    LucrativeRequest mLucrativeRequest = new LucrativeRequest();
    LucrativeDetail mLucrativeData;
    int mFromWhere = -1;
    int mDemandId = -1;

    public static void launch(LucrativeDetail lucrativeDetail, Context from) {
        launch(lucrativeDetail, from, -1, -1);
    }

    public static void launch(LucrativeDetail lucrativeDetail, Context from, int fromWhere, int demandId) {
        Bundle extras = new Bundle();
        extras.putSerializable("lucrative", lucrativeDetail);
        extras.putInt("fromWhere", fromWhere);
        extras.putInt("demandId", demandId);
        ActivityHelper.changeActivity(from, extras, MakeMoneyPhotoActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLucrativeData = (LucrativeDetail) getIntent().getExtras().getSerializable("lucrative");
        mFromWhere = getIntent().getExtras().getInt("fromWhere");
        mDemandId = getIntent().getExtras().getInt("demandId");
        setContentView(R.layout.activity_make_money_photo);


        initHeadLayout("我要赚钱", "");
        mHeadRecycler = (RecyclerView) findViewById(R.id.headRecycler);
        mVirtualLayoutManager = new VirtualLayoutManager(this);
        mHeadRecycler.setLayoutManager(mVirtualLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mVirtualLayoutManager, true);
        mHeadRecycler.setAdapter(mDelegateAdapter);
        mDefaultAvatarList.clear();
        // mLucrativeData must be in the extras and carry a non-null image list, since both are
        // dereferenced here.
        mDefaultAvatarList.addAll(mLucrativeData.getSkillImgList());
        setHeadRecycler();
        mPublishView = (TextView) findViewById(R.id.publish);
        mPublishView.setOnClickListener(this);
    }

    /**
     * getPictureSelector returns null until this has been called.
     */
    public void initPictureSelector() {
        mPictureSelector = PictureSelector.create(this);
    }

    public PictureSelector getPictureSelector() {
        return mPictureSelector;
    }

    public void setInsertPosition(int insertPosition) {
        mInsertPosition = insertPosition;
    }


    /**
     * Rebuilds the whole grid from mDefaultAvatarList, so it runs at creation and again after
     * every successful upload.
     */
    public void setHeadRecycler() {
        OnePlusNLayoutHelperEx layoutHelperEx = new OnePlusNLayoutHelperEx();
        // 3 / 2f is float division giving 1.5; with integer operands it would be 1.
        layoutHelperEx.setAspectRatio(3 / 2f);
        // Passes six column weights to the helper; the item list built below is also six long when
        // it starts with six or fewer images.
        float[] weights = {66f, 34, 34, 33, 33, 34};
        layoutHelperEx.setColWeights(weights);
        // Clearing first stops repeated rebuilds from piling up items; adding SkillImage entries
        // compiles because they are AvatarItem values.
        mAvatarItemArrayList.clear();
        if (ListHelper.isValidList(mDefaultAvatarList) && mDefaultAvatarList.size() == 6) {
            mAvatarItemArrayList.addAll(mDefaultAvatarList);
        } else {
            mAvatarItemArrayList.addAll(mDefaultAvatarList);
            // fill the remaining slots with empty placeholders
            int due = 6 - mDefaultAvatarList.size();
            for (int index = 0; index < due; index++) {
                mAvatarItemArrayList.add(new AvatarItem());
            }
        }
        mUserHeadAdapter = new UserHeadAdapter(mAvatarItemArrayList, this, layoutHelperEx);
        // Dropping the old UserHeadAdapter leaves only the freshly built one in the
        // DelegateAdapter.
        mDelegateAdapter.clear();
        mDelegateAdapter.addAdapter(mUserHeadAdapter);
        mUserHeadAdapter.notifyDataSetChanged();
        mDelegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 188 is handled; just the first selected item's compressed file is
            // uploaded and any further selections are ignored.
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (ListHelper.isValidList(selectList)) {
                    File image = new File(selectList.get(0).getCompressPath());
                    uploadImage(image);
                }
                break;
        }
    }


    /**
     * Posts the file as the multipart field image together with the imageUploadPath parameter;
     * each callback branch dismisses the progress dialog it opens.
     */
    public void uploadImage(File uploadImage) {
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在上传图片，请耐心等待...");
        mProgressDialog.show();
        HashMap<String,String> map = new HashMap<String ,String>();
        map.put("imageUploadPath", "/usr/local/tomcat/webapps/");
        ((PostFormBuilder) OkHttpUtils.post().addFile("image", "image.png", uploadImage).url(AppConfig.getImageUploadHost())).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
               ToastHelper.showToast("网络异常，请稍后重试...");
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must be JSON with an image field; a missing field or non-JSON
                    // body reaches the catch before any list change, so the grid stays as it was.
                    mHasUploadUrl = jsonObject.getString("image");
                    SkillImage avatarItem = new SkillImage();
                    avatarItem.setUrl(mHasUploadUrl);
                    // A set position replaces that slot: with [a, b, c] and mInsertPosition 1 the
                    // list becomes [a, new, c].
                    if (mInsertPosition >= 0) {
                        mDefaultAvatarList.remove(mInsertPosition);
                        mDefaultAvatarList.add(mInsertPosition, avatarItem);
                    } else {
                        mDefaultAvatarList.add(avatarItem);
                    }
                    // Saving before the rebuild keeps the detail that publish serialises in step
                    // with what the grid shows.
                    mLucrativeData.setSkillImgList(mDefaultAvatarList);
                    setHeadRecycler();
                    mProgressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelper.showToast("数据异常...");
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                try {
                    // The whole detail, including experiences set in the earlier step and the
                    // uploaded images, becomes JSON and is reparsed into a JSONObject; a parse
                    // failure shows a toast and sends nothing.
                    Gson gson =new Gson();
                    String json =gson.toJson(mLucrativeData);
                    mLucrativeRequest.addLucrative(new JSONObject(json), new IGsonResponse<BaseData>() {
                        @Override
                        public void onSuccess(BaseData model, ArrayList<BaseData> datas, String responseString) {
                            if (model.isSuccess()) {

                                ToastHelper.showToast("发布成功");
                                Log.i(TAG, "onSuccess:mFromWhere =  " + mFromWhere);
                                // fromWhere 0 opens main tab 3 and sends demandId on the
                                // in-app "SLeaseFragment.Demand.Id" broadcast; other values open tab 0.
                                // The activity finishes only on success, so a failed publish
                                // leaves the user here to retry.
                                if (mFromWhere == 0) {
                                    SMainActivity.launch(MakeMoneyPhotoActivity.this, 3);
                                    Intent intent=new Intent("SLeaseFragment.Demand.Id");
                                    intent.putExtra("demandId",mDemandId);
                                    LocalBroadcastManager.getInstance(MakeMoneyPhotoActivity.this).sendBroadcast(intent);
                                } else {
                                    SMainActivity.launch(MakeMoneyPhotoActivity.this, 0);
                                }
                                finish();
                            } else {
                                // A server-side rejection shows the reply's own message as the
                                // toast text.
                                ToastHelper.showToast(model.getMessage());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // A network failure only shows a toast; mLucrativeData is untouched,
                            // so publish can be pressed again.
                            ToastHelper.showToast("网络异常，请稍后重试...");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelper.showToast("数据异常");
                }
                break;
        }
    }
}
