/*
 * Shows the current user's posts by placing a SelectionDynamicFragment, keyed by that user's code,
 * into the container. It also sends a clearNum request for "FEED" when it opens and ignores the
 * response.
 */
package com.ralrovo.smallpig.activities.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.fragments.selection.SelectionDynamicFragment;
import com.ralrovo.smallpig.request.AccountRequest;

import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class UserFeedListActivity extends MyActivity {

    String mPromulgator;

    AccountRequest mAccountRequest = new AccountRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feed_list);

        initHeadLayout("我的动态", "");

        mPromulgator = AppGlobalHelper.getInstance().getUserCode();
        // replace swaps out any fragment already in the container, so it holds only this one. The
        // user code read above decides whose posts the fragment is built for.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SelectionDynamicFragment.newInstance(mPromulgator)).commit();

        clearNewDynamic();

    }

    /**
     * Both callbacks are empty, so a success or failure here has no effect on the screen.
     */
    public void clearNewDynamic() {
        mAccountRequest.clearNum("FEED", new IGsonResponse<BasePageData>() {
            @Override
            public void onSuccess(BasePageData model, ArrayList<BasePageData> data, String response) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
