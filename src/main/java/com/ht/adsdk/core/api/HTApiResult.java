package com.ht.adsdk.core.api;

/**
 * The server's answer: code 0 with data, or another code with a message.
 */
public class HTApiResult {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
