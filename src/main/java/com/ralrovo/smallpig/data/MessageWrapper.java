/*
 * A BasePageData envelope whose data field is a list of Message.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class MessageWrapper extends BasePageData {
    private ArrayList<Message> data;

    public ArrayList<Message> getData() {
        return data;
    }
}
