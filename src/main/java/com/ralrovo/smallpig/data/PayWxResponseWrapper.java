/*
 * Adds a data field to BaseData; the prepay parameters are reached with getData().getData().
 */
package com.ralrovo.smallpig.data;

/**
 * Reply of the WeChat pay call: {"data":{"data":{...PayWxResponse}}}.
 */
public class PayWxResponseWrapper extends BaseData {
    private PayWxData data;

    public PayWxData getData() {
        return data;
    }

    /**
     * Static nested, so it needs no PayWxResponseWrapper instance to exist.
     */
    public static class PayWxData {
        private PayWxResponse data;

        public PayWxResponse getData() {
            return data;
        }
    }
}
