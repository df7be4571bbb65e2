/*
 * Every prepay value, including timestamp, is kept as a read-only string.
 */
package com.ralrovo.smallpig.data;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay parameters.
 */
public class PayWxResponse {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String sign;
    private String timestamp;
    @SerializedName("package")
    private String packageX;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }
}
