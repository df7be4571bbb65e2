// Stand-in for the OpenIM SDK, which no registry serves: a user's IM profile, also used as the contact.
package com.alibaba.mobileim.channel.cloud.contact;

import com.alibaba.mobileim.contact.IYWContact;

public class YWProfileInfo implements IYWContact {

    public String userId;
    public String nick;
    public String icon;

    /** Without a profile server the nick is the user id and there is no icon. */
    public YWProfileInfo(String userId) {
        this.userId = userId;
        this.nick = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getShowName() {
        return nick;
    }

    @Override
    public String getAvatarPath() {
        return icon;
    }
}
