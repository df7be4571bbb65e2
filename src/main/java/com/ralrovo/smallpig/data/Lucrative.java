/*
 * Extends LucrativeDetail with skill, skillImg, skillLevel, serPrice and bailFee, plus avatar,
 * nickName, gender, age, identityStatus, distance and livenessStatus. serPrice and bailFee are
 * strings. status, praised and followed are the only fields with setters, so they are the values
 * callers can change on an existing object; each setter assigns only its own field.
 */
package com.ralrovo.smallpig.data;

public class Lucrative extends LucrativeDetail {
    private String skill;
    private String skillImg;
    private int skillLevel;
    private String serPrice;
    private String bailFee;
    /**
     * status is a String, so states are compared as text.
     */
    private String status;
    private String createdAt;
    private String avatar;
    private String nickName;
    private int gender;
    private int age;
    private String identityStatus;
    private String distance;
    private String livenessStatus;
    /**
     * praised and followed are independent flags; setting one never changes the other or any
     * count.
     */
    private boolean praised;
    private boolean followed;

    public String getSkill() {
        return skill;
    }

    public String getSkillImg() {
        return skillImg;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public String getSerPrice() {
        return serPrice;
    }

    public String getBailFee() {
        return bailFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }

    public String getDistance() {
        return distance;
    }

    public String getLivenessStatus() {
        return livenessStatus;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
