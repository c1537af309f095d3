/*
 * Builds random alphanumeric strings, picking each character uniformly from the 62 letters and
 * digits with SecureRandom.
 */
package app.ads.util;

import java.security.SecureRandom;

public class NonceGenerator {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A length of 0 gives an empty string; a negative length throws from the StringBuilder
     * capacity.
     */
    public static String generate(int length) {
        StringBuilder nonce = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            nonce.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return nonce.toString();
    }
}
