/*
 * Converts strings to and from hex-encoded AES ciphertext through CryptoUtils, using the mode and
 * constant key held in its fields. decrypt returns its input unchanged when the decrypted result
 * is empty.
 */
package com.albevo.player.v2.utils;

import com.albevo.player.services.base.CryptoUtils;

import util.StringUtils;

public class AesCipherUtils {

    private static final String AES_MODE = "AES/ECB/PKCS5Padding";
    private static final String AES_KEY = "1234123412341234";

    private static String decryptWithFixedKey(String data, String key) {
        String str1 = CryptoUtils.decryptHexToString(data, key, AES_MODE, null);
        // When CryptoUtils yields an empty result, the original input is returned instead. A
        // caller then gets its own string back and cannot tell that case apart from a successful
        // decryption.
        if (StringUtils.isNotEmpty(str1)) {
            return str1;
        }
        return data;
    }

    private static String decryptWithKey(String data, String key) {
        String str1 = CryptoUtils.encryptToHex(data, key, AES_MODE, null);
        if (StringUtils.isNotEmpty(str1)) {
            return str1;
        }
        return data;
    }

    public static String decrypt(String data) {
        return decryptWithFixedKey(data, AES_KEY);
    }

    /** Encrypts with the same mode and fixed key that decrypt reads, as hex. */
    public static String encrypt(String data) {
        return CryptoUtils.encryptToHex(data, AES_KEY, AES_MODE, null);
    }

    public static String decryptEmptyKey(String data) {
        return decryptWithKey(data, "");
    }
}
