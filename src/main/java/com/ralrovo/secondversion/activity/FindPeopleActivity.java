/*
 * Lets the user describe a demand for a chosen skill, pick a bail amount and submit it. On
 * creation the screen fills itself from the intent extras, then loads the wallet balance followed
 * by the FAITH_FEE bail list into a five-column grid. Picking a price tile stores its id and
 * amount through onSelect. Submitting fetches the balance and list again, compares the stored
 * amount with the balance, and either offers a recharge or posts the demand and moves on to
 * RadarActivity with the data the server returns.
 */
package com.ralrovo.secondversion.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.secondversion.adapter.BailPriceAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.AccountWrapper;
import com.ralrovo.smallpig.data.Bail;
import com.ralrovo.smallpig.data.BailWrapper;
import com.ralrovo.smallpig.data.BaseStringData;
import com.ralrovo.smallpig.request.DemandRequest;
import com.ralrovo.smallpig.request.WalletRequest;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;

public class FindPeopleActivity extends MyActivity implements View.OnClickListener, BailPriceAdapter.OnSelectPriceListener {
    /**
     * Values read from the launch extras; mFlushFlag "0" means the switch starts checked.
     */
    String mSkill, mSkillCode, mContent, mFlushFlag;
    TextView mSkillTypeView, mSubmitView;
    EditText mContentEdit;
    SwitchCompat mSwitchCompat;
    DemandRequest mDemandRequest = new DemandRequest();
    RecyclerView mNeedPriceRecycler;
    BailPriceAdapter mBailPriceAdapter;
    /**
     * The same list object is handed to mBailPriceAdapter, and both loaders clear and refill it in
     * place instead of replacing it.
     */
    ArrayList<Bail> mBailArrayList = new ArrayList<>();
    TextView mNeedDescriptionView, mNeedDealView;
    /**
     * Amounts are kept as strings and parsed with Double.parseDouble only when submit compares
     * them; both start at "0", so with no price picked the balance check passes unless the wallet
     * reports a negative total.
     */
    String mAccountBalance = "0";
    String mHasSelectBalance = "0";
    WalletRequest mWalletRequest = new WalletRequest();

    /**
     * Stays -1 until a price tile is picked; submit sends whatever value is held at that moment.
     */
    int mBailId = -1;

    /**
     * Short form for a new demand: empty content and flush flag "1", so the switch starts
     * unchecked.
     */
    public static void launch(Context context, String mSkill, String mSkillCode) {
        launch(context, mSkill, mSkillCode, "", "1");
    }

    /**
     * Packs the four values under the keys that onCreate reads back, so the key strings here and
     * there must stay in step.
     */
    public static void launch(Context context, String mSkill, String mSkillCode, String mContent, String flushFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("skill", mSkill);
        bundle.putString("skillCode", mSkillCode);
        bundle.putString("content", mContent);
        bundle.putString("flushFlag", flushFlag);
        ActivityHelper.changeActivity(context, bundle, FindPeopleActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the extras bundle and all four keys to be present, so start this activity
        // through launch or with the same keys.
        mSkill = getIntent().getExtras().getString("skill");
        mSkillCode = getIntent().getExtras().getString("skillCode");
        mContent = getIntent().getExtras().getString("content");
        mFlushFlag = getIntent().getExtras().getString("flushFlag");

        setContentView(R.layout.activity_find_people);
        initHeadLayout("找人服务", "");

        mSkillTypeView = (TextView) findViewById(R.id.skillType);
        mSkillTypeView.setText("技能类别： " + mSkill);

        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);

        mContentEdit = (EditText) findViewById(R.id.content);

        mSwitchCompat = (SwitchCompat) findViewById(R.id.switchBtn);

        // The edit box is prefilled only when content was passed in.
        if (!TextUtils.isEmpty(mContent))
            mContentEdit.setText(mContent);

        // Only "0" checks the switch; any other value leaves it off. submit maps the switch back
        // to "0" or "1" the same way, so the flag round-trips.
        if (mFlushFlag.equals("0"))
            mSwitchCompat.setChecked(true);
        else
            mSwitchCompat.setChecked(false);

        mNeedPriceRecycler = (RecyclerView) findViewById(R.id.needPriceRecycler);
        mNeedDescriptionView = (TextView) findViewById(R.id.needDescription);
        mNeedDealView = (TextView) findViewById(R.id.needDeal);

        mNeedPriceRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter is built over mBailArrayList while it is still empty; getBailList fills it
        // afterwards.
        mBailPriceAdapter = new BailPriceAdapter(mBailArrayList, this, false);
        mBailPriceAdapter.setOnSelectPriceListener(this);
        mNeedPriceRecycler.setAdapter(mBailPriceAdapter);

        // Runs asynchronously; the grid stays empty until both the wallet call and the bail-list
        // call succeed.
        getBailList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                submit();
                break;
            default:break;
        }
    }

    public void submit(){
        // An empty description stops here with a toast and makes no network call.
        if (TextUtils.isEmpty(mContentEdit.getText().toString())) {
            ToastHelper.showToast("请填写需求描述...");
        } else {
            // One progress dialog covers the whole chain of up to three requests, and each branch
            // that ends the chain dismisses it.
            final ProgressDialog dialog = DialogHelper.showProgressDialog(this, "正在比较余额...");
            dialog.show();
            // The balance is fetched again rather than reusing the value loaded in onCreate, so
            // the comparison below uses the current balance.
            mWalletRequest.getWallet(new IGsonResponse<AccountWrapper>() {
                @Override
                public void onSuccess(final AccountWrapper model, ArrayList<AccountWrapper> list, String response) {
                    if (model.isSuccess()) {
                        mAccountBalance = model.getData().getTotalFee();
                        // The bail list is reloaded and the adapter is given the fresh balance
                        // before the comparison, the same steps getBailList takes.
                        mWalletRequest.getBailList("FAITH_FEE", new IGsonResponse<BailWrapper>() {
                            @Override
                            public void onSuccess(final BailWrapper model, ArrayList<BailWrapper> list, String response) {
                                if (model.isSuccess()) {
                                    mBailArrayList.clear();
                                    mBailArrayList.addAll(model.getData());

                                    mBailPriceAdapter.setBailPriceAndNotify(mAccountBalance);

                                    // Selected bail exceeds the wallet balance: offer a recharge instead of submitting
                                    if (Double.parseDouble(mHasSelectBalance) > Double.parseDouble(mAccountBalance)) {
                                        // The progress dialog is closed before the choice dialog
                                        // opens; "取消" only closes the dialog and leaves the form
                                        // as it is.
                                        dialog.dismiss();
                                        String content = "诚意金可以提升服务者对您需求的信任度，支付诚意金后系统将通知到服务者。您的余额不足，快去充值吧！";
                                        DialogHelper.showDialog(FindPeopleActivity.this, content, "去充值", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens the recharge screen only; the demand is not
                                                // posted, so the user has to press submit again
                                                // afterwards.
                                                RechargeActivity.launch(FindPeopleActivity.this);
                                            }
                                        }, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                    } else {
                                        // Reached when the selected price is not above the
                                        // balance, for example price "20" against balance "30.5",
                                        // or nothing picked ("0"); with price "50" the branch
                                        // above would be taken instead. The switch becomes "0"
                                        // when checked and "1" otherwise.
                                        String s = mSwitchCompat.isChecked() ? "0" : "1";
                                        // Posts the skill code, the current description text, that
                                        // flag, the skill name and the chosen bail id.
                                        mDemandRequest.addDemand(mSkillCode, mContentEdit.getText().toString(), s, mSkill, mBailId, new IGsonResponse<BaseStringData>() {
                                            @Override
                                            public void onSuccess(BaseStringData model, ArrayList<BaseStringData> list, String response) {
                                                if (model.isSuccess()) {
                                                    dialog.dismiss();
                                                    // On success the returned data goes to RadarActivity
                                                    // and this screen finishes, so pressing back does
                                                    // not return to the form.
                                                    RadarActivity.launch(model.getData(), FindPeopleActivity.this);
                                                    finish();
                                                } else {
                                                    // A refusal from the server shows its message and
                                                    // keeps the form filled for another attempt.
                                                    ToastHelper.showToast(model.getMessage());
                                                    dialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {
                                                ToastHelper.showToast("网络异常，请稍后重试...");
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                } else {
                                    ToastHelper.showToast(model.getMessage());
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                ToastHelper.showToast("网络异常，请稍后重试...");
                                dialog.dismiss();
                            }
                        });
                    } else {
                        dialog.dismiss();
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String error) {
                    ToastHelper.showToast("网络异常，请稍后重试...");
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Called by BailPriceAdapter when a tile is picked; it only records the choice, and the
     * balance check happens later in submit.
     */
    @Override
    public void onSelect(String description, int bailId, String price) {
        mNeedDescriptionView.setText(description);
        mBailId = bailId;
        mHasSelectBalance = price;
    }

    /**
     * @do 获取诚意金列表
     */
    public void getBailList() {
        // The same wallet-then-bail-list chain as submit, without a progress dialog; the wallet
        // comes first because the balance is passed to the adapter together with the list.
        mWalletRequest.getWallet(new IGsonResponse<AccountWrapper>() {
            @Override
            public void onSuccess(final AccountWrapper model, ArrayList<AccountWrapper> list, String response) {
                if (model.isSuccess()) {
                    mAccountBalance = model.getData().getTotalFee();
                    mWalletRequest.getBailList("FAITH_FEE", new IGsonResponse<BailWrapper>() {
                        @Override
                        public void onSuccess(final BailWrapper model, ArrayList<BailWrapper> list, String response) {
                            if (model.isSuccess()) {
                                mBailArrayList.clear();
                                mBailArrayList.addAll(model.getData());
                                // Both the refilled list and the balance are in place before the
                                // adapter is told to redraw.
                                mBailPriceAdapter.setBailPriceAndNotify(mAccountBalance);
                            } else {
                                ToastHelper.showToast(model.getMessage());
                            }
                        }

                        // A network error in either step shows no toast and leaves the grid as it
                        // was.
                        @Override
                        public void onError(String error) {
                        }
                    });
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
