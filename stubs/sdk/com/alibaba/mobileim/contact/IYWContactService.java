// Stand-in for the OpenIM SDK, which no registry serves: contact service.
package com.alibaba.mobileim.contact;

public interface IYWContactService {

    /** Never null. */
    IYWContact getContactProfileInfo(String userId, String appKey);

    /** null when the user is no contact (no conversation) yet. */
    IYWContact getWXIMContact(String userId);

    void setContactHeadClickListener(IYWContactHeadClickListener listener);
}
