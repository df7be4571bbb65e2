/*
 * Row model with a fixed icon and text and a changeable sub text and extra list. The two-argument
 * constructor leaves subText null; the three-argument one delegates to it and then sets subText.
 */
package com.ralrovo.smallpig.data.extra;

import java.util.ArrayList;

/**
 * A menu row: icon, text and optional sub text; extraParamsList keeps the values picked for it.
 */
public class MineMenu {
    int drawableId;
    String text;
    String subText;
    /**
     * A wildcard list, so any element type fits and readers must know what was stored; it is null
     * until setExtraParamsList is called.
     */
    ArrayList<?> extraParamsList;

    public MineMenu(int drawableId, String text) {
        this.drawableId = drawableId;
        this.text = text;
    }

    public MineMenu(int drawableId, String text, String subText) {
        this(drawableId, text);
        this.subText = subText;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public ArrayList<?> getExtraParamsList() {
        return extraParamsList;
    }

    public void setExtraParamsList(ArrayList<?> extraParamsList) {
        this.extraParamsList = extraParamsList;
    }
}
