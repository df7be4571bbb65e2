/*
 * Shows a radar-style search screen for one demand: it requests the users matched to that demand,
 * scatters their avatars over up to twenty image slots and puts the requester's own avatar in the
 * centre. onCreate reads the demand id, binds the views, fills the free-slot list and only then
 * sends the request, so onSuccess always finds the slots ready. Each avatar opens that user's
 * profile when tapped. Eight seconds after a successful reply, the scan animation is stopped and
 * the title changes.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.selection.InfoDynamicActivity;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.UserByDemand;
import com.ralrovo.smallpig.data.UserByDemandWrapper;
import com.ralrovo.smallpig.request.DemandRequest;
import com.ralrovo.smallpig.widget.RadarView;
import com.ralrovo.smallpig.widget.RadarViewGroup;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own network callback and its own radar click listener, so the request in
 * onCreate reports back to onSuccess or onError here.
 */
public class RadarActivity extends MyActivity implements IGsonResponse<UserByDemandWrapper>, RadarViewGroup.IRadarClickListener{

    DemandRequest mDemandRequest = new DemandRequest();
    /**
     * Comes from the "demandId" extra that launch puts in the bundle.
     */
    String mDemandId;

    RadarViewGroup mRadarViewGroup;
    TextView mCenterTitleView;
    RadarView mRadarView;
    //用于显示中心的图片
    ImageView mCenterPhotoImage;

    //用于随机显示用户头像的20个位置
    ImageView mImage1; ImageView mImage2; ImageView mImage3; ImageView mImage4; ImageView mImage5;
    ImageView mImage6; ImageView mImage7; ImageView mImage8; ImageView mImage9; ImageView mImage10;
    ImageView mImage11; ImageView mImage12; ImageView mImage13; ImageView mImage14; ImageView mImage15;
    ImageView mImage16; ImageView mImage17; ImageView mImage18; ImageView mImage19; ImageView mImage20;


    // 记录空位
    ArrayList<ImageView> mTipImageList = new ArrayList<>();

    ArrayList<UserByDemand.ListUserEntity> mUserByDemands;

    int mX; int mY;


    /**
     * Callers should start the screen this way, because onCreate calls getExtras() without a null
     * check and needs the "demandId" key.
     */
    public static void launch(String demandId,Context context){
        Bundle bundle = new Bundle();
        bundle.putString("demandId", demandId);
        ActivityHelper.changeActivity(context, bundle, RadarActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDemandId = getIntent().getExtras().getString("demandId");
        setContentView(R.layout.activity_radar);
        initHeadLayout("查找中...","关闭");
        findViewById(R.id.back).setVisibility(View.GONE);

        mCenterTitleView = (TextView) findViewById(R.id.title);
        mRadarView = (RadarView) findViewById(R.id.id_scan_circle);

        mCenterPhotoImage = (ImageView) findViewById(R.id.centerPhoto);

        mImage1 = (ImageView) findViewById(R.id.image1); mImage2 = (ImageView) findViewById(R.id.image2);
        mImage3 = (ImageView) findViewById(R.id.image3); mImage4 = (ImageView) findViewById(R.id.image4);
        mImage5 = (ImageView) findViewById(R.id.image5); mImage6 = (ImageView) findViewById(R.id.image6);
        mImage7 = (ImageView) findViewById(R.id.image7); mImage8 = (ImageView) findViewById(R.id.image8);
        mImage9 = (ImageView) findViewById(R.id.image9); mImage10 = (ImageView) findViewById(R.id.image10);
        mImage11 = (ImageView) findViewById(R.id.image11); mImage12 = (ImageView) findViewById(R.id.image12);
        mImage13 = (ImageView) findViewById(R.id.image13); mImage14 = (ImageView) findViewById(R.id.image14);
        mImage15 = (ImageView) findViewById(R.id.image15); mImage16 = (ImageView) findViewById(R.id.image16);
        mImage17 = (ImageView) findViewById(R.id.image17); mImage18 = (ImageView) findViewById(R.id.image18);
        mImage19 = (ImageView) findViewById(R.id.image19); mImage20 = (ImageView) findViewById(R.id.image20);


        // Slots are added in order 1 to 20, but onSuccess picks from them at random, so this order
        // does not fix where a given user appears.
        mTipImageList.add(mImage1); mTipImageList.add(mImage2); mTipImageList.add(mImage3);
        mTipImageList.add(mImage4); mTipImageList.add(mImage5); mTipImageList.add(mImage6);
        mTipImageList.add(mImage7); mTipImageList.add(mImage8); mTipImageList.add(mImage9);
        mTipImageList.add(mImage10); mTipImageList.add(mImage11); mTipImageList.add(mImage12);
        mTipImageList.add(mImage13); mTipImageList.add(mImage14); mTipImageList.add(mImage15);
        mTipImageList.add(mImage16); mTipImageList.add(mImage17); mTipImageList.add(mImage18);
        mTipImageList.add(mImage19); mTipImageList.add(mImage20);

        // The request is sent after mTipImageList is filled, because onSuccess reads the slot
        // count from it.
        mDemandRequest.getUserByDemand(mDemandId, this);

    }

    @Override
    public void clickMenu() {
        super.clickMenu();
        SMainActivity.launch(this,0);
    }


    @Override
    public void onRadarItemClick(int position) {

    }

    @Override
    public void onSuccess(UserByDemandWrapper model, ArrayList<UserByDemandWrapper> wrapperList, String responseJson) {
        // On failure, only the server message is toasted; no slots are filled and the radar keeps
        // scanning.
        if (model.isSuccess()) {
            mUserByDemands = (ArrayList<UserByDemand.ListUserEntity>) model.getData().getListUser();

            // tempCount mirrors the size of mTipImageList as slots are taken. With 25 users only
            // the first 20 get a slot; with 3 users, 3 random slots are used and 17 stay in the
            // list.
            int count = mUserByDemands.size();
            int tempCount = mTipImageList.size();
            // 每个用户随机占用一个空位，空位用完即停止
            for(int i = 0;i<count && tempCount > 0;i++){
                // The index is drawn from the slots still free, so the chosen slot is always
                // unused.
                int index = new Random().nextInt(tempCount);
                ImageView imageView = mTipImageList.get(index);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(mUserByDemands.get(i).getAvatar()).apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.errorOf(R.drawable.ic_default_photo)).into(imageView);
                // Removing the slot and decrementing tempCount together keeps the random range
                // equal to the list size on the next pass.
                mTipImageList.remove(imageView);--tempCount;

                // The click listener needs a final copy of the loop index so that each slot opens
                // the profile of the user who was placed in it.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InfoDynamicActivity.launchThis(
                                mUserByDemands.get(finalI).getNickName(),
                                mUserByDemands.get(finalI).getCode(),
                                RadarActivity.this,false);
                    }
                });
            }



            // The centre image shows the avatar from getUserESDTO(), with the same circle crop and
            // fallback drawable as the user slots.
            Glide.with(this).load(model.getData().getUserESDTO().getAvatar()).apply(RequestOptions.circleCropTransform()).apply(RequestOptions.errorOf(R.drawable.ic_default_photo)).into(mCenterPhotoImage);

            // 8秒后停止雷达扫描并更新标题
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRadarView.isStop = true;
                    mCenterTitleView.setText("已发送...");
                }
            },8000);
        }else {
            ToastHelper.showToast(model.getMessage());
        }
    }

    @Override
    public void onError(String errorMessage) {
        ToastHelper.showToast(errorMessage);
    }
}
