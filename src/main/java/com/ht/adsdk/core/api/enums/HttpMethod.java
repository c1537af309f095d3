package com.ht.adsdk.core.api.enums;

public enum HttpMethod {
    GET,
    POST_FORM
}
