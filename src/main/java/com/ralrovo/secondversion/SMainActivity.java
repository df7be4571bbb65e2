package com.ralrovo.secondversion;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.ralrovo.secondversion.fragment.SDiscoverFragment;
import com.ralrovo.secondversion.fragment.SHomeFragment;
import com.ralrovo.secondversion.fragment.SLeaseFragment;
import com.ralrovo.secondversion.fragment.SMineFragment;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyApp;
import com.ralrovo.smallpig.request.MessageRequest;
import com.ralrovo.smallpig.widget.PublishDialog;
import com.ralrovo.smallpig.widget.VoucherDialog;
import com.ralrovo.smallpig.wxapi.WeBoShareActivity;

import gao.ghqlibrary.helpers.ActivityHelper;

/**
 * Hosts the bottom-tab fragments in R.id.container. Each fragment is created on first selection
 * and is then only hidden or shown, never replaced, so a tab keeps its state while the user
 * switches away.
 */
public class SMainActivity extends WeBoShareActivity implements View.OnClickListener
{
    public static final String KEY_MAIN_TAB_POSITION = "KEY_MAIN_TAB_POSITION";


    ImageView mHomeImage;
    ImageView mDiscoverImage;
    ImageView mLeaseImage;
    ImageView mMineImage;
    ImageView mPublishImage;

    FragmentTransaction mFragmentTransaction;

    SHomeFragment mSHomeFragment;
    SDiscoverFragment mSDiscoverFragment;
    SLeaseFragment mSLeaseFragment;
    SMineFragment mSMineFragment;

    PublishDialog mPublishDialog;

    /**
     * Tab codes are 0 home, 1 discover, 3 lease and 4 mine. No tab sets 2, because publish opens a
     * dialog instead of a tab.
     */
    int mTabPosition = 0;
    String mSelectCity;

    ImageView mTipImage;
    public boolean mSecondTabIsNear = false;

    MessageRequest mMessageRequest = new MessageRequest();


    /**
     * One-shot flag. The next SMainActivity created shows the voucher dialog and clears the flag,
     * so the dialog appears once per setting.
     */
    public static boolean isNeedShowVoucher = false;
    VoucherDialog mVoucherDialog;

    public String getSelectCity()
    {
        return mSelectCity;
    }


    public void setSelectCity(String selectCity)
    {
        mSelectCity = selectCity;
    }

    public static void launch(Context packageContext, int position)
    {
        launch(packageContext,position,false);
    }

    /**
     * The extra keys must match the ones onCreate reads. "secondTabIsNear" is a literal in both
     * places.
     */
    public static void launch(Context packageContext, int position,boolean secondTabIsNear)
    {
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_MAIN_TAB_POSITION,position);
        bundle.putBoolean("secondTabIsNear",secondTabIsNear);

        ActivityHelper.changeActivity(packageContext,bundle,SMainActivity.class);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smain);

        if(isNeedShowVoucher)
        {
            mVoucherDialog=new VoucherDialog(this);
            mVoucherDialog.show();
            isNeedShowVoucher=false;
        }


        // Starting without the extra falls back to 0, the home tab.
        mTabPosition = getIntent().getIntExtra(KEY_MAIN_TAB_POSITION, 0);
        mSecondTabIsNear=getIntent().getBooleanExtra("secondTabIsNear",false);


        mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Log.i(TAG, "onSuccess:mTabPosition =  " + mTabPosition);



        mHomeImage = (ImageView) findViewById(R.id.homeImage);
        mHomeImage.setOnClickListener(this);
        mDiscoverImage = (ImageView) findViewById(R.id.discoverImage);
        mDiscoverImage.setOnClickListener(this);
        mLeaseImage = (ImageView) findViewById(R.id.leaseImage);
        mLeaseImage.setOnClickListener(this);
        mMineImage = (ImageView) findViewById(R.id.mineImage);
        mMineImage.setOnClickListener(this);
        mPublishImage= (ImageView) findViewById(R.id.publishImage);
        mPublishImage.setOnClickListener(this);

        mPublishDialog =new PublishDialog(this);

        mTipImage = (ImageView) findViewById(R.id.tip);

        // Only codes 3 and 1 open a specific tab. Every other code, including 4, opens home.
        if (mTabPosition == 3)
        {
            clickLease();
        } else if (mTabPosition == 1)
        {
            clickDiscover();
        } else
        {
            clickHome();
        }
    }

    /**
     * Resets every icon to unchecked and hides every fragment created so far, inside a freshly
     * begun transaction. A FragmentTransaction can be committed only once, so each click method
     * relies on this new transaction. After calling this, a caller must add or show exactly one
     * fragment and then commit.
     */
    public void initBottomTab()
    {
        mHomeImage.setImageResource(R.drawable.main_home_uncheck);
        mDiscoverImage.setImageResource(R.drawable.main_discover_uncheck);
        mLeaseImage.setImageResource(R.drawable.main_lease_uncheck);
        mMineImage.setImageResource(R.drawable.main_mine_uncheck);

        mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (mSHomeFragment!=null)
        {
            mFragmentTransaction.hide(mSHomeFragment);
        }

        if (mSDiscoverFragment!=null)
        {
            mFragmentTransaction.hide(mSDiscoverFragment);

        }

        if (mSLeaseFragment!=null)
        {
            mFragmentTransaction.hide(mSLeaseFragment);

        }

        if (mSMineFragment!=null)
        {
            mFragmentTransaction.hide(mSMineFragment);
        }
    }

    public void clickHome()
    {
        // The unread-notification tip is refreshed only when the home tab is selected, which
        // includes the initial launch on home.
        mMessageRequest.getUnReadNotificationCount(mTipImage);

        mTabPosition = 0;

        initBottomTab();

        mHomeImage.setImageResource(R.drawable.main_home_check);

        // The first selection adds the fragment with a tag. Later selections only show the
        // existing instance, so its view state survives.
        if (mSHomeFragment==null)
        {
            mSHomeFragment=new SHomeFragment();
            mFragmentTransaction.add(R.id.container,mSHomeFragment,"mSHomeFragment");
        } else
        {
            mFragmentTransaction.show(mSHomeFragment);
        }

        mFragmentTransaction.commit();

    }

    public void clickDiscover()
    {

        mTabPosition = 1;

        initBottomTab();

        mDiscoverImage.setImageResource(R.drawable.main_discover_check);
        if (mSDiscoverFragment==null)
        {
            mSDiscoverFragment=new SDiscoverFragment();
            mFragmentTransaction.add(R.id.container,mSDiscoverFragment,"mSDiscoverFragment");
        } else
        {
            mFragmentTransaction.show(mSDiscoverFragment);
        }

        mFragmentTransaction.commit();
    }

    public void clickLease()
    {

        mTabPosition = 3;

        initBottomTab();

        mLeaseImage.setImageResource(R.drawable.main_lease_check);

        if (mSLeaseFragment==null)
        {
            mSLeaseFragment=new SLeaseFragment();
            mFragmentTransaction.add(R.id.container,mSLeaseFragment,"mSLeaseFragment");
        } else
        {
            mFragmentTransaction.show(mSLeaseFragment);
        }

        mFragmentTransaction.commit();
    }

    public void clickMine()
    {

        mTabPosition = 4;

        initBottomTab();

        mMineImage.setImageResource(R.drawable.main_mine_check);

        if (mSMineFragment==null)
        {
            mSMineFragment=new SMineFragment();
            mFragmentTransaction.add(R.id.container,mSMineFragment,"mSMineFragment");

        } else
        {
            mFragmentTransaction.show(mSMineFragment);
        }

        mFragmentTransaction.commit();
    }

    /**
     * Publish leaves mTabPosition and the visible fragment unchanged; it only shows the dialog.
     */
    public void clickPublish()
    {
        mPublishDialog.show();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.homeImage:
                clickHome();
                break;
            case R.id.discoverImage:
                clickDiscover();
                break;
            case R.id.publishImage:
                clickPublish();
                break;
            case R.id.leaseImage:
                clickLease();
                break;
            case R.id.mineImage:
                clickMine();
                break;
        }
    }

    /**
     * Back does not step between tabs. It syncs the launcher badge with the unread conversation
     * count and then exits the app.
     */
    @Override
    public void onBackPressed()
    {

        // When the IM kit is not initialised, the badge update is skipped but the app still exits.
        if (MyApp.sYWIMKit != null)
        {
            IYWConversationService conversationService = MyApp.sYWIMKit.getConversationService();
            Log.i(TAG, "onBackPressed: " + conversationService.getAllUnreadCount());
            MyApp.sYWIMKit.setShortcutBadger(conversationService.getAllUnreadCount());
        }

        ActivityHelper.exitApp();
    }

}
