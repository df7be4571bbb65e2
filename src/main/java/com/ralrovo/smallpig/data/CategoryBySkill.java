/*
 * Extends SearchUser with distance, livenessStatus and a followed flag; of these three, only
 * followed has a setter, so it alone can be changed on an existing object.
 */
package com.ralrovo.smallpig.data;

public class CategoryBySkill extends SearchUser {
    private String distance;
    private String livenessStatus;
    private boolean followed;

    public String getDistance() {
        return distance;
    }

    public String getLivenessStatus() {
        return livenessStatus;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
