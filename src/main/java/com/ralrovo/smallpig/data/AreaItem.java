/*
 * Pairs arename with arecode; both fields are public and also have getters.
 */
package com.ralrovo.smallpig.data;

public class AreaItem {
    public String arename;
    public String arecode;

    public String getArename() {
        return arename;
    }

    public String getArecode() {
        return arecode;
    }
}
