/*
 * An avatar url, which has a setter, and a master flag with no setter; being Serializable, it can
 * be stored in a Bundle.
 */
package com.ralrovo.smallpig.data;

import java.io.Serializable;

public class AvatarItem implements Serializable {
    private String url;
    private boolean master;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isMaster() {
        return master;
    }
}
