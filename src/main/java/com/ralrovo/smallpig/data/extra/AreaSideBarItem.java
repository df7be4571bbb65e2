/*
 * List row for an area picker with a letter index: either a letter header or an area entry, told
 * apart by viewType.
 */
package com.ralrovo.smallpig.data.extra;

import com.ralrovo.smallpig.data.AreaItem;

public class AreaSideBarItem extends AreaItem {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    /**
     * Initialised so content rows, which never set it, return a non-null string.
     */
    String letter = "";

    int viewType;

    /**
     * Header row: only the letter is set.
     */
    public AreaSideBarItem(String letter) {
        this.letter = letter;
        viewType = TYPE_TITLE;
    }

    /**
     * Writes the inherited arename and arecode directly, so AreaItem must keep those fields
     * visible to subclasses in other packages.
     */
    public AreaSideBarItem(String areaName, String areaCode) {
        this.arename = areaName;
        this.arecode = areaCode;
        viewType = TYPE_CONTENT;
    }


    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
