/*
 * Screen where a user writes a text post, picks images, optionally picks a place and an audience,
 * and publishes them. On send, the picked images are uploaded one at a time through chained
 * callbacks, and each returned URL is collected. When the upload count reaches the number of
 * picked images, addFeed posts the text, URLs, coordinates, city and audience in one request. A
 * location client started in onCreate fills latitude, longitude and city in the background, and
 * addFeed refuses to post until a positive latitude has arrived. mFileArrayList is kept ending
 * with an empty placeholder File for the add-picture cell, so counts and inserts work around that
 * last slot.
 */
package com.ralrovo.smallpig.activities.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.SearchLocationActivity;
import com.ralrovo.smallpig.adapter.PublishPictureAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.request.FeedRequest;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     dest   发布动态信息
 * </pre>
 */
public class PublishDynamicActivity extends MyActivity implements View.OnClickListener,AMapLocationListener {
    ImageView mBackImage;
    TextView mTitleView,mMenuView;
    /**
     * Sends the final post in addFeed.
     */
    FeedRequest mFeedRequest = new FeedRequest();
    RecyclerView mRecyclerView;
    TextView mLocationView,mEyeView;
    EditText mEditText;
    RelativeLayout mLocationLayout,mEyeLayout;
    PublishPictureAdapter mPictureAdapter;
    PictureSelector mPictureSelector;
    PictureSelectionModel mPictureSelectionModel;
    /**
     * Positions 0 to size-2 hold the picked images, and the last slot is the placeholder.
     */
    ArrayList<File> mFileArrayList = new ArrayList<>();
    ProgressDialog mProgressDialog;
    /**
     * CHOOSE_REQUEST, the third code handled in onActivityResult, comes from the picture library
     * instead.
     */
    final int REQUEST_EYE = 11,REQUEST_LOCATION = 12;
    /**
     * mReceiver starts as TYPE_ALL and is replaced by the visibility screen's result. It is sent
     * as the post's receiver and handed back to that screen on each open. mLocation holds the
     * address returned by the location search screen.
     */
    String mLocation,mReceiver = FeedRequest.TYPE_ALL;// 发布的定位信息
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both stay 0 until the first successful fix arrives in onLocationChanged.
     */
    double mLat,mLon;
    String mCity;
    /**
     * mUploadImageCount is the number of real images in the current send. mHasUploadImageCount
     * counts finished uploads and also serves as the index of the next file to upload.
     */
    int mUploadImageCount = 0,mHasUploadImageCount = 0;
    //上传完成的图片地址
    ArrayList<String> mUploadImageFinishedUrl = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText("发布动态");
        mMenuView = (TextView) findViewById(R.id.menu);
        mMenuView.setText("发送");
        mMenuView.setOnClickListener(this);
        mLocationView = (TextView) findViewById(R.id.location);
        mEyeView = (TextView) findViewById(R.id.eye);
        mEditText = (EditText) findViewById(R.id.edit);
        mRecyclerView = (RecyclerView) findViewById(R.id.imageRecycler);
        mLocationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
        mLocationLayout.setOnClickListener(this);
        mEyeLayout = (RelativeLayout) findViewById(R.id.eyeLayout);
        mEyeLayout.setOnClickListener(this);

        // 最后一项为添加图片按钮，所以初始化一个为空的file
        mFileArrayList.add(new File(""));
        // The adapter is handed mFileArrayList, which onActivityResult later edits before calling
        // notifyDataSetChanged.
        mPictureAdapter = new PublishPictureAdapter(mFileArrayList,this);
        // Images are shown in a four-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mRecyclerView.setAdapter(mPictureAdapter);
        // The reference is kept so publish can show the dialog and each upload or post outcome can
        // dismiss it.
        mProgressDialog = DialogHelper.showProgressDialog(this,"正在发布动态，请耐心等待...");
        initPictureSelector();
        // Location starts as soon as the screen opens, so a fix may already exist by the time the
        // user presses send.
        initLocation();
    }

    /**
     * Posts one file as multipart field "image". On success it either starts the next file or
     * calls addFeed. With three images, publish uploads index 0; after each reply the count
     * becomes 1 and then 2, so indexes 1 and 2 follow; at 3 the count reaches the total and
     * addFeed runs. URLs are therefore appended in picture order.
     */
    public void uploadImage(File file){
        final HashMap<String,String> params = new HashMap<>();
        params.put("imageUploadPath", "/usr/local/tomcat/webapps/");
        String url = AppConfig.getImageUploadHost();
        OkHttpUtils.post()
                .addFile("image", "image.png", file)
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed upload ends the chain. URLs already collected stay until the
                        // next publish clears them.
                        ToastHelper.showToast("图片上传中断，请稍后再试...");
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be JSON with an "image" key. A missing key or
                            // non-JSON body throws JSONException and lands in the catch below.
                            String backUrl = jsonObject.getString("image");
                            mUploadImageFinishedUrl.add(backUrl);
                            mHasUploadImageCount++;

                            if(mHasUploadImageCount >= mUploadImageCount){
                                // 上传图片完毕，上传文字及图片URL
                                addFeed();
                            }else {
                                // Uploads run strictly one after another, so the finished count is
                                // also the next index.
                                uploadImage(mFileArrayList.get(mHasUploadImageCount));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelper.showToast("数据异常...");
                            mProgressDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 初始化定位
     */
    public void initLocation() {
        // 高德地图定位
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        // Fixes arrive in this activity's onLocationChanged. The client runs until onDestroy stops
        // it.
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    /**
     * Returns the picker built in initPictureSelector, which is null until onCreate has run it.
     */
    public PictureSelector getPictureSelector() {
        return mPictureSelector;
    }

    /**
     * Returns the gallery configuration chain from initPictureSelector, also null before onCreate.
     */
    public PictureSelectionModel getPictureSelectionModel() {
        return mPictureSelectionModel;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.menu:
                // 发布按钮
                publish();
                break;
            case R.id.locationLayout:
                //所在位置
                bundle = new Bundle();
                // Falls back to the configured city when no fix has supplied one yet.
                bundle.putString("city", TextUtils.isEmpty(mCity) ? AppConfig.sLocationCity : mCity);
                ActivityHelper.changeActivityForResult(this,bundle,SearchLocationActivity.class,REQUEST_LOCATION);

                break;
            case R.id.eyeLayout:
                bundle = new Bundle();
                // The current audience is passed so the chooser receives the existing choice.
                bundle.putString("type",mReceiver);
                ActivityHelper.changeActivityForResult(this,bundle,DynamicEyeActivity.class,REQUEST_EYE);
                break;
        }

    }

    /**
     * 初始化图片显示窗
     */
    public void initPictureSelector() {
        mPictureSelector = PictureSelector.create(this);
        // Opens a multi-select image gallery that allows taking a photo. Compression is on, which
        // onActivityResult depends on because it reads each item's compressed path.
        mPictureSelectionModel = mPictureSelector.openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)

                .isCamera(true)
                .setOutputCameraPath("/SmallPig/image/")
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1);// 裁剪比例
    }

    /**
     * Builds a nested map. The top level has location, city, promulgator, receiverType, receiver
     * and content, and content itself is a map holding the text and the uploaded image URLs.
     */
    public void addFeed(){
        final String content = mEditText.getText().toString();
        HashMap<String,Object> postParams = new HashMap<>();
        HashMap<String,Object> contentParams = new HashMap<>();
        contentParams.put("content",content);
        contentParams.put("imgs",mUploadImageFinishedUrl);
        // locationValue is left out when no address was chosen or when it equals the default label
        // text.
        if(!TextUtils.isEmpty(mLocation) && !mLocation.equals("所在位置")){
            postParams.put("locationValue",mLocation);
        }
        // Coordinates are used only when mLat is above 0. If mLat is still 0 because no fix has
        // arrived, nothing is posted and the toast below is shown. If mLat is 31.2, location
        // becomes {lat: 31.2, lon: mLon}.
        double tempLat = 0,tempLon = 0;
        if(mLat > 0){
            tempLat = mLat;
            tempLon = mLon;
        }
        if(tempLat > 0){
            HashMap<String,Object> locationParams = new HashMap<>();
            locationParams.put("lat",tempLat);
            locationParams.put("lon",tempLon);
            postParams.put("location",locationParams);
            postParams.put("city",mCity);
            postParams.put("promulgator", AppGlobalHelper.getInstance().getUserCode());
            postParams.put("receiverType", FeedRequest.RECEIVER_TYPE_CATEGORY);
            postParams.put("receiver", mReceiver);
            postParams.put("content", contentParams);

            mFeedRequest.addFeed(postParams, new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData data, ArrayList<BaseData> list, String originData) {
                    // On success the screen closes. The dialog is dismissed on both success and
                    // server-side failure.
                    if(data.isSuccess()){
                        ToastHelper.showToast("发布成功，请刷新动态...");
                        finish();
                    }else {
                        ToastHelper.showToast(data.getMessage());
                    }
                    mProgressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                    mProgressDialog.dismiss();
                }
            });
        }else {
            // The uploaded URLs are not reused. A new send re-uploads every image because publish
            // resets the counters.
            ToastHelper.showToast("没有定位信息，请稍后重试...");
            mProgressDialog.dismiss();
        }
    }

    /**
     * 用户点击发送
     */
    public void publish() {
        String content = mEditText.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastHelper.showToast("请输入这一刻的想法...");
        }else {
            // 最后一项为添加按钮,将其减去得到实际需要上传图片的数量
            mUploadImageCount = mFileArrayList.size() - 1;
            if(mUploadImageCount > 0){
                // 重新发布时从第一张图片开始上传
                mHasUploadImageCount = 0;
                mUploadImageFinishedUrl.clear();
                mProgressDialog.show();
                uploadImage(mFileArrayList.get(0));
            }else {
                ToastHelper.showToast("请选择上传图片...");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_EYE:
                if(resultCode == Activity.RESULT_OK){
                    // An unrecognised type still replaces mReceiver but leaves the label text
                    // unchanged.
                    mReceiver = data.getStringExtra("type");
                    if(mReceiver.equals(FeedRequest.TYPE_ALL)){
                        mEyeView.setText("所有人可见");
                    }else if(mReceiver.equals(FeedRequest.TYPE_FOLLOWERS)){
                        mEyeView.setText("关注我的可见");
                    }else if(mReceiver.equals(FeedRequest.TYPE_ME)){
                        mEyeView.setText("仅自己可见");
                    }
                }
                break;
            case REQUEST_LOCATION:
                if(resultCode == Activity.RESULT_OK){
                    mLocation = data.getStringExtra("address");
                    mLocationView.setText(mLocation);
                }
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // Removes the placeholder, appends the new picks, then restores the placeholder,
                // so selections add to earlier ones. For example, [a, placeholder] plus picks b
                // and c becomes [a, b, c, placeholder].
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 去掉最后一项的添加按钮
                mFileArrayList.remove(mFileArrayList.size() - 1);
                for (int i = 0;i < selectList.size();i++){
                    // Uses the compressed file path produced because compress(true) was set in
                    // initPictureSelector.
                    File file = new File(selectList.get(i).getCompressPath());
                    mFileArrayList.add(file);
                }
                // 添加最后的按钮
                mFileArrayList.add(new File(""));
                mPictureAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix. Failed fixes keep the previous
            // coordinates and city.
            if (amapLocation.getErrorCode() == 0) {
                mLat = amapLocation.getLatitude();
                mLon = amapLocation.getLongitude();
                mCity = amapLocation.getCity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping, unregistering and destroying the client, then clearing the field, prevents
        // further fixes from being delivered to a finished activity.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
