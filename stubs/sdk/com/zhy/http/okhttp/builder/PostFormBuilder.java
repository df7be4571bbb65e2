// Stand-in for okhttputils' PostFormBuilder: builds a multipart/form-data POST of params and files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String mUrl;
    private Map<String, String> mParams;
    private final List<Object[]> mFiles = new ArrayList<>();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        mFiles.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        // The body is always multipart/form-data here, even when no file was added; okhttputils
        // sends a urlencoded FormBody in that case.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (Object[] file : mFiles) {
            String filename = (String) file[1];
            String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
            body.addFormDataPart((String) file[0], filename,
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) file[2]));
        }
        return new RequestCall(new Request.Builder().url(mUrl).post(body.build()).build());
    }
}
