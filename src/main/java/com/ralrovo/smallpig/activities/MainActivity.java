/*
 * Hosts four bottom-tab fragments in one container. Each fragment is created the first time its
 * tab is selected, and after that it is only hidden and shown. onItemSelected hides every fragment
 * that exists, then adds or shows the chosen one in a single transaction. Tab 2 needs a login:
 * when the user is logged out, it opens LoginActivity for a result instead of switching, and
 * onActivityResult then picks tab 2 or tab 0 based on the login state. The activity also holds the
 * last latitude, longitude and location text, which other code reads and sets through its
 * accessors.
 */
package com.ralrovo.smallpig.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.activities.account.LoginActivity;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.fragments.ChoiceFragment;
import com.ralrovo.smallpig.fragments.HomeFragment;
import com.ralrovo.smallpig.fragments.MineFragment;
import com.ralrovo.smallpig.wxapi.WeBoShareActivity;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.widget.BottomNavLayout;

/**
 * 首页
 */
public class MainActivity extends WeBoShareActivity implements BottomNavLayout.OnItemSelectedListener {

    /**
     * -1 marks that no coordinate has been set yet.
     */
    public double mLat = -1;
    public double mLon = -1;
    String mLocationStr  = "";

    /**
     * Request code for the login screen opened from tab 2; onActivityResult matches on it.
     */
    final int REQUEST_LETTER = 100;

    public static final String KEY_HOME_POSITION = "KEY_HOME_POSITION";

    ChoiceFragment mChoiceFragment;
    Fragment mYWChatFragment;
    HomeFragment mHomeFragment;
    MineFragment mMineFragment;
    BottomNavLayout mBottomNavLayout;

    /**
     * Passed to HomeFragment as an argument. It stays 1 without extras, but getInt yields 0 when
     * extras exist without this key.
     */
    int mHomePosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if(getIntent()!=null && getIntent().getExtras()!=null){
            mHomePosition = getIntent().getExtras().getInt(KEY_HOME_POSITION);
        }

        mBottomNavLayout = new BottomNavLayout(findViewById(R.id.part_bottom_nav));
        mBottomNavLayout.setOnItemSelectedListener(this);
        // Starts on tab 0.
        mBottomNavLayout.clickMenu(0);
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        mLon = lon;
    }

    public String getLocationStr() {
        return mLocationStr;
    }

    public void setLocationStr(String locationStr) {
        mLocationStr = locationStr;
    }

    @Override
    public void onBackPressed() {
        // Sets the launcher badge to the IM unread count, then exits the whole app rather than
        // only finishing this screen.
        if(MyApp.sYWIMKit!=null) {
            IYWConversationService service = MyApp.sYWIMKit.getConversationService();
            MyApp.sYWIMKit.setShortcutBadger(service.getAllUnreadCount());
        }
        ActivityHelper.exitApp();
    }


    @Override
    public void onItemSelected(int position) {
        // Every existing fragment is hidden first, so only the selected one is visible after
        // commit.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(mMineFragment!=null){
            transaction.hide(mMineFragment);
        }
        if(mChoiceFragment!=null){
            transaction.hide(mChoiceFragment);
        }
        if(mHomeFragment!=null){
            transaction.hide(mHomeFragment);
        }

        if(mYWChatFragment!=null){
            transaction.hide(mYWChatFragment);
        }
        switch (position) {
            case 0:
                if(mHomeFragment==null){
                    mHomeFragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_HOME_POSITION,mHomePosition);
                    // Arguments are set only when the fragment is created, so later values of
                    // mHomePosition do not reach it.
                    mHomeFragment.setArguments(bundle);
                    transaction.add(R.id.container, mHomeFragment);
                }else{
                    transaction.show(mHomeFragment);
                }
                break;
            case 1:
                if(mChoiceFragment==null){
                    mChoiceFragment = new ChoiceFragment();
                    transaction.add(R.id.container,mChoiceFragment);
                }else{
                    transaction.show(mChoiceFragment);
                }
                break;
            case 2:
                if(!AppGlobalHelper.getInstance().isLogin()) {
                    // 未登录，去登录
                    ActivityHelper.changeActivityForResult(this, null, LoginActivity.class, REQUEST_LETTER);
                    // Returning here skips commit, so the queued hides are discarded and the
                    // current tab stays visible while login runs.
                    return;
                }else{
                    // 已登录
                    showLetterFragment(transaction);
                }
                break;
            case 3:
                if(mMineFragment==null){
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.container,mMineFragment);
                }else{
                    transaction.show(mMineFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Adds the IM kit's conversation fragment on first use and shows it afterwards; the caller
     * commits the transaction.
     */
    public void showLetterFragment(final FragmentTransaction transaction){
        if(mYWChatFragment==null){
            if(MyApp.sYWIMKit!=null) {
                Log.i(TAG, "showLetterFragment: " + MyApp.sYWIMKit.getAppName());
            }
            mYWChatFragment = MyApp.sYWIMKit.getConversationFragment();
            transaction.add(R.id.container, mYWChatFragment);
        }else{
            transaction.show(mYWChatFragment);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code; the decision depends on the login state after return, not on
        // resultCode.
        if (requestCode == REQUEST_LETTER) {
            // 已登录则切换到私信页，否则回到第一页
            if (AppGlobalHelper.getInstance().isLogin()) {
                mBottomNavLayout.clickMenu(2);
            } else {
                mBottomNavLayout.clickMenu(0);
            }
        }
    }

}
