/*
 * Option row whose check flag is its only changeable state; the title is fixed by the constructor,
 * and setCheck flips the row in place.
 */
package com.ralrovo.smallpig.data.extra;

/**
 * A checkable option row.
 */
public class Menu {
    boolean check;
    String title;

    public Menu(boolean check, String title) {
        this.check = check;
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }
}
