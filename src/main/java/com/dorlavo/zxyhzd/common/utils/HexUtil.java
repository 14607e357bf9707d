/*
 * Converts hex text into bytes and reads a little-endian 32-bit float out of a byte array; the two
 * static methods do not depend on each other.
 */
package com.dorlavo.zxyhzd.common.utils;

public class HexUtil {

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        hexString = hexString.trim().toUpperCase();
        // Each byte takes two characters, so an odd-length input such as "0a1" gives one byte and
        // the last character is dropped; a non-hex pair makes parseInt throw
        // NumberFormatException.
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            d[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return d;
    }

    /**
     * 4 个字节(低位在前)转 float
     */
    public static float byte2float(byte[] b, int index) {
        // Index through index+3 must lie inside b. Example: bytes 00 00 80 3F at index 0 give
        // 0x3F800000, which is 1.0f.
        int l = (b[index] & 0xff) | (b[index + 1] & 0xff) << 8 | (b[index + 2] & 0xff) << 16 | (b[index + 3] & 0xff) << 24;
        return Float.intBitsToFloat(l);
    }
}
