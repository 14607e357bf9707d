/*
 * Hex conversion helpers plus a decryptor for Base64 text whose bytes were scrambled and then
 * encrypted with AES/CBC/PKCS5Padding. decrypt hands the UTF-8 bytes to decryptBytes, which
 * Base64-decodes them, reverses the scramble, runs AES with the key as both key and IV, and trims
 * the UTF-8 result. Any failure gives an empty string.
 */
package com.tencent.sking.sdk.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private static String transformation;
    private static String algorithm;
    public static final byte[] defaultIv;

    static {
        transformation = "AES/CBC/PKCS5Padding";
        algorithm = "AES";

        final byte[] array = new byte[8];
        array[0] = 18;
        array[1] = 52;
        array[2] = 86;
        array[3] = 120;
        array[4] = 18;
        array[5] = 52;
        array[6] = 86;
        array[7] = 120;
        defaultIv = array;
    }

    /**
     * Any exception, including a null input, returns an empty string rather than propagating.
     */
    public static String decrypt(String encrypted, final String key) {
        try {
            return decryptBytes(encrypted.getBytes("UTF-8"), key);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Each byte is masked to 0..255 and zero-padded to two digits, so -1 becomes "ff" and 5
     * becomes "05"; the whole string is upper-cased at the end.
     */
    public static String toHex(byte[] bytes) {
        final StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1) {
                buffer.append("0");
            }
            buffer.append(s);
        }
        return buffer.toString().toUpperCase();
    }

    private static String decryptBytes(byte[] bytes, final String key) {
        try {
            bytes = Base64.decode(bytes, 0);
            int n = bytes.length;
            // undo the byte scrambling applied on top of the cipher text
            for (int i = 0; i < n; ++i) {
                // Example: byte 16 gives ~16 = -17, then -17 - 7 = -24, and -24 % 256 stays -24,
                // stored as 0xE8.
                bytes[i] = (byte) ((~bytes[i] - 7) % 256);
            }
            final byte[] array = new byte[16];
            Arrays.fill(array, (byte) 0);
            // the key bytes double as the IV
            final IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            final SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), algorithm);
            final Cipher cipher = Cipher.getInstance(transformation);
            // CBC needs a 16-byte IV, so only a key whose bytes are exactly 16 long passes init;
            // other lengths throw and the method returns "".
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // trim strips leading and trailing whitespace and control characters left in the
            // plaintext after padding is removed.
            return new String(cipher.doFinal(bytes), "UTF-8").trim();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Null or shorter than two characters yields an empty array; an odd trailing character is
     * dropped, so "0aFf" gives {10, -1}. A non-hex pair throws NumberFormatException to the
     * caller.
     */
    public static byte[] hexToBytes(final String s) {
        if (s != null && s.length() >= 2) {
            final String lowerCase = s.toLowerCase();
            final byte[] array = new byte[lowerCase.length() / 2];
            for (int i = 0; i < array.length; ++i) {
                array[i] = (byte) (Integer.parseInt(lowerCase.substring(i * 2, i * 2 + 2), 16) & 0xFF);
            }
            return array;
        }
        return new byte[0];
    }
}
