// Stand-in for the Weibo SDK, which no registry serves: a share message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
