/*
 * Flat bean describing one user tied to one of my demands. It holds the demand's id, deal status
 * and creation time, then the user's profile: code, avatar, name, age, constellation, position,
 * birth date, level, hourly quote with its unit, self-introduction and identity status, plus a
 * deposit fee. Every member is a plain get/set pair with no validation. Related values are stored
 * side by side, and nothing derives one from another.
 */
package com.ralrovo.smallpig.data;

public class UserByDeploy {
    private int myDemandId;// 我的需求ID
    /**
     * 成交状态
     */
    private String dealFlag;
    /**
     * Kept apart from createDate; setting one never updates the other, so both must be filled to
     * stay consistent.
     */
    private String createDateStr;// 我的需求创建时间
    private String userCode;// 用户的user_no
    /**
     * Package-private, unlike its neighbours, so code in the same package can read it without the
     * getter.
     */
    String identityStatus;// 个人用户身份状态
    private String headImg;// 用户的头像url
    private String userName;// 用户的nick_name
    /**
     * Not computed from userBirthDay; the two are set separately and can disagree.
     */
    private int userAge;// 用户的age
    private String userConstellation;// 用户的星座
    private String userPosition;// 用户位置
    /**
     * A raw long like createDate; the class does no conversion to a calendar date.
     */
    private long userBirthDay;// 用户出生年月日
    private String userLevel;// 用户的赞支级别
    /**
     * A whole-number amount whose meaning depends on userPriceUnit, so read the two together.
     */
    private int userPrice;// 用户的每小时要求的报价
    private String userPriceUnit;// 用户的每小时要求的报价单位
    private String userIntroduce;// 用户自述
    /**
     * Stored as a double, separate from the integer userPrice.
     */
    double bailFee;// 保证金费用
    private long createDate;// 创建时间

    public String getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    public double getBailFee() {
        return bailFee;
    }

    public void setBailFee(double bailFee) {
        this.bailFee = bailFee;
    }

    public int getMyDemandId() {
        return myDemandId;
    }

    public void setMyDemandId(int myDemandId) {
        this.myDemandId = myDemandId;
    }

    public String getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(String dealFlag) {
        this.dealFlag = dealFlag;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public String getUserConstellation() {
        return userConstellation;
    }

    public void setUserConstellation(String userConstellation) {
        this.userConstellation = userConstellation;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserPrice() {
        return userPrice;
    }

    public void setUserPrice(int userPrice) {
        this.userPrice = userPrice;
    }

    public String getUserPriceUnit() {
        return userPriceUnit;
    }

    public void setUserPriceUnit(String userPriceUnit) {
        this.userPriceUnit = userPriceUnit;
    }

    public String getUserIntroduce() {
        return userIntroduce;
    }

    public void setUserIntroduce(String userIntroduce) {
        this.userIntroduce = userIntroduce;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getUserBirthDay() {
        return userBirthDay;
    }

    public void setUserBirthDay(long userBirthDay) {
        this.userBirthDay = userBirthDay;
    }


}
