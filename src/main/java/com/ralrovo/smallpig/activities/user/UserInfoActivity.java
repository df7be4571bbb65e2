/*
 * Edits the signed-in user's profile: a square grid at the top shows six avatar slots, and a list
 * below shows gender, nickname, birthday and other fields. onResume calls refreshUser, which
 * reloads the user, pads the avatars to six for display, keeps the real ones in mDefaultAvatarList
 * and rebuilds the menu rows. When the image picker returns, onActivityResult uploads the first
 * selected image. uploadImage then posts the full avatar list through updateUser and calls
 * refreshUser again, keeping one progress dialog open across all three requests. mInsertPosition,
 * set through the public setInsertPosition, decides whether the upload replaces an avatar or
 * appends one.
 */
package com.ralrovo.smallpig.activities.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.UserHeadAdapter;
import com.ralrovo.smallpig.adapter.UserInfoMenuAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.AvatarItem;
import com.ralrovo.smallpig.data.User;
import com.ralrovo.smallpig.data.UserWrapper;
import com.ralrovo.smallpig.data.extra.MineMenu;
import com.ralrovo.smallpig.request.AccountRequest;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.MeasureHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends MyActivity implements View.OnClickListener{

    ImageView mBackImage;
    public RecyclerView mHeadRecycler;
    public RecyclerView mInfoRecycler;
    AccountRequest mAccountRequest = new AccountRequest();
    // Item
    ArrayList<AvatarItem> mAvatarItemArrayList = new ArrayList<>();
    // Menu
    ArrayList<MineMenu> mMenuArrayList = new ArrayList<>();

    UserInfoMenuAdapter mMenuAdapter;

    DelegateAdapter mDelegateAdapter;

    VirtualLayoutManager mVirtualLayoutManager;

    UserHeadAdapter mUserHeadAdapter;

    /**
     * Holds the last successful user response; it is null until the first refresh completes.
     */
    UserWrapper mUserWrapper;

    /**
     * Holds real avatars only, without padding. This is the list uploadImage edits and sends to
     * the server, while mAvatarItemArrayList is the six-slot display copy.
     */
    ArrayList<AvatarItem> mDefaultAvatarList = new ArrayList<>();

    ProgressDialog mProgressDialog;

    // Picture Selector
    public PictureSelectionModel mPictureSelectionModel;
    PictureSelector mPictureSelector;

    /**
     * -1 means the next upload appends a new avatar, and a value of 0 or more picks the entry in
     * mDefaultAvatarList to overwrite. uploadImage does not reset it, so it keeps its value until
     * setInsertPosition is called again.
     */
    public int mInsertPosition = -1;
    /**
     * URL returned by the image server for the most recent upload.
     */
    String mHasUploadUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mBackImage = (ImageView)findViewById(R.id.back);
        mBackImage.setOnClickListener(this);

        mHeadRecycler = (RecyclerView)findViewById(R.id.headRecycler);
        mVirtualLayoutManager = new VirtualLayoutManager(this);
        mHeadRecycler.setLayoutManager(mVirtualLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mVirtualLayoutManager,true);
        // 定义自己的高度
        int height = MeasureHelper.getScreenWidth();
        LinearLayout.LayoutParams mHeadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        mHeadRecycler.setLayoutParams(mHeadParams);
        mHeadRecycler.setAdapter(mDelegateAdapter);
        setHeadRecycler();

        // 初始化
        mInfoRecycler = (RecyclerView)findViewById(R.id.infoRecycler);
        mInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        // mUserWrapper is still null here. The adapter gets the loaded wrapper later, through
        // notifyData at the end of each successful refresh.
        mMenuAdapter = new UserInfoMenuAdapter(this,mMenuArrayList,mUserWrapper);
        mInfoRecycler.setAdapter(mMenuAdapter);
        LinearLayout.LayoutParams mInfoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                MeasureHelper.dip2px(440f));
        mInfoRecycler.setLayoutParams(mInfoParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUser();
    }

    public void setHeadRecycler(){
        OnePlusNLayoutHelperEx onePlusNLayoutHelper = new OnePlusNLayoutHelperEx();
        onePlusNLayoutHelper.setAspectRatio(1.5f);
        float offset = 66f;
        // These are six column weights for the six avatar slots; the first, 66, is about twice
        // each of the other five (33 or 34).
        onePlusNLayoutHelper.setColWeights(new float[]{offset,34f,34f,33f,33f,34f});
        // The head adapter is only created here. It is attached to mDelegateAdapter inside
        // refreshUser, so the grid stays empty until the first load succeeds.
        mUserHeadAdapter = new UserHeadAdapter(mAvatarItemArrayList,this,onePlusNLayoutHelper);
    }

    public void initPictureSelector(){
        mPictureSelector = PictureSelector.create(this);
    }

    /**
     * Returns null until initPictureSelector has run.
     */
    public PictureSelector getPictureSelector(){
        return mPictureSelector;
    }

    public PictureSelectionModel getPictureSelectionModel(){
        return mPictureSelectionModel;
    }

    public void refreshUser(){
        mAccountRequest.getUser(new IGsonResponse<UserWrapper>() {
            @Override
            public void onSuccess(UserWrapper model, ArrayList<UserWrapper> list, String original) {
                if (model.isSuccess()){
                    mUserWrapper = model;
                    mDefaultAvatarList.clear();
                    mDefaultAvatarList.addAll(mUserWrapper.getData().getAvatarList());
                    User user = model.getData();
                    // top: always fill up to six avatar slots
                    mAvatarItemArrayList.clear();
                    // Padding example: four avatars from the server give four real items plus two
                    // empty AvatarItem placeholders, while exactly six are copied as they are.
                    // With more than six, the count goes negative and the loop adds nothing.
                    if (ListHelper.isValidList(user.getAvatarList()) && user.getAvatarList().size() == 6){
                        mAvatarItemArrayList.addAll(user.getAvatarList());
                    }else {
                        mAvatarItemArrayList.addAll(user.getAvatarList());
                        int count = 6 - user.getAvatarList().size();
                        for (int i = 0; i < count ; i++){
                            mAvatarItemArrayList.add(new AvatarItem());
                        }
                    }
                    // Clearing before addAdapter keeps exactly one head adapter in the delegate,
                    // however many times refreshUser runs.
                    mDelegateAdapter.clear();
                    mDelegateAdapter.addAdapter(mUserHeadAdapter);
                    mUserHeadAdapter.notifyDataSetChanged();
                    mDelegateAdapter.notifyDataSetChanged();
                    // info
                    mMenuArrayList.clear();

                    // A gender value of 1 shows male (男); any other value, including 0, shows
                    // female (女).
                    String gender = user.getGender() == 1?"男":"女";
                    // The order of these rows is the order shown in the info list: gender,
                    // nickname, birthday, experience, domain, job, origin, haunt, signature.
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_gender,"性别        ",gender));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_nickname,"昵称        ",user.getNickName()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_birthday,"生日        ",user.getBirthday()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_experience,"工作经验",user.getExperience()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_domain,"工作领域",user.getDomain()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_job,"行业        ",user.getJob()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_be_from,"来自        ",user.getBeFrom()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_haunt,"经常出没",user.getHaunt()));
                    mMenuArrayList.add(new MineMenu(R.drawable.ic_user_signature,"我的签名",user.getSignature()));
                    mMenuAdapter.notifyData(mUserWrapper);
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
                // Both outcomes dismiss the progress dialog if one exists; this is how the dialog
                // opened by uploadImage finally closes after the follow-up refresh. On a plain
                // onResume refresh it is either null or already dismissed.
                if (mProgressDialog != null){
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(String msg) {
                ToastHelper.showToast("网络异常，请稍后重试...");
                if (mProgressDialog != null){
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    public void setInsertPosition(int position){
        mInsertPosition = position;
    }

    public void uploadImage(File file){
        // The dialog is stored in mProgressDialog so that every later failure point, and the final
        // refreshUser, can dismiss it.
        mProgressDialog = DialogHelper.showProgressDialog(this,"正在上传图片，请耐心等待...");
        mProgressDialog.show();
        HashMap<String,String> params = new HashMap<>();
        String path = "/usr/local/tomcat/webapps/";
        params.put("imageUploadPath",path);
        // Sends a multipart POST to the host from AppConfig: the file goes in a part named image
        // with the file name image.png, alongside the imageUploadPath form field.
        OkHttpUtils.post()
                .addFile("image","image.png",file)
                .url(AppConfig.getImageUploadHost())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be a JSON object whose image field holds the stored
                            // URL. A non-JSON body or a missing field throws JSONException, which
                            // is handled in the catch below.
                            mHasUploadUrl = jsonObject.getString("image");
                            AvatarItem item = mInsertPosition >= 0 ? mDefaultAvatarList.get(mInsertPosition) : new AvatarItem();
                            item.setUrl(mHasUploadUrl);
                            // A replaced avatar is changed in place, so it keeps its slot and its
                            // master flag; only a new one is appended. mInsertPosition must be
                            // below the number of real avatars, not the padded six.
                            if (mInsertPosition < 0){
                                mDefaultAvatarList.add(item);
                            }
                            // update
                            ArrayList<HashMap<String,Object>> avatarList = new ArrayList<>();
                            for (AvatarItem avatarItem : mDefaultAvatarList){
                                HashMap<String,Object> itemMap = new HashMap<>();
                                itemMap.put("url",avatarItem.getUrl());
                                itemMap.put("master",avatarItem.isMaster());
                                avatarList.add(itemMap);
                            }
                            HashMap<String,Object> userMap = new HashMap<>();
                            userMap.put("avatarList",avatarList);
                            mAccountRequest.updateUser(userMap, new IGsonResponse<UserWrapper>() {
                                @Override
                                public void onSuccess(UserWrapper model, ArrayList<UserWrapper> list, String original) {
                                    if (model.isSuccess()){
                                        // On success the dialog stays open; refreshUser reloads
                                        // the profile and dismisses it, so the grid already shows
                                        // the new avatar when the dialog closes.
                                        refreshUser();
                                    }else {
                                        ToastHelper.showToast(model.getMessage());
                                        mProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    ToastHelper.showToast("网络异常，请稍后重试...");
                                    mProgressDialog.dismiss();
                                }
                            });
                        } catch (JSONException e) {
                            // A malformed reply ends the chain here: nothing is sent to
                            // updateUser, and the dialog is closed.
                            e.printStackTrace();
                            ToastHelper.showToast("数据异常...");
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled; results for other codes are ignored.
        switch (requestCode){
            // picture selector result
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is uploaded, using its compressed file path rather
                // than the original. A selection that ListHelper rejects does nothing.
                if (ListHelper.isValidList(selectList)){
                    File file = new File(selectList.get(0).getCompressPath());
                    uploadImage(file);
                }
                break;
        }
    }
}
