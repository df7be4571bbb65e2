/*
 * Shows a two-page tabbed message list, with the tabs and pager built from the same title array.
 * Each page is a MessageListFragment created for its index. The header menu action sends a
 * mark-all-read request chosen by the page on screen: page 0 marks notifications and page 1 marks
 * messages. The result is reported with a toast.
 */
package com.ralrovo.smallpig.activities.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.fragments.message.MessageListFragment;
import com.ralrovo.smallpig.request.MessageRequest;

import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class MessageListActivity extends MyActivity implements TabLayout.OnTabSelectedListener {

    ViewPager mViewPager;
    TabLayout mTabLayout;

    /**
     * The order of these titles matters: the length sets the page count, and each index is both a
     * tab title and the position handed to MessageListFragment.newInstance, so adding a title adds
     * a page.
     */
    String[] mSubTitleArray = new String[]{"通知", "互动"};
    SubCategoryFragment mSubCategoryFragment;

    MessageRequest mMessageRequest = new MessageRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_list);

        initHeadLayout("我的消息", "全部已读");

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Despite its name, this is the pager adapter, not a fragment; it reads mSubTitleArray
        // from the enclosing activity.
        mSubCategoryFragment = new SubCategoryFragment(getSupportFragmentManager());

        mViewPager.setAdapter(mSubCategoryFragment);

        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so it has to run
        // after setAdapter or no tabs appear.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(0);

        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void clickMenu() {
        super.clickMenu();

        //全部已读
        if (mViewPager.getCurrentItem() == 0) {
            // The request is picked by page index, so reordering mSubTitleArray would make the
            // first page's button mark the wrong kind of item as read.
            mMessageRequest.readAllNotification(new IGsonResponse<BasePageData>() {

                @Override
                public void onSuccess(BasePageData model, ArrayList<BasePageData> arrayList, String json) {
                    // Success only reports the server's reply; the lists on screen are not
                    // reloaded here, which is why the toast asks the user to refresh.
                    if (model.isSuccess()) {
                        ToastHelper.showToast("操作成功,请刷新");
                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String message) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        } else if (mViewPager.getCurrentItem() == 1) {
            // Index 1 is the second title; any index beyond 1 would fall through with no request
            // and no toast.
            mMessageRequest.readAllMessage(new IGsonResponse<BasePageData>() {

                @Override
                public void onSuccess(BasePageData model, ArrayList<BasePageData> arrayList, String json) {
                    if (model.isSuccess()) {
                        ToastHelper.showToast("操作成功,请刷新");
                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String message) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                }
            });
        }

    }

    public class SubCategoryFragment extends FragmentPagerAdapter {

        public SubCategoryFragment(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is created per call; FragmentPagerAdapter calls getItem only when
            // the FragmentManager has no fragment stored for that position yet.
            return MessageListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return mSubTitleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager only asks for positions 0 to getCount()-1, so the array index stays in
            // range.
            return mSubTitleArray[position];
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's index, which is the same index as the page because
        // both come from one adapter.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
