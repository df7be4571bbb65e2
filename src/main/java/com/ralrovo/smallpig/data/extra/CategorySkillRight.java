/*
 * Row model for a categorised skill list. Each row carries a level (first, second or third), a
 * SkillItem, an optional list of SkillItems and the position of its title row.
 */
package com.ralrovo.smallpig.data.extra;

import com.ralrovo.smallpig.data.SkillItem;

import java.util.List;

public class CategorySkillRight {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    SkillItem skillItem;
    /**
     * Expected to hold one of the TYPE_ constants; the setter does not check this.
     */
    int viewType;
    /**
     * Declared as List, so any List implementation may be set; null until set.
     */
    List<SkillItem> arrayList;
    /**
     * Starts at -1 until a title row position is assigned.
     */
    int titlePosition = -1;

    public int getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    public List<SkillItem> getArrayList() {
        return arrayList;
    }

    public void setArrayList(List<SkillItem> arrayList) {
        this.arrayList = arrayList;
    }

    public SkillItem getSkillItem() {
        return skillItem;
    }

    public void setSkillItem(SkillItem skillItem) {
        this.skillItem = skillItem;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
