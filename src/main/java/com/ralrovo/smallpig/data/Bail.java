/*
 * An id, a prompt and a bailFee string, plus a selected flag; selected alone has a setter, so it
 * is the only field callers can change.
 */
package com.ralrovo.smallpig.data;

public class Bail {
    private int id;
    private String prompt;
    private String bailFee;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getBailFee() {
        return bailFee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
