/*
 * One Comment with its replyNum count and replyList; replyNum is stored separately and is not
 * derived from the size of replyList.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class Reply {
    private Comment comment;
    private int replyNum;
    private ArrayList<Comment> replyList;

    public Comment getComment() {
        return comment;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public ArrayList<Comment> getReplyList() {
        return replyList;
    }
}
