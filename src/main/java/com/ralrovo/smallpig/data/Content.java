/*
 * Text content and a list of imgs strings, both read-only; each stays null unless it is set from
 * outside the class.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class Content {
    private String content;
    private ArrayList<String> imgs;

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }
}
