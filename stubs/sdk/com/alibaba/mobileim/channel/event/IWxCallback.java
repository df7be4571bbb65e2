// Stand-in for the OpenIM SDK, which no registry serves: result callback of IM operations.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
