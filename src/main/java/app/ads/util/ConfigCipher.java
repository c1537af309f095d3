package app.ads.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the first 16 bytes of the key text's SHA-256 as the key. The server
 * encrypts the request plan with the access key it hands out in the remote config.
 */
public class ConfigCipher {

    public static String deriveKey(String packageName) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(packageName)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Decrypts Base64 text. An empty text stays empty.
     */
    public static String decrypt(String data, String key) {
        if (data == null || data.isEmpty()) {
            return data;
        }
        return new String(decrypt(Base64.decode(data, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("decrypt fail", e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
