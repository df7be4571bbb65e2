// Stand-in for the OpenIM SDK, which no registry serves: login credentials.
package com.alibaba.mobileim;

public class YWLoginParam {

    private YWLoginParam() {
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
