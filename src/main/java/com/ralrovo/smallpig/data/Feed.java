/*
 * A feed post: its id and code, a nested Content with text and imgs, the promulgator's code, name,
 * avatar, gender and level, a location and time, counters for reads, comments and praises, and
 * embedded praiseList and commentList. Only praiseNum and praised have setters, so they are the
 * only values callers can change on an existing Feed. The two are set independently, and calling
 * setPraised does not adjust praiseNum.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class Feed {
    private int id;
    private String code;
    private Content content;
    private String promulgator;
    private String promulgatorName;
    private String promulgatorAvatar;
    private int promulgatorGender;
    private int promulgatorLevel;
    private int gender;
    private int age;
    private String locationValue;
    private String time;
    /**
     * readNum, commentNum and praiseNum are stored counts; they are not derived from the sizes of
     * commentList or praiseList.
     */
    private int readNum;
    private int commentNum;
    private int praiseNum;
    private boolean praised;
    private ArrayList<Praise> praiseList;
    private ArrayList<Comment> commentList;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public Content getContent() {
        return content;
    }

    public String getPromulgator() {
        return promulgator;
    }

    public String getPromulgatorName() {
        return promulgatorName;
    }

    public String getPromulgatorAvatar() {
        return promulgatorAvatar;
    }

    public int getPromulgatorGender() {
        return promulgatorGender;
    }

    public int getPromulgatorLevel() {
        return promulgatorLevel;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getLocationValue() {
        return locationValue;
    }

    public String getTime() {
        return time;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public ArrayList<Praise> getPraiseList() {
        return praiseList;
    }

    public ArrayList<Comment> getCommentList() {
        return commentList;
    }
}
