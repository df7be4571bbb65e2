/*
 * A read-only snapshot of one user: identity values (id, code, imPasswd, mobile), profile text and
 * avatar data, level and counters, and skills and tags as lists of SkillItem. No field has a
 * setter, so none of these values can be changed through this class, and each stays null, false or
 * 0 unless it is set from outside.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class User {
    /**
     * id is a String here, unlike the int id of Feed, Demand and Message.
     */
    private String id;
    private String code;
    private String imPasswd;
    private String nickName;
    private boolean firstLogin;
    private String mobile;
    private String avatar;
    /**
     * The single avatar string sits beside avatarList; nothing here keeps the two in step.
     */
    private ArrayList<AvatarItem> avatarList;
    private int gender;
    private String birthday;
    private String signature;
    private String haunt;
    private String beFrom;
    private String experience;
    private String domain;
    private String job;
    private String zodiac;
    private int level;
    /**
     * praiseNum is a String, while every other counter in this class is an int.
     */
    private String praiseNum;
    private int infoPercent;
    /**
     * newFeedNum, newFollowedNum and newMessageNum are separate fields from feedNum, followedNum
     * and messageNum below; nothing here derives one set from the other.
     */
    private int newFeedNum;
    private int newFollowedNum;
    private int newMessageNum;
    private int demandNum;
    private int feedNum;
    private int followedNum;
    private int messageNum;
    private ArrayList<SkillItem> skills;
    /**
     * tags uses SkillItem, the same element type as skills, whereas SearchUser keeps both as
     * string lists.
     */
    private ArrayList<SkillItem> tags;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getImPasswd() {
        return imPasswd;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<AvatarItem> getAvatarList() {
        return avatarList;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public String getHaunt() {
        return haunt;
    }

    public String getBeFrom() {
        return beFrom;
    }

    public String getExperience() {
        return experience;
    }

    public String getDomain() {
        return domain;
    }

    public String getJob() {
        return job;
    }

    public String getZodiac() {
        return zodiac;
    }

    public int getLevel() {
        return level;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public int getInfoPercent() {
        return infoPercent;
    }

    public int getNewFeedNum() {
        return newFeedNum;
    }

    public int getNewFollowedNum() {
        return newFollowedNum;
    }

    public int getNewMessageNum() {
        return newMessageNum;
    }

    public int getDemandNum() {
        return demandNum;
    }

    public int getFeedNum() {
        return feedNum;
    }

    public int getFollowedNum() {
        return followedNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public ArrayList<SkillItem> getSkills() {
        return skills;
    }

    public ArrayList<SkillItem> getTags() {
        return tags;
    }
}
