/*
 * Holds a single data string, read-only, and no envelope fields.
 */
package com.ralrovo.smallpig.data;

public class PayResponse {
    private String data;

    public String getData() {
        return data;
    }
}
