package com.ht.adsdk.core.api.util;

import com.ht.adsdk.core.api.model.ApiRequest;
import com.ht.adsdk.core.config.AdConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request with the app secret of the bundled config: HMAC-SHA256, in hex, of the path,
 * the timestamp, the nonce and the non-null parameters sorted by name, one per line, e.g.
 * "/track/getConfig\n1700000000000\nabc\nappId=1&channel=dev".
 */
public class SignUtil {

    public static String genSignature(ApiRequest request, String timestamp, String nonce, Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        String text = request.getPath() + "\n" + timestamp + "\n" + nonce + "\n" + query;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AdConfig.config.getAppSecret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
