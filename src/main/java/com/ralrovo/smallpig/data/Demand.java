/*
 * A read-only demand record that holds the demand's id, code, propertyName and content together
 * with the user's userCode, userName, userPic, userAge and gender. bailFee is a double here,
 * unlike the String bailFee in MyDemand, Bail and Lucrative. orderFlag is the only field with a
 * setter, so it is the one value callers can change on an existing Demand.
 */
package com.ralrovo.smallpig.data;

public class Demand {
    private int id;
    private String code;
    private String propertyName;
    private String content;
    private String userCode;
    private String userName;
    private String userPic;
    private int userAge;
    private int gender;
    private double bailFee;
    private String identityStatus;
    private String distance;
    /**
     * activeFlag is a String while flushFlag and orderFlag are ints, so the first is compared as
     * text and the other two as numbers.
     */
    private String activeFlag;
    private int flushFlag;
    private int orderFlag;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getContent() {
        return content;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getGender() {
        return gender;
    }

    public double getBailFee() {
        return bailFee;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }

    public String getDistance() {
        return distance;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public int getFlushFlag() {
        return flushFlag;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }
}
