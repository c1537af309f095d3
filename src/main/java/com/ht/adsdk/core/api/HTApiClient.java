/*
 * Shared client for the ad backend built on HttpApiClient: init sets the host and TLS settings
 * once, and asyncPost sends a signed form POST and reports the JSON reply through HTApiCallback.
 * Each post merges device and app fields from AdConfig into the caller's map and sends the
 * non-null entries as body params. It then signs the request with a timestamp and a 16-character
 * nonce and carries the timestamp, signature and nonce in headers.
 */
package com.ht.adsdk.core.api;

import com.ht.adsdk.core.api.client.HttpApiClient;
import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.enums.ParamPosition;
import com.ht.adsdk.core.api.enums.Scheme;
import com.ht.adsdk.core.api.model.ApiCallback;
import com.ht.adsdk.core.api.model.ApiRequest;
import com.ht.adsdk.core.api.model.ApiResponse;
import com.ht.adsdk.core.api.model.HttpClientBuilderParams;
import com.ht.adsdk.core.api.util.SignUtil;
import com.ht.adsdk.core.config.AdConfig;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.ads.util.JsonUtil;

import app.ads.util.AdLog;
import app.ads.util.ConfigResourceKeys;
import app.ads.util.NonceGenerator;

public class HTApiClient extends HttpApiClient {
    private final static String TAG = "HT_AD_" + HTApiClient.class.getSimpleName();

    /**
     * Created eagerly when the class loads; getInstance returns this object.
     */
    public static HTApiClient instance = new HTApiClient();

    public static HTApiClient getInstance() {
        return instance;
    }

    /**
     * A null AdConfig field is skipped, not sent. A non-null field overwrites any value the caller
     * already put under the same key.
     */
    private void addCommonParam(Map<String, Object> params) {
        addParamAndCheckNull(params, "appId", AdConfig.htAppId);
        addParamAndCheckNull(params, "channel", AdConfig.channel);
        addParamAndCheckNull(params, "imei", AdConfig.deviceImei);
        addParamAndCheckNull(params, "mac", AdConfig.defaultTag);
        addParamAndCheckNull(params, "androidId", AdConfig.deviceId);
        addParamAndCheckNull(params, "oaid", AdConfig.oaid);
        addParamAndCheckNull(params, "verCode", AdConfig.versionCode);
        addParamAndCheckNull(params, "verName", AdConfig.versionName);
        addParamAndCheckNull(params, "packageName", AdConfig.packageName);
        addParamAndCheckNull(params, "city", AdConfig.city);
        addParamAndCheckNull(params, "adChannel", AdConfig.extraTag);
        addParamAndCheckNull(params, "rk", AdConfig.debug);
        addParamAndCheckNull(params, "mulUnId", AdConfig.extraFlag);
        addParamAndCheckNull(params, "ua", AdConfig.osVersion);
    }

    private void addParamAndCheckNull(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * The caller's map is changed in place, because the common fields are added to it. Body values
     * are sent via toString(), and null entries are left out of the body, but the whole map, nulls
     * included, goes to genSignature.
     */
    public void asyncPost(String path, Map<String, Object> params, final HTApiCallback callback) {
        addCommonParam(params);

        ApiRequest request = new ApiRequest(HttpMethod.POST_FORM, path);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.addParam(entry.getKey(), entry.getValue().toString(), ParamPosition.BODY, false);
            }
        }

        // The timestamp and nonce are generated once and reused for the signature and the headers
        // below, so the headers carry exactly the values that were signed.
        String timestamp = System.currentTimeMillis() + "";
        String nonce = NonceGenerator.generate(16);
        String sign = SignUtil.genSignature(request, timestamp, nonce, params);

        request.addHeader("from", "A");
        request.addHeader("X-Up-Timestamp", timestamp);
        request.addHeader("X-Up-Signature", sign);
        request.addHeader("X-Up-Nonce", nonce);

        sendAsyncRequest(request, new ApiCallback() {
            @Override
            public void onFailure(ApiRequest request, Exception e) {
                // onFail receives null when the exception has no message.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(ApiRequest request, ApiResponse response) {
                try {
                    // Success needs HTTP 200 and an envelope code of 0. For example, HTTP 200 with
                    // code 1 passes the whole raw body to onFail, while a non-200 status passes
                    // only the response message.
                    if (response.getCode() == 200) {
                        if (response.getBody() != null) {
                            // Decoded with the platform default charset, which is UTF-8 on
                            // Android.
                            String body = new String(response.getBody());
                            HTApiResult result = JsonUtil.fromJson(body, HTApiResult.class);
                            if (result.getCode() == 0) {
                                callback.onSuccess(result.getData());
                            } else {
                                AdLog.debug("getFailRes, msg=" + body);
                                callback.onFail(body);
                            }
                        } else {
                            callback.onFail("response body is null.");
                        }
                    } else {
                        AdLog.debug("request fail, code=" + response.getCode());
                        callback.onFail(response.getMessage());
                    }
                } catch (Throwable e) {
                    AdLog.error("unknown error", e);
                    callback.onFail("unknown error.");
                }
            }
        });
    }

    public void init() {
        // Once isInit reports true, the host and TLS setup stay fixed by the first call, and later
        // changes to AdConfig.companyCode or channel are not picked up.
        if (isInit()) {
            return;
        }
        String host = ConfigResourceKeys.resolveHost(AdConfig.companyCode, AdConfig.channel);
        AdLog.debug("int api client, ht api host:" + host);
        HttpClientBuilderParams builderParams = new HttpClientBuilderParams();
        builderParams.setAppKey("YOUR_APP_KEY");
        builderParams.setAppSecret("YOUR_APP_SECRET");
        builderParams.setScheme(Scheme.HTTPS);
        builderParams.setHost(host);

        X509TrustManager x509TrustManager;
        SSLContext sslContext;
        try {
            // system trust store, so server certificates are actually verified
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CAs.
            trustManagerFactory.init((KeyStore) null);
            // The cast expects the first trust manager to be an X509TrustManager; otherwise a
            // ClassCastException escapes, because it is not in the catch list.
            x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            // Setup failures are rethrown unchecked, so init throws and super.init is never
            // reached.
            throw new RuntimeException(e);
        }

        // With the default verifier, the server certificate must also match the host name, not
        // just chain to a trusted CA.
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        builderParams.setSslSocketFactory(sslContext.getSocketFactory());
        builderParams.setX509TrustManager(x509TrustManager);
        builderParams.setHostnameVerifier(hostnameVerifier);

        super.init(builderParams);
    }

}
