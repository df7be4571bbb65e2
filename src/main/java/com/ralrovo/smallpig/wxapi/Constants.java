package com.ralrovo.smallpig.wxapi;

/**
 * Weibo SDK settings. WeBoShareActivity takes APP_KEY, REDIRECT_URL and SCOPE from here.
 */
public interface Constants {
    String APP_KEY = "YOUR_WEIBO_APP_KEY";
    String REDIRECT_URL = "http://www.share-site.example/";
    String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

}
