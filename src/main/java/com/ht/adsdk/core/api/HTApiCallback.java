package com.ht.adsdk.core.api;

/**
 * Result of HTApiClient.asyncPost, called on the HTTP client's thread.
 */
public interface HTApiCallback {

    void onSuccess(String data);

    void onFail(String error);
}
