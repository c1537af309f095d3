package com.ht.adsdk.core.api.model;

import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.enums.ParamPosition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One call to the API host: method, path, headers, and the form body's parameters.
 */
public class ApiRequest {
    private final HttpMethod method;
    private final String path;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Param> params = new ArrayList<>();

    public static class Param {
        public final String name;
        public final String value;
        /**
         * True when the value is already URL-encoded.
         */
        public final boolean encoded;

        Param(String name, String value, boolean encoded) {
            this.name = name;
            this.value = value;
            this.encoded = encoded;
        }
    }

    public ApiRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public void addParam(String name, String value, ParamPosition position, boolean encoded) {
        params.add(new Param(name, value, encoded));
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public List<Param> getParams() {
        return params;
    }
}
