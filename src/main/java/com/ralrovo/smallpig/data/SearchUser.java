package com.ralrovo.smallpig.data;

import java.util.ArrayList;

/**
 * A read-only user profile: code, nickName, a list of AvatarItem, gender, level, likedNum and age
 * as ints, the text fields zodiac, domain, experience, beFrom and job, and skills and tags as
 * string lists. CategoryBySkill extends it, so every field here appears there as well.
 */
public class SearchUser {
    private String code;
    private String nickName;
    /**
     * Each AvatarItem carries its own master flag; nothing in this class picks one entry out.
     */
    private ArrayList<AvatarItem> avatarList;
    private int gender;
    private int level;
    private int likedNum;
    private int age;
    private String zodiac;
    private String domain;
    private String experience;
    private String beFrom;
    private String job;
    private ArrayList<String> skills;
    private ArrayList<String> tags;

    public String getCode() {
        return code;
    }

    public String getNickName() {
        return nickName;
    }

    public ArrayList<AvatarItem> getAvatarList() {
        return avatarList;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public int getAge() {
        return age;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getDomain() {
        return domain;
    }

    public String getExperience() {
        return experience;
    }

    public String getBeFrom() {
        return beFrom;
    }

    public String getJob() {
        return job;
    }

    public ArrayList<String> getSkills() {
        return skills;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
