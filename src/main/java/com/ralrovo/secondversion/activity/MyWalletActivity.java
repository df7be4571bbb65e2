/*
 * Shows the user's wallet. onCreate binds the views, registers click listeners and requests the
 * wallet with this activity as the callback. A successful reply fills the avatar, nickname, total
 * and two balances chosen by account type. A refused reply or an error only shows a toast. Clicks
 * go to recharge details or the recharge screen, while the income and pay rows only show a toast.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.Account;
import com.ralrovo.smallpig.data.AccountItem;
import com.ralrovo.smallpig.data.AccountWrapper;
import com.ralrovo.smallpig.request.WalletRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class MyWalletActivity extends MyActivity implements View.OnClickListener, IGsonResponse<AccountWrapper> {

    ImageView mPhotoImage;
    TextView mNameView;
    TextView mPriceView;
    TextView mReChargeView;
    TextView mDepositView;
    TextView mGoToPayView;
    RelativeLayout mRechargeLayout;
    RelativeLayout mDepositLayout;
    RelativeLayout mIncomeLayout;
    RelativeLayout mPayLayout;
    TextView mEarnnestView;
    RelativeLayout mEarnestLayout;

    WalletRequest mWalletRequest = new WalletRequest();
    /**
     * Holds the account's mobile number from the last successful reply.
     */
    String mMobile;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, MyWalletActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initHeadLayout("我的钱包", "");
        mPhotoImage = findViewById(R.id.photo);
        mNameView = findViewById(R.id.name);
        mPriceView = findViewById(R.id.price);
        mReChargeView = findViewById(R.id.recharge);
        mDepositView = findViewById(R.id.deposit);
        mGoToPayView = findViewById(R.id.gotoPay);
        mGoToPayView.setOnClickListener(this);
        mRechargeLayout = findViewById(R.id.rechargeLayout);
        mRechargeLayout.setOnClickListener(this);
        mDepositLayout = findViewById(R.id.depositLayout);
        mDepositLayout.setOnClickListener(this);
        mIncomeLayout = findViewById(R.id.incomeLayout);
        mPayLayout = findViewById(R.id.payLayout);
        mIncomeLayout.setOnClickListener(this);
        mPayLayout.setOnClickListener(this);
        mEarnnestView = findViewById(R.id.earnest);
        mEarnestLayout = findViewById(R.id.earnestLayout);
        mEarnestLayout.setOnClickListener(this);
        // Requested once per creation; there is no refresh path, so the data is only reloaded when
        // the activity is created again.
        mWalletRequest.getWallet(this);
    }

    /**
     * Only calls the parent's clickMenu and adds no behavior.
     */
    @Override
    public void clickMenu() {
        super.clickMenu();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.depositLayout:
                // The deposit row opens recharge details with the fixed type string "RECHARGE".
                RechargeDetailsActivity.launch(this, "RECHARGE");
                break;
            case R.id.incomeLayout:
                ToastHelper.showToast(" 123");
                break;
            case R.id.payLayout:
                ToastHelper.showToast(" 123");
                break;
            case R.id.gotoPay:
                RechargeActivity.launch(this);
                break;
        }
    }

    @Override
    public void onSuccess(AccountWrapper model, ArrayList<AccountWrapper> list, String json) {
        if (model.isSuccess()) {
            Account account = model.getData();
            mMobile = account.getMobile();
            // The avatar falls back to the default photo when loading fails and is cropped to a
            // circle in both cases.
            Glide.with(this).load(account.getHeadImg())
                    .apply(RequestOptions.errorOf(R.drawable.ic_default_photo))
                    .apply(RequestOptions.circleCropTransform())
                    .into(mPhotoImage);
            mNameView.setText(account.getNickName());
            mPriceView.setText(account.getTotalFee());
            // Only two account types are used. The ASSET_CASH balance goes into mDepositView and
            // the ASSET_BAIL balance into mReChargeView, while other types are skipped. If a type
            // appears twice, the later item wins. A balance of 20 shows as "20元".
            if (ListHelper.isValidList(account.getAccounts())) {
                for (AccountItem item : account.getAccounts()) {
                    if (item.getAccountType().equals("ASSET_CASH"))
                        mDepositView.setText(item.getAccountBalance() + "元");
                    else if (item.getAccountType().equals("ASSET_BAIL"))
                        mReChargeView.setText(item.getAccountBalance() + "元");
                }
            }
        }
        else
            ToastHelper.showToast(model.getMessage());
    }

    /**
     * Shows the message passed to onError as it is, unlike the other screens here, which show a
     * fixed network-error text.
     */
    @Override
    public void onError(String message) {
        ToastHelper.showToast(message);
    }
}
