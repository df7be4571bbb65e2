/*
 * Lets the user top up a wallet balance. It loads a grid of recharge amounts from the server and
 * lets the user pick either WeChat or Alipay as the payment channel. When the recharge button is
 * pressed, it asks the server for a payment order and hands that order to the chosen payment SDK.
 * The amount and recharge id chosen in the grid reach pay() through mPayMoney and the selected
 * flag of each Recharge item. The Alipay result comes back through mHandler on the main thread.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralrovo.secondversion.PayResult;
import com.ralrovo.secondversion.adapter.RechargeAdapter;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.PayResponseWrapper;
import com.ralrovo.smallpig.data.PayWxResponse;
import com.ralrovo.smallpig.data.PayWxResponseWrapper;
import com.ralrovo.smallpig.data.Recharge;
import com.ralrovo.smallpig.data.RechargeWrapper;
import com.ralrovo.smallpig.request.WalletRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.ArrayList;
import java.util.Map;

public class RechargeActivity extends MyActivity implements View.OnClickListener {
    RechargeAdapter mRechargeAdapter;
    RecyclerView mRecyclerView;
    WalletRequest mWalletRequest = new WalletRequest();
    ArrayList<Recharge> mRechargeArrayList = new ArrayList<>();

    RelativeLayout mWxLayout, mAliLayout;
    ImageView mWxImage, mAliImage;

    /**
     * isAliPay() and isWxPay() both reset these two flags before setting one of them, so at most
     * one is true. onCreate selects Alipay, so exactly one is true from the start.
     */
    boolean isAliPay = false;
    boolean isWxPay = false;

    TextView mPayMoneyView;
    TextView mRechargeView;
    /**
     * The string "0" means no amount has been chosen; pay() refuses to continue while the value is
     * empty or "0".
     */
    String mPayMoney = "0";
    String mRechargeId = "0";//充值id


    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, RechargeActivity.class);
    }

    IWXAPI mIWXAPI;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        // The WeChat API object is registered once here and reused by pay() to send the payment
        // request.
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");

        initHeadLayout("充值", "");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRechargeAdapter = new RechargeAdapter(this, mRechargeArrayList);
        mRecyclerView.setAdapter(mRechargeAdapter);
        mRechargeAdapter.setOnSelectEditListener(new DialogHelper.OnSelectEditListener() {
            @Override
            public void onSelect(String input) {
                // Empty input is turned into "0", so the label reads "0元" and pay() treats it as
                // no amount chosen.
                mPayMoney = input;
                if (TextUtils.isEmpty(mPayMoney)) {
                    mPayMoney = "0";
                }
                mPayMoneyView.setText(mPayMoney + "元");
            }
        });

        mWxLayout = (RelativeLayout) findViewById(R.id.wechatLayout);
        mWxLayout.setOnClickListener(this);
        mAliLayout = (RelativeLayout) findViewById(R.id.aliLayout);
        mAliLayout.setOnClickListener(this);

        mWxImage = (ImageView) findViewById(R.id.wechatIcon);
        mAliImage = (ImageView) findViewById(R.id.aliIcon);
        mPayMoneyView = (TextView) findViewById(R.id.money);
        mRechargeView = (TextView) findViewById(R.id.recharge);
        mRechargeView.setOnClickListener(this);
        // Alipay is selected before the list loads, so a payment channel is always set when pay()
        // runs.
        isAliPay();
        getRechargeList();
    }

    /**
     * 获取充值列表
     */
    public void getRechargeList() {
        // The list request passes "NORMAL" as the recharge type.
        mWalletRequest.getRechargeList("NORMAL", new IGsonResponse<RechargeWrapper>() {
            @Override
            public void onSuccess(RechargeWrapper model, ArrayList<RechargeWrapper> wrapperList, String responseJson) {
                if (model.isSuccess()) {
                    mRechargeArrayList.clear();
                    mRechargeArrayList.addAll(model.getData());
                    // An extra entry with fee -1.0 and id 0 is added after the server's amounts,
                    // so the adapter always gets one more item than the server returned.
                    Recharge recharge = new Recharge();
                    recharge.setRechargeFee(-1.0);
                    recharge.setId(0);
                    mRechargeArrayList.add(recharge);
                    mRechargeAdapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(model.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastHelper.showNetWarn();
            }
        });
    }


    /**
     * Clears both channel flags; the two selector methods call this first so their flags never
     * both end up true.
     */
    public void initPayChannel() {
        isAliPay = false;
        isWxPay = false;
    }

    public void isAliPay() {
        initPayChannel();
        mWxImage.setImageResource(R.drawable.make_money_uncheck);
        mAliImage.setImageResource(R.drawable.make_money_check);
        isAliPay = true;
    }

    public void isWxPay() {
        initPayChannel();
        mWxImage.setImageResource(R.drawable.make_money_check);
        mAliImage.setImageResource(R.drawable.make_money_uncheck);
        isWxPay = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge://充值
                pay();
                break;
            case R.id.wechatLayout://微信
                isWxPay();
                break;
            case R.id.aliLayout://支付宝
                isAliPay();
                break;
        }
    }

    /**
     * 调起支付宝进行支付
     *
     * @param orderInfo
     */
    public void aliPay(String orderInfo) {
        // The background thread needs the order string captured in a final variable.
        final String finalOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // payV2 blocks until the Alipay flow ends. Its result map is posted to mHandler,
                // tagged with SDK_PAY_FLAG, so the result is handled on the main thread.
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 充值
     */
    public void pay() {
        String fee = mPayMoney;
        // WX_APP is the default channel. Example: with isAliPay true, the value becomes "ALI_APP".
        // The channel string is sent only on the Alipay branch, because payWx takes no channel
        // argument.
        String payChannel = "WX_APP";
        if (isAliPay) {
            payChannel = "ALI_APP";
        } else if (isWxPay) {
            payChannel = "WX_APP";
        }
        if (TextUtils.isEmpty(fee) || "0".equals(fee)) {
            ToastHelper.showToast("请选择充值金额");
            return;
        } else {
            // mRechargeId takes the id of the last selected item. If no item is selected, it keeps
            // its earlier value, which starts as "0".
            for (Recharge item : mRechargeArrayList) {
                if (item.isSelect()) {
                    mRechargeId = "" + item.getId();
                }
            }
            if (TextUtils.isEmpty(mRechargeId)) {
                ToastHelper.showToast("请选择充值金额");
                return;
            }
        }

        if (isAliPay) {
            mWalletRequest.pay(fee, payChannel, mRechargeId, new IGsonResponse<PayResponseWrapper>() {
                @Override
                public void onSuccess(PayResponseWrapper model, ArrayList<PayResponseWrapper> wrapperList, String responseJson) {
                    if (model.isSuccess()) {
                        // The nested getData() holds the order string passed to the Alipay SDK.
                        aliPay(model.getData().getData());
                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastHelper.showNetWarn();
                }
            });

        } else if (isWxPay) {
            mWalletRequest.payWx(fee, mRechargeId, new IGsonResponse<PayWxResponseWrapper>() {
                @Override
                public void onSuccess(PayWxResponseWrapper model, ArrayList<PayWxResponseWrapper> wrapperList, String responseJson) {
                    if (model.isSuccess()) {
                        PayWxResponse wxResponse = model.getData().getData();

                        // The PayReq fields are copied from the server's prepay reply. The
                        // timestamp is converted to a String because PayReq stores it as text.
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = wxResponse.getPartnerid();
                        req.prepayId = wxResponse.getPrepayid();
                        req.packageValue = wxResponse.getPackageX();
                        req.nonceStr = wxResponse.getNoncestr();
                        req.timeStamp = String.valueOf(wxResponse.getTimestamp());
                        req.sign = wxResponse.getSign();

                        mIWXAPI.sendReq(req);

                    } else {
                        ToastHelper.showToast(model.getMessage());
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastHelper.showNetWarn();
                }
            });
        }
    }


    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the main thread when the activity is built, so handleMessage runs on the UI
     * thread and can show toasts and call finish().
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "充值已完成", Toast.LENGTH_SHORT).show();
                        // After a successful Alipay payment the activity closes. After any other
                        // status it stays open so the user can try again.
                        finish();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
