/*
 * Hosts three switchable child panels (dynamic, near, project) in R.id.container under a tab row.
 * A header button and a drop-down popup menu change behaviour to match the selected tab. A
 * one-shot AMap location fix fills the city label and stores latitude and longitude in AppConfig
 * statics. Each tab handler first calls hideFragment, which opens a transaction hiding every
 * existing child; the handler then adds or shows its own child and commits. mPosition is shared by
 * the tab handlers, setMenu and clickMenu. Results from the filter, login and area-picker screens
 * come back to onActivityResult, sorted by request code.
 */
package com.ralrovo.secondversion.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.AreaListActivity;
import com.ralrovo.smallpig.activities.MainActivity;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.activities.home.FilterNearActivity;
import com.ralrovo.smallpig.activities.home.PublishDynamicActivity;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyApp;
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

public class SDiscoverFragment extends MyFragment implements AMapLocationListener, View.OnClickListener {
    /**
     * Created in initLocation and torn down in onDestroyView; startProgress dereferences it, so it
     * must not run before initLocation.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * Configured for high-accuracy mode and a single fix, so every startLocation call delivers at
     * most one onLocationChanged.
     */
    public AMapLocationClientOption mLocationOption = null;

    public TextView mLocalView;
    public TextView mDynamicView;
    public TextView mNearView;
    public TextView mProjectView;

    TextView mMenuView;
    LinearLayout mMessageLayout;

    /**
     * Each child is created lazily on its first tab visit and afterwards only hidden or shown, so
     * its state survives tab switches.
     */
    DynamicBannerFragment mDynamicBannerFragment;
    NearFragment mNearFragment;
    ProjectFragment mProjectFragment;

    /**
     * Opened by hideFragment and committed by the click handler that called it, so the two always
     * run as a pair.
     */
    FragmentTransaction mFragmentTransaction;

    ProgressBar mLocalBar;
    LinearLayout mLocalLayout;

    PopMenuAdapter mPopMenuAdapter;
    /**
     * Backing list shared with mPopMenuAdapter; each tab replaces its contents with a single
     * entry, then notifies the adapter.
     */
    ArrayList<String> mPopMenuList = new ArrayList<>();

    ImageView mMenuImage;
    ImageView mMessageTipImage;

    PopupWindow mMenuPopWindow;
    ImageView mEditImage;
    MainActivity mMainActivity;
    /**
     * onMenuSelect compares the tapped text against these labels, so each label must match the
     * list entry exactly.
     */
    final String MENU_DYNAMIC = "发布动态";
    final String MENU_NEAR = "筛选";
    final String MENU_PROJECT = "报价介绍";
    /**
     * Request codes that onActivityResult uses to tell the three returning screens apart.
     */
    final int REQUEST_NEAR_FILTER = 100;
    final int REQUEST_PUBLISH_DYNAMIC = 101;
    final int REQUEST_LOCATION = 102;
    /**
     * 0 means the near tab and 1 the dynamic tab. clickProject leaves it unchanged, so on the
     * project tab the header button still acts for the last near or dynamic tab.
     */
    int mPosition = 1;

    /**
     * Only affects the starting tab if called before onViewCreated, and only when the host is not
     * SMainActivity, because onViewCreated overwrites it in that case.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the child manager restores the children under their tags; re-fetching
        // them makes later tab clicks show them instead of adding duplicates.
        if (savedInstanceState != null) {
            mDynamicBannerFragment = (DynamicBannerFragment) getChildFragmentManager().findFragmentByTag("dynamic");
            mNearFragment = (NearFragment) getChildFragmentManager().findFragmentByTag("near");
            mProjectFragment = (ProjectFragment) getChildFragmentManager().findFragmentByTag("project");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, mMainActivity stays null.
        if (context instanceof MainActivity) {
            mMainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

        mMenuImage = (ImageView) view.findViewById(R.id.messageImage);
        mMenuView = (TextView) view.findViewById(R.id.message);

        mMessageLayout = (LinearLayout) view.findViewById(R.id.messageLayout);
        mMessageLayout.setOnClickListener(this);


        mMessageTipImage = (ImageView) view.findViewById(R.id.messageTip);
        // Hidden by default; clickDynamic shows it only when there are unread conversations.
        mMessageTipImage.setVisibility(View.GONE);
        initActionTab();

        // Starts the first location fix right away; clickNear starts another one each time it
        // runs.
        initLocation();
        // Must run before the tab selection below, because clickNear uses mPopMenuAdapter without
        // a null check.
        initPopMenu();
        // For example, if mSecondTabIsNear is true, then mPosition becomes 0 and clickNear runs;
        // if it is false, clickDynamic runs.
        if (getActivity() instanceof SMainActivity) {
            if (((SMainActivity) getActivity()).mSecondTabIsNear) {
                mPosition = 0;
            } else {
                mPosition = 1;
            }
        }

        // Any value other than 0 or 1 selects no tab and leaves the container empty.
        if (mPosition == 0) {
            clickNear();
        } else if (mPosition == 1) {
            clickDynamic();
        }
        setMenu(mPosition);
    }

    /**
     * 0 gives the filter label with the edit icon and 1 gives the message label with the message
     * icon; any other value leaves the header unchanged.
     */
    public void setMenu(int position) {
        if (position == 0) {
            mMenuView.setText("筛选");
            mMenuImage.setImageResource(R.drawable.action_edit);

        } else if (position == 1) {
            mMenuView.setText("消息");
            mMenuImage.setImageResource(R.drawable.lease_message);
        }

    }

    /**
     * Begins a new transaction and hides whichever children exist, but does not commit; the caller
     * must add or show one child and commit.
     */
    public void hideFragment() {
        mFragmentTransaction = getChildFragmentManager().beginTransaction();
        if (mDynamicBannerFragment != null) {
            mFragmentTransaction.hide(mDynamicBannerFragment);
        }
        if (mProjectFragment != null) {
            mFragmentTransaction.hide(mProjectFragment);
        }
        if (mNearFragment != null) {
            mFragmentTransaction.hide(mNearFragment);
        }
    }

    public void initPopMenu() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        RecyclerView popMenu = (RecyclerView) view.findViewById(R.id.pop_menu);
        popMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dynamic entry is the default until a tab handler replaces it.
        mPopMenuList.clear();
        mPopMenuList.add(MENU_DYNAMIC);
        mPopMenuAdapter = new PopMenuAdapter(mPopMenuList, getActivity());
        popMenu.setAdapter(mPopMenuAdapter);
        mPopMenuAdapter.setOnMenuSelectListener(new PopMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(int position, String menu) {
                // A tap on the project entry matches neither branch and only dismisses the popup.
                if (menu.equals(MENU_NEAR)) {
                    ActivityHelper.changeActivityForResult(SDiscoverFragment.this, null, FilterNearActivity.class, REQUEST_NEAR_FILTER);
                } else if (menu.equals(MENU_DYNAMIC)) {
                    // A logged-out user is sent to login for a result; onActivityResult then opens
                    // the publish screen if the login took effect.
                    if (AppGlobalHelper.getInstance().isLogin()) {
                        ActivityHelper.changeActivity(getActivity(), null, PublishDynamicActivity.class);
                    } else {
                        ActivityHelper.changeActivityForResult(SDiscoverFragment.this, null, LoginActivity.class, REQUEST_PUBLISH_DYNAMIC);
                    }
                }
                mMenuPopWindow.dismiss();
            }
        });
        mMenuPopWindow = PopWindowHelper.initPop(view);
    }

    /**
     * Restores all three tabs to the unselected look, so each click handler then highlights just
     * its own tab.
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
        // The unread count across all IM conversations decides whether the tip dot is shown.
        if (MyApp.sYWIMKit.getConversationService().getAllUnreadCount() > 0) {
            mMessageTipImage.setVisibility(View.VISIBLE);
        } else {
            mMessageTipImage.setVisibility(View.GONE);
        }
        mPosition = 1;
        setMenu(mPosition);
        // The null check allows this method to run before initPopMenu has built the adapter.
        if (mPopMenuAdapter != null) {
            mPopMenuList.clear();
            mPopMenuList.add(MENU_DYNAMIC);


            mPopMenuAdapter.notifyDataSetChanged();
        }
        initActionTab();

        mDynamicView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mDynamicView.setBackgroundResource(R.drawable.bg_action_dynamic);
        // Must come before the add or show below, since it creates the transaction they use.
        hideFragment();
        // The first visit adds the child under the tag "dynamic", which onCreate looks up after
        // recreation; later visits only show it.
        if (mDynamicBannerFragment == null) {
            mDynamicBannerFragment = new DynamicBannerFragment();
            mFragmentTransaction.add(R.id.container, mDynamicBannerFragment, "dynamic");
        } else {
            mFragmentTransaction.show(mDynamicBannerFragment);
        }
        mFragmentTransaction.commit();

    }

    /**
     * mPosition and the header change even when logged out. In that case the login screen opens
     * without a result, and the near tab is not selected.
     */
    public void clickNear() {
        mMessageTipImage.setVisibility(View.GONE);
        mPosition = 0;
        setMenu(mPosition);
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
                mFragmentTransaction.add(R.id.container, mNearFragment, "near");
            } else {
                mFragmentTransaction.show(mNearFragment);
            }
            mFragmentTransaction.commit();
            startProgress();
            // The refresh runs only when a positive latitude has been stored by an earlier fix;
            // zero or a negative value skips it.
            if (AppConfig.sLat > 0) {
                mNearFragment.refreshLastSearch();
            }
        }


    }

    /**
     * There is no login check and no header update here, unlike the other two tabs.
     */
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
            mFragmentTransaction.add(R.id.container, mProjectFragment, "project");
        } else {
            mFragmentTransaction.show(mProjectFragment);
        }
        mFragmentTransaction.commit();

    }

    public void startProgress() {
        mLocationClient.startLocation();
    }

    /**
     * Only writes the city text; the location client is not stopped here.
     */
    public void stopProgress(String city) {
        mLocalView.setText(city);
    }

    public void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(BaseApplication.getContext());


        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅用设备定位模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);

//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // Requests the first single fix as soon as the client is configured.
        startProgress();
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the client; a later onViewCreated builds a new one through
        // initLocation.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is AMap's success case; failed fixes are ignored, leaving the
            // label and the stored coordinates unchanged.
            if (amapLocation.getErrorCode() == 0) {
                stopProgress(amapLocation.getCity());
                AppConfig.sLat = amapLocation.getLatitude();
                AppConfig.sLon = amapLocation.getLongitude();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // Opens the popup menu just below the edit icon.
                mMenuPopWindow.showAsDropDown(mEditImage);
                break;
            case R.id.locationLayout:
                // Sends the current label to the area picker under "location", and the picked area
                // comes back under the same key.
                Bundle bundle = new Bundle();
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
            case R.id.messageLayout:
                clickMenu();
                break;
        }
    }

    public void clickMenu() {
        // Uses the same 0 and 1 values as setMenu, so the button does what its label shows: filter
        // for a result on near, the conversation list on dynamic.
        if (mPosition == 0) {
            ActivityHelper.changeActivityForResult(this, null, FilterNearActivity.class, REQUEST_NEAR_FILTER);
        } else if (mPosition == 1) {
            Intent intent = MyApp.sYWIMKit.getConversationActivityIntent();

            startActivity(intent);


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh happens only on RESULT_OK, for a logged-in user, and after the near fragment
        // has been created.
        if (requestCode == REQUEST_NEAR_FILTER && resultCode == Activity.RESULT_OK) {
            if (AppGlobalHelper.getInstance().isLogin() && mNearFragment != null) {
                mNearFragment.refreshLastSearch();
            }
        } else if (requestCode == REQUEST_PUBLISH_DYNAMIC) {
            if (AppGlobalHelper.getInstance().isLogin()) {
                ActivityHelper.changeActivity(getActivity(), null, PublishDynamicActivity.class);
            }
        } else if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            // Only the label text changes; AppConfig's coordinates still hold the last GPS fix.
            String location = data.getStringExtra("location");
            mLocalView.setText(location);
        }

    }
}
