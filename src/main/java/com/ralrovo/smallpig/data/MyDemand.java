/*
 * A read-only demand summary: id, skill with skillCode and skillImg, content, bailFee,
 * createDateStr, countUser, flushFlag, overdueFlag, dealFlag and a list of MyDemandUser. It is
 * Serializable, so it can go into a Bundle, but the userList elements must be Serializable too or
 * writing it fails with NotSerializableException.
 */
package com.ralrovo.smallpig.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MyDemand implements Serializable {
    private int id;
    private String skill;
    private String skillCode;
    private String content;
    private String skillImg;
    private String bailFee;
    private String createDateStr;
    /**
     * countUser is a separate int; it is not derived from the size of userList.
     */
    private int countUser;
    /**
     * flushFlag is an int while overdueFlag and dealFlag are strings.
     */
    private int flushFlag;
    private String overdueFlag;
    private String dealFlag;
    private ArrayList<MyDemandUser> userList;

    public int getId() {
        return id;
    }

    public String getSkill() {
        return skill;
    }

    public String getSkillCode() {
        return skillCode;
    }

    public String getContent() {
        return content;
    }

    public String getSkillImg() {
        return skillImg;
    }

    public String getBailFee() {
        return bailFee;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public int getCountUser() {
        return countUser;
    }

    public int getFlushFlag() {
        return flushFlag;
    }

    public String getOverdueFlag() {
        return overdueFlag;
    }

    public String getDealFlag() {
        return dealFlag;
    }

    public ArrayList<MyDemandUser> getUserList() {
        return userList;
    }
}
