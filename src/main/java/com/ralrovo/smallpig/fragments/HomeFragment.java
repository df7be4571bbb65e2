/*
 * Hosts three child screens, near, dynamic and project, in one container and switches between them
 * from three tab labels, highlighting the chosen tab and changing the single item in a popup menu
 * opened from the edit icon. Each switch goes through hideFragment, which opens a transaction and
 * hides every child already created; the caller then adds its child on first use or shows the
 * existing one, and commits. A single-fix location client, created in initLocation and released in
 * onDestroyView, writes the city to the header and the coordinates to MainActivity and to
 * AppConfig's static fields. Results from the filter, login and area-picker screens come back
 * through onActivityResult under three request codes.
 */
package com.ralrovo.smallpig.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.AreaListActivity;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.home.FilterNearActivity;
import com.ralrovo.smallpig.activities.home.PublishDynamicActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyFragment;
import com.ralrovo.smallpig.fragments.home.DynamicBannerFragment;
import com.ralrovo.smallpig.fragments.home.NearFragment;
import com.ralrovo.smallpig.fragments.home.ProjectFragment;

import gao.ghqlibrary.adapter.PopMenuAdapter;
import gao.ghqlibrary.base.BaseApplication;
import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.PopWindowHelper;

import java.util.ArrayList;

public class HomeFragment extends MyFragment implements AMapLocationListener, View.OnClickListener {
    MainActivity mMainActivity;

    ImageView mEditImage;
    TextView mLocalView, mDynamicView, mNearView, mProjectView;
    LinearLayout mLocalLayout;
    ProgressBar mLocalBar;
    PopMenuAdapter mPopMenuAdapter;
    PopupWindow mMenuPopWindow;
    /**
     * Shared between hideFragment, which begins it, and the click methods, which add or show a
     * child and then commit it.
     */
    FragmentTransaction mFragmentTransaction;

    DynamicBannerFragment mDynamicBannerFragment;
    NearFragment mNearFragment;
    ProjectFragment mProjectFragment;

    /**
     * Non-null only between initLocation and onDestroyView; startProgress depends on it being
     * created.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    ArrayList<String> mPopMenuList = new ArrayList<>();

    /**
     * The labels are both the text shown in the popup and the keys compared in onMenuSelect, so
     * changing a label changes which branch runs.
     */
    final String MENU_DYNAMIC = "发布动态";
    final String MENU_NEAR = "筛选";
    final String MENU_PROJECT = "报价介绍";

    /**
     * These codes tell the returning screens apart in onActivityResult.
     */
    final int REQUEST_NEAR_FILTER = 100;
    final int REQUEST_PUBLISH_DYNAMIC = 101;
    final int REQUEST_LOCATION = 102;

    /**
     * Read from the arguments: 0 opens the near tab and 1 the dynamic tab; any other value leaves
     * no child shown at first.
     */
    int mPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the child manager has already restored the child fragments, so the
        // fields are linked to them again; the click methods then show these instances instead of
        // adding second copies to the container.
        if (savedInstanceState != null && getChildFragmentManager().getFragments() != null) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof DynamicBannerFragment)
                    mDynamicBannerFragment = (DynamicBannerFragment) f;
                else if (f instanceof NearFragment)
                    mNearFragment = (NearFragment) f;
                else if (f instanceof ProjectFragment)
                    mProjectFragment = (ProjectFragment) f;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mMainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is stopped before it is destroyed, and the field is nulled so a later call
        // here does nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; a missing key reads as 0 and so opens the near
        // tab.
        mPosition = getArguments().getInt("KEY_HOME_POSITION");
        mLocalBar = (ProgressBar) view.findViewById(R.id.locationBar);
        mLocalView = (TextView) view.findViewById(R.id.location_text);
        mLocalLayout = (LinearLayout) view.findViewById(R.id.locationLayout);
        mLocalLayout.setOnClickListener(this);
        mDynamicView = (TextView) view.findViewById(R.id.dynamic);
        mDynamicView.setOnClickListener(this);
        mNearView = (TextView) view.findViewById(R.id.near);
        mNearView.setOnClickListener(this);
        mProjectView = (TextView) view.findViewById(R.id.project);
        mProjectView.setOnClickListener(this);
        mEditImage = (ImageView) view.findViewById(R.id.edit);
        mEditImage.setOnClickListener(this);
        // The order matters: initLocation creates the location client and initPopMenu creates the
        // menu adapter, and clickNear uses both without null checks. Note that initLocation
        // already starts one fix, and clickNear starts another when the user is logged in.
        initActionTab();
        initLocation();
        initPopMenu();
        if (mPosition == 0) {
            clickNear();
        } else if (mPosition == 1) {
            clickDynamic();
        }
    }

    public void hideFragment() {
        // The transaction is left open on purpose; every caller must add or show a child and then
        // commit it.
        mFragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mDynamicBannerFragment != null)
            mFragmentTransaction.hide(mDynamicBannerFragment);
        if (mProjectFragment != null)
            mFragmentTransaction.hide(mProjectFragment);
        if (mNearFragment != null)
            mFragmentTransaction.hide(mNearFragment);
    }

    public void initPopMenu() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pop_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The menu starts with the dynamic entry; each click method replaces the list with the
        // single entry for its tab.
        mPopMenuList.clear();
        mPopMenuList.add(MENU_DYNAMIC);
        mPopMenuAdapter = new PopMenuAdapter(mPopMenuList, getActivity());
        recyclerView.setAdapter(mPopMenuAdapter);
        mPopMenuAdapter.setOnMenuSelectListener(new PopMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int position, String menu) {
                if (menu.equals(MENU_NEAR)) {
                    ActivityHelper.changeActivityForResult(HomeFragment.this, null, FilterNearActivity.class, REQUEST_NEAR_FILTER);
                } else if (menu.equals(MENU_DYNAMIC)) {
                    // A user who is not logged in is sent to login under REQUEST_PUBLISH_DYNAMIC,
                    // and onActivityResult then opens the publish screen if the login succeeded.
                    if (AppGlobalHelper.getInstance().isLogin())
                        ActivityHelper.changeActivity(getActivity(), null, PublishDynamicActivity.class);
                    else
                        ActivityHelper.changeActivityForResult(HomeFragment.this, null, LoginActivity.class, REQUEST_PUBLISH_DYNAMIC);
                }
                // The popup is dismissed after any selection, including labels that match no
                // branch.
                mMenuPopWindow.dismiss();
            }
        });
        // The listener above reads mMenuPopWindow only when a menu item is clicked, which happens
        // after this assignment.
        mMenuPopWindow = PopWindowHelper.initPop(view);
    }

    /**
     * Resets all three tabs to black text on a transparent background; each click method then
     * highlights its own tab.
     */
    public void initActionTab() {
        mNearView.setTextColor(getResources().getColor(R.color.black));
        mNearView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        mDynamicView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        mDynamicView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        mProjectView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        mProjectView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
    }

    public void clickDynamic() {
        if (mPopMenuAdapter != null) {
            mPopMenuList.clear();
            mPopMenuList.add(MENU_DYNAMIC);
            mPopMenuAdapter.notifyDataSetChanged();
        }
        initActionTab();
        mDynamicView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mDynamicView.setBackgroundResource(R.drawable.bg_action_dynamic);
        hideFragment();
        // The child is created on first selection; later selections show the same instance.
        if (mDynamicBannerFragment == null) {
            mDynamicBannerFragment = new DynamicBannerFragment();
            mFragmentTransaction.add(R.id.container, mDynamicBannerFragment);
        } else
            mFragmentTransaction.show(mDynamicBannerFragment);
        mFragmentTransaction.commit();
    }

    public void clickNear() {
        // When the user is not logged in, only the login screen opens; the tab is not switched and
        // no result is handled.
        if (!AppGlobalHelper.getInstance().isLogin()) {
            ActivityHelper.changeActivity(getActivity(), null, LoginActivity.class);
        } else {
            mPopMenuList.clear();
            mPopMenuList.add(MENU_NEAR);
            mPopMenuAdapter.notifyDataSetChanged();
            initActionTab();
            mNearView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mNearView.setBackgroundResource(R.drawable.bg_action_near);
            hideFragment();
            if (mNearFragment == null) {
                mNearFragment = new NearFragment();
                mFragmentTransaction.add(R.id.container, mNearFragment);
            } else
                mFragmentTransaction.show(mNearFragment);
            mFragmentTransaction.commit();
            // Each switch to the near tab asks for a new single location fix.
            startProgress();
            // The list refreshes at once only when MainActivity already holds a latitude above 0
            // from an earlier fix.
            if(mMainActivity.getLat() > 0){
                mNearFragment.refreshLastSearch();
            }
        }
    }

    public void clickProject() {
        mPopMenuList.clear();
        mPopMenuList.add(MENU_PROJECT);
        mPopMenuAdapter.notifyDataSetChanged();
        initActionTab();
        mProjectView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mProjectView.setBackgroundResource(R.drawable.bg_action_project);
        hideFragment();
        if (mProjectFragment == null) {
            mProjectFragment = new ProjectFragment();
            mFragmentTransaction.add(R.id.container, mProjectFragment);
        } else
            mFragmentTransaction.show(mProjectFragment);
        mFragmentTransaction.commit();
    }

    public void startProgress() {
        mLocationClient.startLocation();
    }

    /**
     * Only the header text is set; mLocalBar is not changed here.
     */
    public void stopProgress(String city) {
        mLocalView.setText(city);
    }

    public void initLocation() {
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, each startLocation call delivers a single fix and does not keep
        // tracking.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        startProgress();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Any error code other than success leaves the header, MainActivity and AppConfig
            // unchanged.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                stopProgress(aMapLocation.getCity());
                mMainActivity.setLat(aMapLocation.getLatitude());
                mMainActivity.setLon(aMapLocation.getLongitude());
                mMainActivity.setLocationStr(aMapLocation.getCity());
                // Stored in static fields so that other screens, such as ChoiceFragment, read
                // these coordinates when they build their requests.
                AppConfig.sLat = aMapLocation.getLatitude();
                AppConfig.sLon = aMapLocation.getLongitude();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // The popup opens as a dropdown anchored under the edit icon.
                mMenuPopWindow.showAsDropDown(mEditImage);
                break;
            case R.id.locationLayout:
                Bundle bundle = new Bundle();
                // The current header text is sent under "location", and the same key is read back
                // from the result in onActivityResult.
                bundle.putString("location", mLocalView.getText().toString());
                ActivityHelper.changeActivityForResult(this, bundle, AreaListActivity.class, REQUEST_LOCATION);
                break;
            case R.id.near:
                clickNear();
                break;
            case R.id.dynamic:
                clickDynamic();
                break;
            case R.id.project:
                clickProject();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The near list is refreshed only when the filter screen returns OK and the user is still
        // logged in.
        if (requestCode == REQUEST_NEAR_FILTER && resultCode == Activity.RESULT_OK && AppGlobalHelper.getInstance().isLogin()) {
            mNearFragment.refreshLastSearch();
        } else if (requestCode == REQUEST_PUBLISH_DYNAMIC) {
            // This branch runs for any result code and decides by the login state alone.
            if (AppGlobalHelper.getInstance().isLogin()) {
                ActivityHelper.changeActivity(getActivity(), null, PublishDynamicActivity.class);
            }
        } else if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the returned Intent must carry the picked area; only the header and
            // MainActivity's location string change, not the coordinates.
            String location = data.getStringExtra("location");
            mLocalView.setText(location);
            mMainActivity.setLocationStr(location);
        }
    }
}
