/*
 * Signs a message with HMAC-SHA256 under a UTF-8 secret and renders the 32-byte result as 64
 * lowercase hex characters.
 */
package com.orange.uikit.business.session.module.label;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名
 */
public class OKUtils {

    /**
     * HmacSHA256 签名，返回小写十六进制串
     */
    public static String sha256_HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff makes negative bytes print as two hex digits, so -1 becomes
                // ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null message or secret, returns an empty string instead of
            // throwing.
            return "";
        }
    }
}
