/*
 * Lets the user pick a city and returns it to the caller as a "location" extra with RESULT_OK. The
 * full city list is fetched through AreaRequest once and kept in the static sSideBarItemArrayList,
 * so later openings in the same process reuse it without a request. notifyChangeRecycler copies
 * that cache into the list the adapter holds and connects the letter side bar to it. Hot cities
 * load into a three-column grid on every opening. A single location fix replaces the city passed
 * in by the caller, and tapping the location text returns whichever city is shown.
 */
package com.ralrovo.smallpig.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.adapter.AreaHotAdapter;
import com.ralrovo.smallpig.adapter.AreaLetterAdapter;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Area;
import com.ralrovo.smallpig.data.AreaItem;
import com.ralrovo.smallpig.data.AreaWrapper;
import com.ralrovo.smallpig.data.HotAreaWrapper;
import com.ralrovo.smallpig.data.extra.AreaSideBarItem;
import com.ralrovo.smallpig.request.AreaRequest;

import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class AreaListActivity extends MyActivity implements AMapLocationListener, View.OnClickListener {
    AreaRequest mAreaRequest = new AreaRequest();
    /**
     * Flattened city list shared by every instance of this activity: one letter header item for
     * each Area, followed by one item for each city in that Area.
     */
    public static ArrayList<AreaSideBarItem> sSideBarItemArrayList = new ArrayList<>();
    /**
     * Per-activity copy handed to AreaLetterAdapter. The adapter reads this list object, so it is
     * refilled in place.
     */
    ArrayList<AreaSideBarItem> mSideBarItemArrayList = new ArrayList<>();
    RecyclerView mRecyclerView;
    RecyclerView mHotRecycler;
    AreaLetterAdapter mAreaLetterAdapter;
    AreaHotAdapter mAreaHotAdapter;
    LinearLayoutManager mLinearLayoutManager;
    WaveSideBarView mSideBarView;
    /**
     * Starts as the caller's "location" extra and is overwritten by a successful location fix.
     * clickArea returns this value when the location text is tapped.
     */
    String mLocation;
    TextView mLocateView;
    TextView mLocationView;

    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_list);

        mLocation = getIntent().getStringExtra("location");

        mSideBarView = (WaveSideBarView)findViewById(R.id.sideBar);
        mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.LettersBar)));
        initHeadLayout("选择城市", "");

        // The progress dialog is created here. refreshAreaList shows it only when it has to fetch,
        // and dismisses it in both callbacks.
        mProgressDialog = DialogHelper.showProgressDialog(this, "初始化请求地址数据，请稍后...");
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Items of view type 0 get a pinned header, and the creator returns true for every
        // position.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mAreaLetterAdapter = new AreaLetterAdapter(mSideBarItemArrayList, this);
        mRecyclerView.setAdapter(mAreaLetterAdapter);


        mHotRecycler = (RecyclerView)findViewById(R.id.hotRecycler);
        mHotRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAreaHotAdapter = new AreaHotAdapter(mHotList, this);
        mHotRecycler.setAdapter(mAreaHotAdapter);

        mLocateView = (TextView)findViewById(R.id.reLocation);
        mLocateView.setOnClickListener(this);
        mLocationView = (TextView)findViewById(R.id.locationText);
        mLocationView.setText(mLocation);
        mLocationView.setOnClickListener(this);

        // Location starts before the lists are requested. The fix and the two responses complete
        // independently and in any order.
        initLocation();
        refresh();
    }


    public void initLocation(){
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Each startLocation call gives one fix, so the re-locate button calls startLocation again
        // to get a new one.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public void refresh(){
        refreshAreaList();
        refreshHot();
    }

    /**
     * On success, replaces the hot list and refreshes the grid. A failed response shows its
     * message, and a network error is ignored, so the grid keeps what it had.
     */
    public void refreshHot(){
        mAreaRequest.getHotArea(new IGsonResponse<HotAreaWrapper>() {
            @Override
            public void onSuccess(HotAreaWrapper model, ArrayList<HotAreaWrapper> list, String json) {
                if(model.isSuccess()){
                    mHotList.clear();
                    mHotList.addAll(model.getData());
                    mAreaHotAdapter.notifyDataSetChanged();
                }else {
                    ToastHelper.showToast(model.getMessage());
                }

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void refreshAreaList(){
        // When an earlier instance has already filled the shared cache, it is shown directly and
        // no request is made.
        if(ListHelper.isValidList(sSideBarItemArrayList)){
            notifyChangeRecycler();
        }else {
            mProgressDialog.show();
            mAreaRequest.getAreaList(new IGsonResponse<AreaWrapper>() {
                @Override
                public void onSuccess(AreaWrapper model, ArrayList<AreaWrapper> list, String json) {
                    if(model.isSuccess()){
                        // Cleared before refilling so a repeated fetch does not duplicate entries.
                        // For an Area whose first spell is A and which holds two cities, three
                        // items are added: the A header, then both cities with their names and
                        // codes.
                        sSideBarItemArrayList.clear();
                        for(Area area : model.getData()){
                            sSideBarItemArrayList.add(new AreaSideBarItem(area.getFirstspell()));
                            for(AreaItem item : area.getAreaShowDtoList()){
                                sSideBarItemArrayList.add(new AreaSideBarItem(item.arename, item.getArecode()));
                            }
                        }
                        notifyChangeRecycler();
                    }else {
                        ToastHelper.showToast(model.getMessage());
                    }
                    mProgressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * The side bar listener is attached only after the data is in place, so letter lookups run
     * against the filled adapter.
     */
    public void notifyChangeRecycler(){
        mSideBarItemArrayList.clear();
        mSideBarItemArrayList.addAll(sSideBarItemArrayList);
        mAreaLetterAdapter.notifyDataSetChanged();
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                final int position = mAreaLetterAdapter.getLetterPosition(letter);
                mRecyclerView.scrollToPosition(position);
                // An offset of 0 puts the letter's row at the top of the list, whereas
                // scrollToPosition alone only brings the row into view.
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    ArrayList<AreaItem> mHotList = new ArrayList<>();
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means success; on failure the previous city stays. The re-locate
        // label is reset in either case, which ends the 定位中... state set in onClick.
        if(aMapLocation != null && aMapLocation.getErrorCode() == 0){
            mLocation = aMapLocation.getCity();
            mLocationView.setText(mLocation);
        }
        mLocateView.setText("重新定位");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reLocation:
                mLocateView.setText("定位中...");
                mLocationClient.startLocation();
                break;
            case R.id.locationText:
                clickArea(mLocation);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Location is stopped and the client released before super.onDestroy runs.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * Returns the chosen name under the same "location" key this activity reads on start, then
     * closes.
     */
    public void clickArea(String areaName){
        Intent intent = new Intent();
        intent.putExtra("location", areaName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
