/*
 * Lists the wallet records of one fee type, such as recharges or deposit freezes. The type comes
 * from the intent extra and is sent to the server. onCreate sets up the list and empty view, then
 * setContainer sets the title and starts the fetch. The result either replaces the list contents
 * or switches the screen to an empty-state image.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrovo.secondversion.adapter.RechargeDetailsAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.RechargeDetailItem;
import com.ralrovo.smallpig.data.RechargeDetailWrapper;
import com.ralrovo.smallpig.request.WalletRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class RechargeDetailsActivity extends MyActivity {

    RechargeDetailsAdapter mRechargeDetailsAdapter;
    RecyclerView mRecyclerView;
    WalletRequest mWalletRequest = new WalletRequest();
    ArrayList<RechargeDetailItem> mRechargeDetails = new ArrayList<>();

    ImageView mEmptyImage;

    /**
     * Set from the "feeType" extra in onCreate and used by both setContainer and
     * getRechargeDetails.
     */
    String mFeeType;

    /**
     * onCreate reads the extras without a null check, so this screen needs to be opened through
     * this method.
     */
    public static void launch(Context context, String feeType) {
        Bundle bundle = new Bundle();
        bundle.putString("feeType", feeType);
        ActivityHelper.changeActivity(context, bundle, RechargeDetailsActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_details);
        mFeeType = getIntent().getExtras().getString("feeType");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRechargeDetailsAdapter = new RechargeDetailsAdapter(this, mRechargeDetails);
        mRecyclerView.setAdapter(mRechargeDetailsAdapter);
        mEmptyImage = (ImageView) findViewById(R.id.empty);

        // Must run after the RecyclerView and empty image are bound, because the fetch callbacks
        // change their visibility.
        setContainer(mFeeType);
    }

    /**
     * feeType must be non-null. Only "RECHARGE" and "BAIL_FREEZE" set a title; any other value
     * skips initHeadLayout but still fetches records.
     */
    public void setContainer(String feeType) {
        if (feeType.equals("RECHARGE")) {
            initHeadLayout("充值明细", "");
        } else if (feeType.equals("BAIL_FREEZE")) {
            initHeadLayout("保证金明细", "");
        }
        getRechargeDetails();
    }


    public void getRechargeDetails() {
        // The request sends the fee type together with the arguments 1 and 999.
        mWalletRequest.getRechargeDetail(mFeeType, 1, 999, new IGsonResponse<RechargeDetailWrapper>() {
            @Override
            public void onSuccess(RechargeDetailWrapper model, ArrayList<RechargeDetailWrapper> wrapperList, String responseJson) {
                if (model.isSuccess()) {
                    // When the list is empty or invalid, the old rows are left in the adapter and
                    // only hidden by showEmpty().
                    if (ListHelper.isValidList(model.getData().getList())) {
                        hideEmpty();
                        mRechargeDetails.clear();
                        mRechargeDetails.addAll(model.getData().getList());
                        mRechargeDetailsAdapter.notifyDataSetChanged();
                    }else {
                        showEmpty();
                    }
                } else {
                    ToastHelper.showToast(model.getMessage());
                    // A server-side failure and a network error both end on the empty image, so
                    // the screen never keeps showing a stale list after a failed fetch.
                    showEmpty();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showNetWarn();
                showEmpty();
            }
        });
    }

    /**
     * showEmpty() and hideEmpty() always switch the list and the empty image together, so exactly
     * one of the two is visible.
     */
    public void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.VISIBLE);
    }

    public void hideEmpty() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyImage.setVisibility(View.GONE);
    }
}
