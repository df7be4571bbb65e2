/*
 * Builds wallet, recharge, bail and payment requests and sends each through the inherited post
 * with a response wrapper chosen per endpoint. Where the current user's code is sent, its key
 * depends on the endpoint: accountUserId for the wallet and recharge detail, and code for payment.
 * The bail and recharge lists send no user code. The string constants supply fixed values for the
 * status, channel and fee type parameters.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.AccountWrapper;
import com.ralrovo.smallpig.data.BailWrapper;
import com.ralrovo.smallpig.data.PayResponseWrapper;
import com.ralrovo.smallpig.data.PayWxResponseWrapper;
import com.ralrovo.smallpig.data.RechargeDetailWrapper;
import com.ralrovo.smallpig.data.RechargeWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class WalletRequest extends BaseRequest {

    /**
     * Only NORMAL and WX_APP are read inside this class. The other constants are values for
     * callers to pass as payChannel, feeType or status.
     */
    public static final String ALI_APP = "ALI_APP";
    public static final String WX_APP = "WX_APP";
    public static final String RECHARGE = "RECHARGE";
    public static final String BAIL_FREEZE = "BAIL_FREEZE";
    public static final String NORMAL = "NORMAL";
    public static final String BAIL_FEE = "BAIL_FEE";
    public static final String FAITH_FEE = "FAITH_FEE";
    public static final String ASSET_CASH = "ASSET_CASH";
    public static final String ASSET_BAIL = "ASSET_BAIL";

    String walletDetail = AppConfig.getHost() + "user/wallet";
    String rechargeList = AppConfig.getHost() + "recharge/list";
    String pay = AppConfig.getHost() + "pay/pay";
    String rechargeDetail = AppConfig.getHost() + "pay/detail";
    String bailList = AppConfig.getHost() + "bail/list";

    /**
     * Always filters by status NORMAL and sends no user code, so feeType is the only thing that
     * changes between calls.
     */
    public void getBailList(String feeType,IGsonResponse<BailWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("status",NORMAL);
        params.put("feeType",feeType);
        post(bailList,params, BailWrapper.class,listener);
    }

    public void getRechargeDetail(String feeType,int page,int pageSize,IGsonResponse<RechargeDetailWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("accountUserId", AppGlobalHelper.getInstance().getUserCode());
        params.put("feeType",feeType);
        params.put("pageNum",""+page);
        params.put("pageSize",""+pageSize);

        post(rechargeDetail,params, RechargeDetailWrapper.class,listener);
    }

    /**
     * pay and payWx post to the same endpoint with the same four keys. payWx fixes the channel to
     * WX_APP and parses the reply as PayWxResponseWrapper, so the two differ only in channel and
     * in the shape of the response.
     */
    public void pay(String price,String payChannel,String rechargeId,IGsonResponse<PayResponseWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("code", AppGlobalHelper.getInstance().getUserCode());
        params.put("fee",price);
        params.put("payChannel",payChannel);
        params.put("rechargeId",rechargeId);

        post(pay,params, PayResponseWrapper.class,listener);
    }

    public void payWx(String price,String rechargeId,IGsonResponse<PayWxResponseWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("code", AppGlobalHelper.getInstance().getUserCode());
        params.put("fee",price);
        params.put("payChannel",WX_APP);
        params.put("rechargeId",rechargeId);

        post(pay,params, PayWxResponseWrapper.class,listener);
    }

    /**
     * Sends the status filter alone, with no user code.
     */
    public void getRechargeList(String status,IGsonResponse<RechargeWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("status",status);
        post(rechargeList,params, RechargeWrapper.class,listener);
    }

    /**
     * Posts the current user's code as accountUserId and parses the reply as AccountWrapper.
     */
    public void getWallet(IGsonResponse<AccountWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("accountUserId", AppGlobalHelper.getInstance().getUserCode());
        post(walletDetail,params, AccountWrapper.class,listener);
    }
}
