/*
 * Hashes the UTF-8 bytes of a string with MD5 and formats the 16 bytes as 32 lowercase hex digits;
 * a null text throws NullPointerException.
 */
package com.telvonix.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TPFMd5 {
    /**
     * 小写十六进制的MD5。
     */
    public static String crypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 keeps each byte at two digits; for example, byte -1 becomes 255
                // and prints "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
