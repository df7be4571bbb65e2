/*
 * Two read-only string lists, history and hobby; each stays null unless it is set outside the
 * class.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SearchKeyword {
    private ArrayList<String> history;
    private ArrayList<String> hobby;

    public ArrayList<String> getHistory() {
        return history;
    }

    public ArrayList<String> getHobby() {
        return hobby;
    }
}
