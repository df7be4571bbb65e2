/*
 * Mutable bean for one skill entry: a numeric id, a string code, the parent's code, a display
 * value, a sort order, a root type and a selection flag. It also carries display extras:
 * background colour, tag and hobby images, and a price held as a String. Children sit in
 * subProperties, so a list of these can form a nested tree. Every member is a plain getter or
 * setter with no checks and no derived values.
 */
package com.ralrovo.smallpig.data;

import java.util.ArrayList;

public class SkillItem {
    private int id;
    private String code;
    private String parentCode;
    private String value;
    private int sortOrder;
    private String rootType;
    private boolean selected;
    /**
     * Null until set; nothing here checks that each child's parentCode equals this item's code.
     */
    ArrayList<SkillItem> subProperties;
    boolean isExtraClick;
    String bgColor;
    String tagImg;
    String hobbyImg;
    /**
     * Kept as text, so no numeric parsing or formatting happens in this class.
     */
    String price;

    public int getExtraPosition() {
        return extraPosition;
    }

    public void setExtraPosition(int extraPosition) {
        this.extraPosition = extraPosition;
    }

    /**
     * Starts at -1, read as no position yet; the initializer runs at construction even though it
     * sits after the accessors.
     */
    int extraPosition = -1;// 当前的位置

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHobbyImg() {
        return hobbyImg;
    }

    public void setHobbyImg(String hobbyImg) {
        this.hobbyImg = hobbyImg;
    }

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isExtraClick() {
        return isExtraClick;
    }

    public void setExtraClick(boolean extraClick) {
        isExtraClick = extraClick;
    }

    public ArrayList<SkillItem> getSubProperties() {
        return subProperties;
    }

    public void setSubProperties(ArrayList<SkillItem> subProperties) {
        this.subProperties = subProperties;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getRootType() {
        return rootType;
    }

    public void setRootType(String rootType) {
        this.rootType = rootType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
