/*
 * A read-only user summary: code, nickName, avatar and zodiac as strings, and gender and age as
 * ints. With no setters, a default-constructed object holds null strings and 0 for gender and age.
 */
package com.ralrovo.smallpig.data;

public class ChoiceUser {
    private String code;
    private String nickName;
    private String avatar;
    private int gender;
    private int age;
    private String zodiac;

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

    public String getZodiac() {
        return zodiac;
    }
}
