// Stand-in for com.zhy.http.okhttp.OkHttpUtils (okhttputils): entry point, requests go through okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
