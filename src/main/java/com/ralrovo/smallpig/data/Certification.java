/*
 * A read-only key and value pair of strings, offered through getters only.
 */
package com.ralrovo.smallpig.data;

public class Certification {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
