/*
 * Collects an offer for one skill (working days, a price per hour or per time, intro, content,
 * remark and a chosen bail amount) and submits it. onCreate reads the launch extras, builds a
 * seven-day grid and a bail grid, then starts refresh to prefill the form from queryDetail and
 * getBailList to load the wallet balance and the bail options. Clicking next fetches the balance
 * and bail list again, checks the selected bail price against the balance, then validates the
 * fields in order. It copies them into both mMap and mLucrativeDetail and posts the detail as JSON
 * through addLucrative. onSelect, initPressPriceIcon and the wallet callbacks share the balance,
 * bail and price-unit fields that clickNext reads.
 */
package com.ralrovo.secondversion.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.secondversion.SMainActivity;
import com.ralrovo.secondversion.adapter.BailPriceAdapter;
import com.ralrovo.secondversion.adapter.MakeMoneyTimeAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.AccountWrapper;
import com.ralrovo.smallpig.data.Bail;
import com.ralrovo.smallpig.data.BailWrapper;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.Location;
import com.ralrovo.smallpig.data.LucrativeDetail;
import com.ralrovo.smallpig.data.LucrativeDetailWrapper;
import com.ralrovo.smallpig.data.extra.Menu;
import com.ralrovo.smallpig.request.LucrativeRequest;
import com.ralrovo.smallpig.request.WalletRequest;
import com.google.gson.Gson;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the two price-unit icons and the next button, and as the bail
 * adapter's selection listener through onSelect.
 */
public class MakeMoneyContentActivity extends MyActivity implements View.OnClickListener, BailPriceAdapter.OnSelectPriceListener {
    TextView mSkillTypeView;
    RecyclerView mTimeRecycler;
    MakeMoneyTimeAdapter mTimeAdapter;

    ImageView mPriceHourImage;
    ImageView mPriceCountImage;
    EditText mPriceHourEdit;
    EditText mPriceTimeEdit;
    EditText mIntroEdit;
    EditText mContentEdit;
    EditText mRemarkEdit;
    TextView mNextView;
    RecyclerView mNeedPriceRecycler;
    BailPriceAdapter mBailPriceAdapter;
    TextView mNeedDescriptionView;
    TextView mNeedDealView;

    /**
     * Read from the launch extras; used as the queryDetail key and as the skill code sent when the
     * loaded detail has none.
     */
    String mSkillCodeStr;
    String mSkillValue;
    LucrativeRequest mLucrativeRequest = new LucrativeRequest();
    WalletRequest mWalletRequest = new WalletRequest();
    /**
     * Starts empty and is replaced by setData; clickNext writes the form values into it and
     * serialises the whole object, so fields loaded by setData and never touched by the form are
     * sent back as they came.
     */
    LucrativeDetail mLucrativeDetail = new LucrativeDetail();
    /**
     * Seven entries, Monday first, filled in onCreate; setData addresses them by index 0 to 6, so
     * the order must not change.
     */
    ArrayList<Menu> mTimeList = new ArrayList<>();

    /**
     * Chooses which price edit clickNext reads and whether the unit sent is HOUR or TIME; changed
     * only through initPressPriceIcon.
     */
    boolean isHour = true;
    boolean isTime = false;

    /**
     * Filled field by field in clickNext and handed to MakeMoneyExperienceActivity after a
     * successful submit.
     */
    HashMap<String, Object> mMap = new HashMap<>();
    /**
     * Both stay -1 when the short launch overload is used; this screen only passes them on to the
     * next screen.
     */
    int mFromWhere = -1;
    int mDemandId = -1;

    ArrayList<Bail> mBailArrayList = new ArrayList<>();
    /**
     * Decimal text from the wallet's total fee, parsed with Double.parseDouble in clickNext; "0"
     * until the wallet call succeeds.
     */
    String mAccountBalance = "0";
    /**
     * Price of the bail chosen in onSelect. With the default "0" the balance check passes for any
     * balance of zero or more, since 0 > balance is false.
     */
    String mHasSelectBalance = "0";
    /**
     * Sent as the bail rule id; stays -1 until the user selects a bail.
     */
    int mBailId = -1;
    
    /**
     * Passes -1 for both fromWhere and demandId.
     */
    public static void launch(String skillCode, String skillValue, Context context) {
        launch(skillCode, skillValue, context, -1, -1);
    }

    /**
     * The four bundle keys must match the ones onCreate reads back.
     */
    public static void launch(String skillCode, String skillValue, Context context, int fromWhere, int demandId) {
        Bundle bundle = new Bundle();
        bundle.putString("skillCode", skillCode);
        bundle.putString("skillValue", skillValue);
        bundle.putInt("fromWhere", fromWhere);
        bundle.putInt("demandId", demandId);
        ActivityHelper.changeActivity(context, bundle, MakeMoneyContentActivity.class);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the values written by launch; a key renamed on only one side gives null strings or
        // 0 ints.
        mSkillCodeStr = getIntent().getExtras().getString("skillCode");
        mSkillValue = getIntent().getExtras().getString("skillValue");
        mFromWhere = getIntent().getExtras().getInt("fromWhere");
        mDemandId = getIntent().getExtras().getInt("demandId");

        setContentView(R.layout.activity_make_money_content);
        initHeadLayout("我要赚钱", "");

        mSkillTypeView = (TextView) findViewById(R.id.skillType);
        mTimeRecycler = (RecyclerView) findViewById(R.id.timeRecycler);
        // Five columns, so the seven day entries wrap onto two rows.
        mTimeRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // Every day starts unchecked; setData later checks the days found in the loaded serTime.
        mTimeList.add(new Menu(false, "周一"));
        mTimeList.add(new Menu(false, "周二"));
        mTimeList.add(new Menu(false, "周三"));
        mTimeList.add(new Menu(false, "周四"));
        mTimeList.add(new Menu(false, "周五"));
        mTimeList.add(new Menu(false, "周六"));
        mTimeList.add(new Menu(false, "周日"));
        mTimeAdapter = new MakeMoneyTimeAdapter(mTimeList, this);
        mTimeRecycler.setAdapter(mTimeAdapter);

        mPriceHourImage = (ImageView) findViewById(R.id.priceHour);
        mPriceHourImage.setOnClickListener(this);
        mPriceCountImage = (ImageView) findViewById(R.id.priceCount);
        mPriceCountImage.setOnClickListener(this);
        mPriceHourEdit = (EditText) findViewById(R.id.priceHourEdit);
        mPriceTimeEdit = (EditText) findViewById(R.id.priceCountEdit);

        mIntroEdit = (EditText) findViewById(R.id.introEdit);
        mContentEdit = (EditText) findViewById(R.id.contentEdit);
        mRemarkEdit = (EditText) findViewById(R.id.remarkEdit);

        mNextView = (TextView) findViewById(R.id.next);
        mNextView.setOnClickListener(this);

        mNeedPriceRecycler = (RecyclerView) findViewById(R.id.needPriceRecycler);
        mNeedDescriptionView = (TextView) findViewById(R.id.needDescription);
        mNeedDealView = (TextView) findViewById(R.id.needDeal);
        mNeedDealView.setOnClickListener(this);
        mNeedPriceRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter gets the same list object that getBailList and clickNext later clear and
        // refill before calling setBailPriceAndNotify.
        mBailPriceAdapter = new BailPriceAdapter(mBailArrayList, this, true);
        mBailPriceAdapter.setOnSelectPriceListener(this);
        mNeedPriceRecycler.setAdapter(mBailPriceAdapter);

        // Both calls are asynchronous and may finish in either order; they update different views
        // and fields.
        refresh();
        getBailList();
    }

    /**
     * Chains two requests: the bail list is asked for only after the wallet call succeeds, so
     * mAccountBalance already holds the fresh balance when it is passed to setBailPriceAndNotify.
     */
    public void getBailList() {
        mWalletRequest.getWallet(new IGsonResponse<AccountWrapper>() {
            @Override
            public void onSuccess(AccountWrapper model, ArrayList<AccountWrapper> arrayList, String json) {
                if (model.isSuccess()) {
                    mAccountBalance = model.getData().getTotalFee();
                    // "BAIL_FEE" is the type key sent with the bail list request; clickNext uses
                    // the same key.
                    mWalletRequest.getBailList("BAIL_FEE", new IGsonResponse<BailWrapper>() {
                        @Override
                        public void onSuccess(BailWrapper model, ArrayList<BailWrapper> list, String json) {
                            if (model.isSuccess()) {
                                mBailArrayList.clear();
                                // Replaces the whole list with the server's items instead of
                                // appending, so repeated loads do not stack entries.
                                mBailArrayList.addAll(model.getData());
                                mBailPriceAdapter.setBailPriceAndNotify(mAccountBalance);
                            } else {
                                ToastHelper.showToast(model.getMessage());
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                
            }
        });
    }

    public void refresh() {
        // On success the data, even null, goes to setData, which handles the null case itself.
        mLucrativeRequest.queryDetail(mSkillCodeStr, new IGsonResponse<LucrativeDetailWrapper>() {
            @Override
            public void onSuccess(LucrativeDetailWrapper model, ArrayList<LucrativeDetailWrapper> list, String json) {
                if (model.isSuccess()) {
                    setData(model.getData());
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

    /**
     * A null argument resets mLucrativeDetail to an empty object and only the skill label is set;
     * the form keeps its current contents.
     */
    public void setData(LucrativeDetail lucrative) {
        if (lucrative != null) {
            mLucrativeDetail = lucrative;
        } else {
            mLucrativeDetail = new LucrativeDetail();
        }

        mSkillTypeView.setText("技能类别：" + mSkillValue);
        
        if (lucrative != null) {
            String serTime = lucrative.getSerTime();
            if (!TextUtils.isEmpty(serTime)) {
                // Matching uses contains on the raw string, so "MON,WED" checks indices 0 and 2.
                // Days are only ever set to checked here, never cleared.
                if (serTime.contains("MON")) { mTimeList.get(0).setCheck(true); }
                if (serTime.contains("TUE")) { mTimeList.get(1).setCheck(true); }
                if (serTime.contains("WED")) { mTimeList.get(2).setCheck(true); }
                if (serTime.contains("THU")) { mTimeList.get(3).setCheck(true); }
                if (serTime.contains("FRI")) { mTimeList.get(4).setCheck(true); }
                if (serTime.contains("SAT")) { mTimeList.get(5).setCheck(true); }
                if (serTime.contains("SUN")) { mTimeList.get(6).setCheck(true); }
            }
            mTimeAdapter.notifyDataSetChanged();

            // TIME selects the per-time icon and fills the count edit, HOUR selects the hour icon
            // and fills the hour edit; any other or empty unit leaves isHour and both edits
            // unchanged.
            if (!TextUtils.isEmpty(lucrative.getPriceUnit()) && lucrative.getPriceUnit().equals("TIME")) {
                initPressPriceIcon(false);
                mPriceTimeEdit.setText(lucrative.getPrice());
            } else if (!TextUtils.isEmpty(lucrative.getPriceUnit()) && lucrative.getPriceUnit().equals("HOUR")) {
                initPressPriceIcon(true);
                mPriceHourEdit.setText(lucrative.getPrice());
            }

            // Empty loaded values leave the edit as it is instead of writing an empty string into
            // it.
            if (!TextUtils.isEmpty(lucrative.getSerIntro())) {
                mIntroEdit.setText(lucrative.getSerIntro());
            }

            if (!TextUtils.isEmpty(lucrative.getSerContent())) {
                mContentEdit.setText(lucrative.getSerContent());
            }

            if (!TextUtils.isEmpty(lucrative.getSerRemark())) {
                mRemarkEdit.setText(lucrative.getSerRemark());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // needDeal also has this listener but matches no case, so its clicks do nothing here.
            case R.id.priceHour: clickHour(); break;
            case R.id.priceCount: clickTime(); break;
            case R.id.next: clickNext(); break;
        }
    }

    /**
     * Fetches balance and bail list again on every click, so the bail check uses the current
     * balance rather than the one loaded in onCreate. Every path that ends the flow dismisses the
     * progress dialog, whether it stops at validation, a failed response, a network error or a
     * JSON error.
     */
    public void clickNext() {
        final ProgressDialog dialog = DialogHelper.showProgressDialog(this, "正在比较余额...");
        dialog.show();
        mWalletRequest.getWallet(new IGsonResponse<AccountWrapper>() {
            @Override
            public void onSuccess(AccountWrapper model, ArrayList<AccountWrapper> arrayList, String json) {
                if (model.isSuccess()) {
                    mAccountBalance = model.getData().getTotalFee();
                    mWalletRequest.getBailList("BAIL_FEE", new IGsonResponse<BailWrapper>() {
                        @Override
                        public void onSuccess(BailWrapper model, ArrayList<BailWrapper> list, String json) {
                            if (model.isSuccess()) {
                                mBailArrayList.clear();
                                mBailArrayList.addAll(model.getData());
                                mBailPriceAdapter.setBailPriceAndNotify(mAccountBalance);

                                // The selected bail must be covered by the current balance
                                if (Double.parseDouble(mHasSelectBalance) > Double.parseDouble(mAccountBalance)) {
                                    // The progress dialog is closed before the recharge prompt so
                                    // the two dialogs do not overlap.
                                    dialog.dismiss();
                                    String content = "保证金可以提升需求方对您技能的信任度，支付保证金后系统将通知到需求方。您的余额不足，快去充值吧";
                                    DialogHelper.showDialog(MakeMoneyContentActivity.this, content, "去充值", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the recharge button navigates; the cancel
                                            // button's handler leaves the user on this form.
                                            RechargeActivity.launch(MakeMoneyContentActivity.this);
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                } else {
                                    // Cleared first so keys from an earlier, partly validated
                                    // attempt do not carry into this one.
                                    mMap.clear();
                                    String price;
                                    String priceUnit;
                                    // Only the edit matching the selected unit is read; text typed
                                    // into the other edit is ignored.
                                    if (isHour) {
                                        price = mPriceHourEdit.getText().toString();
                                        priceUnit = "HOUR";
                                    } else {
                                        price = mPriceTimeEdit.getText().toString();
                                        priceUnit = "TIME";
                                    }
                                    // Checks run in the order price, days, intro, content; the
                                    // first empty one stops the submit with its own toast. The
                                    // remark is optional.
                                    if (TextUtils.isEmpty(price)) {
                                        dialog.dismiss();
                                        ToastHelper.showToast("请输入当前选中的服务价格...");
                                    } else {
                                        mMap.put("price", price);
                                        mMap.put("priceUnit", priceUnit);
                                        mLucrativeDetail.setPrice(price);
                                        mLucrativeDetail.setPriceUnit(priceUnit);

                                        // The adapter builds the day string from the checked
                                        // entries; an empty result stops the submit.
                                        String serTime = mTimeAdapter.getSelectDay();
                                        if (TextUtils.isEmpty(serTime)) {
                                            dialog.dismiss();
                                            ToastHelper.showToast("请输入服务时间...");
                                        } else {
                                            mMap.put("serTime", serTime);
                                            mLucrativeDetail.setSerTime(serTime);

                                            String serIntro = mIntroEdit.getText().toString();
                                            if (TextUtils.isEmpty(serIntro)) {
                                                dialog.dismiss();
                                                ToastHelper.showToast("请输入服务介绍...");
                                            } else {
                                                mMap.put("serIntro", serIntro);
                                                mLucrativeDetail.setSerIntro(serIntro);

                                                String serContent = mContentEdit.getText().toString();
                                                if (TextUtils.isEmpty(serContent)) {
                                                    dialog.dismiss();
                                                    ToastHelper.showToast("请输入服务优势...");
                                                } else {
                                                    mMap.put("serContent", serContent);
                                                    mLucrativeDetail.setSerContent(serContent);

                                                    String serRemark = mRemarkEdit.getText().toString();
                                                    // When the remark is empty nothing is written, so a
                                                    // remark already in mLucrativeDetail from setData
                                                    // stays in the request.
                                                    if (!TextUtils.isEmpty(serRemark)) {
                                                        mMap.put("serRemark", serRemark);
                                                        mLucrativeDetail.setSerRemark(serRemark);
                                                    }

                                                    // A skill code from the loaded detail takes
                                                    // precedence; the launch code is used only when the
                                                    // detail has none.
                                                    if (TextUtils.isEmpty(mLucrativeDetail.getSkillCode())) {
                                                        mLucrativeDetail.setSkillCode(mSkillCodeStr);
                                                    } else {
                                                        mLucrativeDetail.setSkillCode(mLucrativeDetail.getSkillCode());
                                                    }

                                                    // Coordinates come from the static AppConfig values,
                                                    // turned into strings by appending "".
                                                    Location location = new Location();
                                                    location.setLat(AppConfig.sLat + "");
                                                    location.setLon(AppConfig.sLon + "");
                                                    mLucrativeDetail.setLocation(location);

                                                    // Stays -1 when the user never selected a bail.
                                                    mLucrativeDetail.setBailRuleId(mBailId);
                                                    mLucrativeDetail.setCode(AppGlobalHelper.getInstance().getUserCode());

                                                    try {
                                                        // Gson turns the detail into a JSON string, which is
                                                        // parsed back into a JSONObject for the request; a
                                                        // parse failure lands in the catch below.
                                                        mLucrativeRequest.addLucrative(new JSONObject(new Gson().toJson(mLucrativeDetail)), new IGsonResponse<BaseData>() {
                                                            @Override
                                                            public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                                                                dialog.dismiss();
                                                                // A server-side failure shows its message and stops
                                                                // before the success dialog.
                                                                if (!model.isSuccess()) {
                                                                    ToastHelper.showToast(model.getMessage());
                                                                    return;
                                                                }
                                                                DialogHelper.showDialog(MakeMoneyContentActivity.this, -1, "", "技能发布成功！\n完善工作经历&技能相册可以提升需求方对您技能的信任度哦！", false, "返回首页", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // Returns to the main screen; the form's data goes
                                                                        // no further.
                                                                        SMainActivity.launch(MakeMoneyContentActivity.this, 0);
                                                                    }
                                                                }, "补充资料", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // Hands the collected map and detail, plus the
                                                                        // pass-through fromWhere and demandId, to the next
                                                                        // step.
                                                                        MakeMoneyExperienceActivity.launch(mMap, mLucrativeDetail, MakeMoneyContentActivity.this, mFromWhere, mDemandId);
                                                                    }
                                                                });
                                                            }
    
                                                            @Override
                                                            public void onError(String message) {
                                                                dialog.dismiss();
                                                                ToastHelper.showToast("网络异常，请稍后重试...");
                                                            }
                                                        });
                                                    } catch (JSONException e) {
                                                        // Without this dismiss the progress dialog would
                                                        // stay on screen, since no request was sent.
                                                        dialog.dismiss();
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                dialog.dismiss();
                                ToastHelper.showToast(model.getMessage());
                            }
                        }

                        @Override
                        public void onError(String message) {
                            dialog.dismiss();
                            ToastHelper.showToast("网络异常，请稍后重试...");
                        }
                    });
                } else {
                    dialog.dismiss();
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                ToastHelper.showToast("网络异常，请稍后重试...");
            }
        });
    }

    /**
     * Does nothing when hour pricing is already selected.
     */
    public void clickHour() {
        if (!isHour) {
            initPressPriceIcon(true);
        }
    }

    /**
     * Does nothing when per-time pricing is already selected.
     */
    public void clickTime() {
        if (isHour) {
            initPressPriceIcon(false);
        }
    }

    /**
     * Resets both icons to unchecked before checking one, so exactly one is shown selected, and
     * keeps isHour and isTime opposite to each other and in step with the icons.
     */
    public void initPressPriceIcon(boolean isHour) {
        mPriceHourImage.setImageResource(R.drawable.make_money_uncheck);
        mPriceCountImage.setImageResource(R.drawable.make_money_uncheck);
        if (isHour) {
            mPriceHourImage.setImageResource(R.drawable.make_money_check);
        } else {
            mPriceCountImage.setImageResource(R.drawable.make_money_check);
        }
        this.isHour = isHour;
        this.isTime = !isHour;
    }

    @Override
    public void onSelect(String description, int bailId, String price) {
        mNeedDescriptionView.setText(description);
        mBailId = bailId;
        mHasSelectBalance = price;
    }
}
