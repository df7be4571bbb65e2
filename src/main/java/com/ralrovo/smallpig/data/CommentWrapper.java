/*
 * A BasePageData envelope whose data field is a list of Comment.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class CommentWrapper extends BasePageData {
    private ArrayList<Comment> data;

    public ArrayList<Comment> getData() {
        return data;
    }
}
