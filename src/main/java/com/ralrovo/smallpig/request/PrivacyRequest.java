/*
 * Reads and updates the privacy settings the current user holds toward one other user, named by
 * targetCode. The user's own code is always taken from AppGlobalHelper, and both endpoint URLs are
 * fixed from the host when the object is constructed.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BasePageData;
import com.ralrovo.smallpig.data.PrivacyWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class PrivacyRequest extends BaseRequest {

    String privacyForOne = AppConfig.getHost() + "privacy/privacyForOne";
    String updatePrivacy = AppConfig.getHost() + "privacy/updatePrivacyForOne";

    /**
     * The map holds Objects so that the two flags are put as booleans rather than strings. The
     * remark is put exactly as it is given.
     */
    public void updatePrivacy(boolean notReadMe,boolean notReadOne,String remark,String targetCode, IGsonResponse<BasePageData> listener)
    {
        HashMap<String,Object> params = new HashMap<>();

        params.put("notReadMe",notReadMe);
        params.put("notReadOne",notReadOne);
        params.put("remark",remark);
        params.put("targetCode",targetCode);
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());

        post(updatePrivacy, params, BasePageData.class, listener);
    }

    public void searchPrivacyForOne(String targetCode,IGsonResponse<PrivacyWrapper> listener)
    {
        HashMap<String,String> params = new HashMap<>();

        params.put("targetCode",targetCode);
        params.put("userCode",AppGlobalHelper.getInstance().getUserCode());

        post(privacyForOne, params, PrivacyWrapper.class, listener);
    }
}
