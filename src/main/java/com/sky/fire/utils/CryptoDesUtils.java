package com.sky.fire.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the key handed in; its first 8 UTF-8 bytes are the DES key.
 */
public class CryptoDesUtils {

    /**
     * Base64 (no line breaks) of the encrypted UTF-8 text, or null without a key of 8 bytes.
     */
    public static String encrypt(String data, String key) {
        if (key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
