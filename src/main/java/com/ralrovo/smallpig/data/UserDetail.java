/*
 * Read-only profile of one user: photos, personal facts, visitors, tags, comments and praise
 * state. Nothing here sets or checks a value, and every field is exposed through a getter only.
 * The list getters return the held lists themselves, and a list that was never filled stays null.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class UserDetail {
    private ArrayList<AvatarItem> avatarList;
    private int gender;
    private int age;
    private String zodiac;
    private String beFrom;
    private String domain;
    private String haunt;
    private String signature;
    private String job;
    private String experience;
    /**
     * Held as text, so any unit or format comes with the value itself.
     */
    private String distance;
    private String livenessStatus;
    /**
     * A count of its own; nothing here ties it to the size of userVisitRecordList.
     */
    private int totalVisitNum;
    private ArrayList<UserVisitRecord> userVisitRecordList;
    private ArrayList<SkillItem> tags;
    private ArrayList<UserLucCommentDto> userLucCommentDtoList;
    /**
     * praiseNum and praised are separate fields; no code here updates one when the other changes.
     */
    private int praiseNum;
    private boolean praised;
    private String identityStatus;

    public ArrayList<AvatarItem> getAvatarList() {
        return avatarList;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getBeFrom() {
        return beFrom;
    }

    public String getDomain() {
        return domain;
    }

    public String getHaunt() {
        return haunt;
    }

    public String getSignature() {
        return signature;
    }

    public String getJob() {
        return job;
    }

    public String getExperience() {
        return experience;
    }

    public String getDistance() {
        return distance;
    }

    public String getLivenessStatus() {
        return livenessStatus;
    }

    public int getTotalVisitNum() {
        return totalVisitNum;
    }

    public ArrayList<UserVisitRecord> getUserVisitRecordList() {
        return userVisitRecordList;
    }

    public ArrayList<SkillItem> getTags() {
        return tags;
    }

    public ArrayList<UserLucCommentDto> getUserLucCommentDtoList() {
        return userLucCommentDtoList;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public boolean isPraised() {
        return praised;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }
}
