/*
 * Wraps a single value string, offered through a getter only.
 */
package com.ralrovo.smallpig.data;

public class Industry {
    private String value;

    public String getValue() {
        return value;
    }
}
