/*
 * A read-only user summary with skill and serPrice. serPrice is a String, so no arithmetic is done
 * on it here, and gender and age are ints that stay 0 when unset.
 */
package com.ralrovo.smallpig.data;

public class HotSelection {
    private String code;
    private String nickName;
    private String avatar;
    private int gender;
    private int age;
    private String skill;
    private String serPrice;

    public String getCode() {
        return code;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getSkill() {
        return skill;
    }

    public String getSerPrice() {
        return serPrice;
    }
}
