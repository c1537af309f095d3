package com.ht.adsdk.core.api;

/**
 * The server's answer: code 0 with data, or another code.
 */
public class HTApiResult {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
