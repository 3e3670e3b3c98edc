/*
 * Static helpers for AES encryption and decryption of text carried as hex, for MD5 of strings and
 * files, and for hex conversion. The public encrypt and decrypt methods turn the key and data into
 * bytes, hand them to crypt, and convert the result to or from hex. Failures come back as null or
 * an empty string, not as exceptions, except for invalid hex digits.
 */
package com.albevo.player.services.base;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.StringUtils;

/********************
 * 加密解密
 */
public class CryptoUtils {
    /**
     * These are upper-case digits, so bytesToHex and fileMd5ForPath give upper case while md5
     * gives lower case.
     */
    private final static char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private CryptoUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static String bytesToHex(final byte[] bytes) {
        if (bytes == null) return "";
        int len = bytes.length;
        if (len <= 0) return "";
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The mask after the shift drops the sign bits that a negative byte carries. For byte
            // -1, -1 >> 4 is -1, which masks to 15, giving "F", so the pair is "FF".
            ret[j++] = HEX_CHARS[bytes[i] >> 4 & 0x0f];
            ret[j++] = HEX_CHARS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

    public static String decryptHexToString(final String data, String key, String transformation, byte[] iv) {
        // When the cipher returns null, this gives an empty string. The key and the decrypted
        // bytes go through the platform default charset.
        byte[] decryptBytes = decryptAesBytes(hexToBytes(data), key.getBytes(), transformation, iv);
        if (decryptBytes == null) {
            return "";
        }
        return new String(decryptBytes);
    }

    private static byte[] digestFile(final File file) {
        if (file == null) {
            return null;
        }

        byte[] digest;
        DigestInputStream stream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            stream = new DigestInputStream(new FileInputStream(file), messageDigest);
            // Reads the file in 256 KiB chunks. The DigestInputStream feeds each chunk into the
            // MD5 state, so the loop body is empty and the digest is taken once read reports end
            // of stream.
            byte[] buffer = new byte[256 * 1024];
            while (stream.read(buffer) > 0) {
            }
            digest = stream.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return digest;
    }

    public static byte[] hexToBytes(final String data) {
        if (StringUtils.isEmpty(data)) {
            return new byte[0];
        }
        int len = data.length();
        String fixData = data;
        // Input of odd length gets a leading zero: "ABC" becomes "0ABC" and decodes to the bytes
        // 0x0A and 0xBC.
        if ((len % 2) != 0) {
            fixData = '0' + fixData;
            len++;
        }
        char[] chars = fixData.toUpperCase().toCharArray();
        byte[] bytes = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            bytes[i >> 1] = (byte) ((CryptoUtils.hexCharValue(chars[i]) << 4) | CryptoUtils.hexCharValue(chars[i + 1]));
        }
        return bytes;
    }

    /**
     * md5加密
     */
    public static String md5(@NonNull String txt) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(txt.getBytes(StandardCharsets.UTF_8));
            StringBuilder md5Str = new StringBuilder();
            for (byte b : bytes) {
                // The mask gives the unsigned value 0-255. Values under 16 get a leading zero so
                // each byte adds exactly two characters: 5 becomes "05".
                int byteInt = b & 0xff;
                if (byteInt < 0x10) {
                    md5Str.append("0");
                }
                md5Str.append(Integer.toHexString(byteInt));
            }
            return md5Str.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] crypt(final byte[] data, final byte[] key, final String keyAlgorithm,
                                final String transformation, final byte[] iv, final boolean encrypt) {
        // A null or empty data or key array returns null before any cipher work is done.
        if ((data == null) || (data.length == 0) || (key == null) || (key.length == 0)) {
            return null;
        }
        try {
            SecretKey secretKey;
            // DES keys go through a key factory. Any other name, always AES from the callers here,
            // wraps the raw key bytes directly, so their length must suit the algorithm or init
            // throws.
            if ("DES".equals(keyAlgorithm)) {
                DESKeySpec desKey = new DESKeySpec(key);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(keyAlgorithm);
                secretKey = keyFactory.generateSecret(desKey);
            } else {
                secretKey = new SecretKeySpec(key, keyAlgorithm);
            }

            Cipher cipher = Cipher.getInstance(transformation);
            int opmode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            // With no IV, the cipher is set up with the key alone. With an IV, it is passed as an
            // IvParameterSpec.
            if (iv == null || iv.length == 0) {
                cipher.init(opmode, secretKey);
            } else {
                AlgorithmParameterSpec params = new IvParameterSpec(iv);
                cipher.init(opmode, secretKey, params);
            }
            return cipher.doFinal(data);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private static byte[] decryptAesBytes(final byte[] data, final byte[] key, String transformation, byte[] iv) {
        String keyAlgorithm = "AES";
        return crypt(data, key, keyAlgorithm, transformation, iv, false);
    }

    /**
     * A failed decryption returns null here, while decryptHexToString returns an empty string.
     */
    public static byte[] decryptHexToBytes(final String data, String key, String transformation, byte[] iv) {
        return decryptAesBytes(hexToBytes(data), key.getBytes(), transformation, iv);
    }

    private static byte[] encryptAesBytes(final byte[] data, final byte[] key, String transformation, byte[] iv) {
        String keyAlgorithm = "AES";
        return crypt(data, key, keyAlgorithm, transformation, iv, true);
    }

    public static String encryptToHex(final String data, String key, String transformation, byte[] iv) {
        return bytesToHex(encryptAesBytes(data.getBytes(), key.getBytes(), transformation, iv));
    }

    public static String encryptBytesToHex(final byte[] dataBytes, byte[] keyBytes, String transformation, byte[] iv) {
        return bytesToHex(encryptAesBytes(dataBytes, keyBytes, transformation, iv));
    }

    private static String fileMd5Hex(final File file) {
        return CryptoUtils.bytesToHex(CryptoUtils.digestFile(file));
    }

    public static String fileMd5ForPath(String path) {
        return fileMd5Hex(new File(path));
    }

    /**
     * Maps '0'-'9' (codes 48-57) to 0-9 and 'A'-'F' (codes 65-70) to 10-15. Any other character
     * throws, which is why hexToBytes upper-cases its input first.
     */
    private static int hexCharValue(final char c) {
        if (c >= 48 && c <= 57) {
            return c - 48;
        } else if (c >= 65 && c <= 70) {
            return (c - 65) + 10;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
