/*
 * Nearby users shown as a stack of swipeable cards, searched with filters the user saved before.
 * onViewCreated calls refreshLastSearch. When the user is logged in, it loads those saved filters
 * and then calls refreshNear, which builds a request map from the filter fields and the global
 * location and replaces the card list with the result. A description text works as a load-more
 * button: it appears when the last card of a page vanishes, and tapping it while it shows the
 * more-data text advances mPageNum and searches again. The drag distance of a card sets the alpha
 * and icon of a status image, and onActivityResult replays a button choice as a card vanish.
 */
package com.ralrovo.smallpig.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.adapter.NearPeopleAdapter;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.SearchNearParams;
import com.ralrovo.smallpig.data.SearchNearParamsWrapper;
import com.ralrovo.smallpig.data.SearchUser;
import com.ralrovo.smallpig.data.SearchUserWrapper;
import com.ralrovo.smallpig.request.AccountRequest;
import com.ralrovo.smallpig.request.FollowRequest;
import com.ralrovo.smallpig.request.RelationRequest;
import com.stone.card.library.CardSlidePanel;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class NearFragment extends MyFragment implements CardSlidePanel.CardSwitchListener,CardSlidePanel.OnCardSlideListener,View.OnClickListener{

    String TAG = "NearFragment";


    CardSlidePanel mCardSlidePanel;

    AccountRequest mAccountRequest = new AccountRequest();
    RelationRequest mRelationRequest= new RelationRequest();
    FollowRequest mFollowRequest = new FollowRequest();


    /**
     * 1-based page number. refreshLastSearch resets it to 1 and a tap on the load-more text
     * advances it. Each page replaces the cards; pages are not appended.
     */
    int mPageNum=1;
    int mPageSize=10;

    String mAgeRange;
    double mLat=-1;
    double mLon=-1;
    /**
     * -1 is the default when no saved search gives a gender, and it is sent as is.
     */
    int mGender=-1;

    String mCity;

    ArrayList<Integer>mLevelList=new ArrayList<>();

    ArrayList<String>mSkillList=new ArrayList<>();

    NearPeopleAdapter mNearPeopleAdapter;

    /**
     * One request body reused for every search. refreshNear clears it first, so filters from a
     * previous call do not carry over.
     */
    HashMap<String ,Object>mHashMap=new HashMap<>();

    /**
     * Holds the last-search response only when it came back with non-null data; refreshNear reads
     * its filters on every call.
     */
    SearchNearParamsWrapper mSearchNearParamsWrapper;

    ImageView mStatusImage;

    TextView mDescriptionView;

    ArrayList<SearchUser>mUserArrayList=new ArrayList<>();

    MainActivity mMainActivity;
    /**
     * Request code that onActivityResult checks before replaying a card vanish.
     */
    public static final int sREQUEST_CLICK_BTN=100;
    /**
     * onClick compares the description text with this value to decide whether another page may be
     * loaded.
     */
    String HAVE_DATA="请求更多数据";
    String NO_HAVE_DATA="没有更多了";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity){
            mMainActivity = (MainActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCardSlidePanel=(CardSlidePanel) view.findViewById(R.id.cardPanel);
        mNearPeopleAdapter=new NearPeopleAdapter(mUserArrayList,getActivity(),this);
        mCardSlidePanel.setAdapter(mNearPeopleAdapter);
        mCardSlidePanel.setCardSwitchListener(this);
        mCardSlidePanel.setOnCardSlideListener(this);
        mStatusImage=(ImageView) view.findViewById(R.id.statusImage);
        mDescriptionView=(TextView) view.findViewById(R.id.description);
        mDescriptionView.setOnClickListener(this);
        // First load: saved filters, if any, then the nearby search.
        refreshLastSearch();
    }
    /**
     * Builds a new adapter over the same user list and sets it on the panel, instead of notifying
     * the existing adapter.
     */
    public void notifyChangeAdapter(){
        mNearPeopleAdapter=new NearPeopleAdapter(mUserArrayList,getActivity(),this);
        mCardSlidePanel.setAdapter(mNearPeopleAdapter);
    }


    //获取上次搜索
    public void refreshLastSearch() {
        mPageNum=1;
        if (AppGlobalHelper.getInstance().isLogin()){
            mAccountRequest.getLastSearch(new IGsonResponse<SearchNearParamsWrapper>() {
                @Override
                public void onSuccess(SearchNearParamsWrapper model, ArrayList<SearchNearParamsWrapper> list, String rawData) {
                    if (model.isSuccess()){
                        if (model.getData()!=null){
                            mSearchNearParamsWrapper=model;
                        }
                    }else {
                        ToastHelper.showToast(model.getMessage());
                    }
                    // Runs whether or not the server reported success, so a failed last-search
                    // lookup still loads nearby users with the current fields. A network error
                    // skips it, and the cards stay empty.
                    refreshNear();
                }

                @Override
                public void onError(String errMsg) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }else {
            refreshNear();
        }
    }
    //刷新附近
    public void refreshNear() {
        // Hides the load-more text until a vanished card shows it again.
        mDescriptionView.setVisibility(View.GONE);

        //筛选条件
        mHashMap.clear();
        // Saved filters override the fields. City and age range change only when non-empty, gender
        // is always taken, and the level and skill lists are replaced or cleared.
        if (mSearchNearParamsWrapper!=null){
            SearchNearParams searchNearParams=mSearchNearParamsWrapper.getData();
            if (searchNearParams!=null){
                if (!TextUtils.isEmpty(searchNearParams.getCity())){
                    mCity=searchNearParams.getCity();
                }
                mGender=searchNearParams.getGender();
                if (!TextUtils.isEmpty(searchNearParams.getAgeRange())){
                    mAgeRange=searchNearParams.getAgeRange();
                }
                if (ListHelper.isValidList(searchNearParams.getLevelList())){
                    mLevelList.clear();
                    mLevelList.addAll(searchNearParams.getLevelList());
                }else {
                    mLevelList.clear();
                }
                if (ListHelper.isValidList(searchNearParams.getSkillList())){
                    mSkillList.clear();
                    mSkillList.addAll(searchNearParams.getSkillList());
                }else {
                    mSkillList.clear();
                }
            }
        }
        if (!TextUtils.isEmpty(mAgeRange)){
            mHashMap.put("ageRange",mAgeRange);
        }
        // Cleared once copied into the map, so the next call sends an age range only if the saved
        // search supplies it again.
        mAgeRange="";
        if (!TextUtils.isEmpty(mCity)){
            mHashMap.put("city",mCity);
        }

        mHashMap.put("gender",mGender);
        if (ListHelper.isValidList(mLevelList)){
            mHashMap.put("levelList",mLevelList);
        }
        // Location comes from AppConfig.sLat and sLon, not from mLat and mLon, and is left out
        // while sLat is negative.
        if (AppConfig.sLat >= 0){
            HashMap<String,Double>mLocationMap=new HashMap<String, Double>();
            mLocationMap.put("lat",AppConfig.sLat);
            mLocationMap.put("lon",AppConfig.sLon);
            mHashMap.put("location",mLocationMap);
        }
        if (ListHelper.isValidList(mSkillList)){
            mHashMap.put("skillList",mSkillList);
        }
        mHashMap.put("pageNum",mPageNum);
        mHashMap.put("pageSize",mPageSize);
        mAccountRequest.searchUser(mHashMap, new IGsonResponse<SearchUserWrapper>() {
            @Override
            public void onSuccess(SearchUserWrapper model, ArrayList<SearchUserWrapper> list, String rawData) {
                if (model.isSuccess()){
                    // A successful page replaces every card. Failure keeps the current cards.
                    mUserArrayList.clear();
                    mUserArrayList.addAll(model.getData());
                    mNearPeopleAdapter.notifyDataSetChanged();
                }else {
                    ToastHelper.showToast(model.getMessage());
                }
                // A full page means more may follow. With mPageSize 10, 10 results set the
                // more-data text and 7 set the no-more text. A null or empty result leaves the
                // text unchanged.
                if (ListHelper.isValidList(model.getData())){
                    if (model.getData().size()>=mPageSize){
                        mDescriptionView.setText(HAVE_DATA);
                    }else {
                        mDescriptionView.setText(NO_HAVE_DATA);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    @Override
    public void onShow(int index) {

    }

    /**
     * Vanish type 1 follows the user on that card. Other types only update the load-more text and
     * the status image.
     */
    @Override
    public void onCardVanish(int index, int type) {
        //判断左右
        if (type==1){
            //关注
            mFollowRequest.addFollow(mUserArrayList.get(index).getCode(), new IGsonResponse<BaseData>() {
                @Override
                public void onSuccess(BaseData model, ArrayList<BaseData> list, String rawData) {
                    if (!model.isSuccess()){
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String errMsg) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }
        // The load-more text appears when the vanished card is the last of a full page or the last
        // in the list. Example: with 7 users it shows after index 6; with 10 it shows after index
        // 9.
        if (index==mPageSize-1||index==mUserArrayList.size()-1){
                //显示刷新
                mDescriptionView.setVisibility(View.VISIBLE);
        }else{
            mDescriptionView.setVisibility(View.GONE);
        }
        // Hides the like or dislike icon once the card is gone.
        mStatusImage.setAlpha(0f);
    }

    @Override
    public void onCardSlide(int distance, boolean COUNTERCLOCKWISESLIDE) {
        setImageAlpha(distance * 1.0f);
    }
    /**
     * Distance is clamped to ±200 and alpha is |distance| / 200. Example: 100 gives alpha 0.5 with
     * the love icon, and -300 clamps to -200, giving alpha 1 with the un-love icon. Between -5 and
     * 5 the image is hidden; exactly 5 or -5 matches no branch and leaves the image as it was.
     */
    public void setImageAlpha(float distance){
        if (distance>200){
            distance=200;
        }else if (distance<-200){
            distance = -200;
        }
        float alpha = Math.abs(distance / 200);
        if (distance>5){
            mStatusImage.setAlpha(alpha);
            mStatusImage.setImageResource(R.drawable.btn_love);
        }else if (distance<-5){
            mStatusImage.setAlpha(alpha);
            mStatusImage.setImageResource(R.drawable.btn_un_love);
        }else if (-5 <distance && distance < 5){
            mStatusImage.setAlpha(0f);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.description:
                // A tap does nothing while the text shows the no-more value.
                if (mDescriptionView.getText().toString().equals(HAVE_DATA)){
                    mPageNum++;
                    refreshNear();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the card vanishes in the direction from the "direction" extra, or 1 when
        // that extra is missing, 300 ms after the result arrives. Other result codes are ignored.
        if (requestCode == sREQUEST_CLICK_BTN) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCardSlidePanel.vanishOnBtnClick(data.getIntExtra("direction", 1));
                        }
                    }, 300);
                    break;
            }
        }
    }
}
