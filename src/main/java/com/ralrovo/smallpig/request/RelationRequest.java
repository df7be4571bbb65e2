/*
 * Posts a like from the current user, whose code comes from AppGlobalHelper, to the target user
 * code given by the caller. The caller also chooses the type string, and the reply is parsed as
 * BaseData.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class RelationRequest extends BaseRequest {

    String urlAddLike = AppConfig.getHost() + "like/add";

    public void addLike(String target,String type,IGsonResponse<BaseData> listener)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("targetUserCode",target);
        params.put("type",type);
        params.put("userCode",AppGlobalHelper.getInstance().getUserCode());

        post(urlAddLike,params,BaseData.class,listener);
    }
}
