/*
 * Tab model whose logo and title are fixed at construction, while tip and total can be changed
 * later through their setters.
 */
package com.ralrovo.smallpig.data.extra;

/**
 * A tab of the "mine" page: logo, title, unread tip count and total count.
 */
public class MineTab {
    int logoResId;
    int tip;
    String title;
    int total;

    /**
     * The argument order is logo, tip, title, total, which differs from the order in the class
     * comment.
     */
    public MineTab(int logoResId, int tip, String title, int total) {
        this.logoResId = logoResId;
        this.tip = tip;
        this.title = title;
        this.total = total;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
