/*
 * Paged response holder whose data field carries one SmallPigContacts, alongside what BasePageData
 * adds.
 */
package com.ralrovo.smallpig.data;

public class SmallPigContactsWrapper extends BasePageData {
    SmallPigContacts data;

    public SmallPigContacts getData() {
        return data;
    }

    public void setData(SmallPigContacts data) {
        this.data = data;
    }
}
