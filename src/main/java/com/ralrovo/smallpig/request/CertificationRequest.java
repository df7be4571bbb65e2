/*
 * Reads the current user's certification status and identity details, and submits a new
 * certificate. Both reads are GET calls whose URL is a base path ending in a slash with the user
 * code from AppGlobalHelper appended. An empty user code therefore makes the request go to the
 * bare base path. Submitting is a POST that carries the fields in the body.
 */
package com.ralrovo.smallpig.request;

import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.CertificationIdWrapper;
import com.ralrovo.smallpig.data.CertificationWrapper;

import gao.ghqlibrary.base.BaseRequest;
import gao.ghqlibrary.helpers.AppGlobalHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.util.HashMap;

public class CertificationRequest extends BaseRequest {
    /**
     * Certificate type values; add sends certificateType unchanged.
     */
    public static final String PASSPORT = "PASSPORT";//护照	PASSPORT 身份证 IDCARD
    public static final String IDCARD = "IDCARD";

    public static final String CERTIFIED = "CERTIFIED";//已认证
    public static final String UNCERTIFIED = "UNCERTIFIED";//未认证
    public static final String CERTIFIEDREFUSAL = "CERTIFIEDREFUSAL";//认证不通过
    public static final String TOBEAUDITED = "TOBEAUDITED";//待审核
    public static final String PASSCHECK = "PASSCHECK";//检查通过
    /**
     * list and userCertification end in a slash because the user code is appended directly, while
     * add takes its data in the POST body.
     */
    String list = AppConfig.getHost() + "identityRest/identStatus/";
    String userCertification = AppConfig.getHost() + "identityRest/certificate/";
    String add = AppConfig.getHost() + "identityRest/certificate";

    public void getIdentity(IGsonResponse<CertificationIdWrapper> iGsonResponse) {
        get(userCertification + AppGlobalHelper.getInstance().getUserCode(), CertificationIdWrapper.class, iGsonResponse);
    }

    public void getStatus(IGsonResponse<CertificationWrapper> iGsonResponse) {
        get(list + AppGlobalHelper.getInstance().getUserCode(), CertificationWrapper.class, iGsonResponse);
    }

    /**
     * The photo arguments travel as plain strings next to the type and number, and no field is
     * checked here.
     */
    public void add(String certificateType, String certificateNum, String certificatePositivePhoto,
                    String certificateBackPhoto, IGsonResponse<BaseData> iGsonResponse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", AppGlobalHelper.getInstance().getUserCode());
        params.put("certificateType", certificateType);
        params.put("certificateNum", certificateNum);
        params.put("certificatePositivePhoto", certificatePositivePhoto);
        params.put("certificateBackPhoto", certificateBackPhoto);
        post(add, params, BaseData.class, iGsonResponse);
    }
}
