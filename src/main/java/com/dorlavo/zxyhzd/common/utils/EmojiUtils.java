/*
 * Rewrites regex matches between text and hex: getEmoji turns matches of patch into the hex of
 * their URL-decoded bytes, and getString turns matches of patch2 back into text via
 * hexStringToString, after dropping each match's first and last character. Both use
 * appendReplacement and appendTail, so text outside the matches is copied unchanged.
 */
package com.dorlavo.zxyhzd.common.utils;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

    public static final String patch = "";

    public static final String patch2 = "";

    public static String getEmoji(String str) {
        Pattern pattern = Pattern.compile(patch);
        Matcher matcher = pattern.matcher(str); // 操作的字符串
        StringBuffer sb = new StringBuffer();
        // The try covers the whole loop, so one failing match stops all further replacement, and
        // appendTail then copies the rest of the input, that match included, unchanged.
        try {
            while (matcher.find()) {
                String substr = matcher.group(); // 匹配到的字符串
                byte[] ss = URLDecoder.decode(substr, "").getBytes();
                String a2 = "";
                for (int i = 0; i < ss.length; i++) {
                    // Integer.toHexString sign-extends a negative byte, e.g. -28 gives ffffffe4,
                    // so only the last two digits, e4, are kept.
                    String a1 = Integer.toHexString(ss[i]);
                    if (a1.length() > 2)
                        a1 = a1.substring(a1.length() - 2);
                    a2 += a1;
                }
                matcher.appendReplacement(sb, a2 + "");
            } // 保存当前字符为"patternword"的子字符串作为替换文本添加到目标模式中，即sb中

        } catch (Exception e) {
            e.printStackTrace();
        }
        matcher.appendTail(sb); // 替换添加之后sb的值
        return sb.toString();
    }

    /**
     * 表情默认解码姿态
     */
    public static String getString(String receive) {

        Pattern pattern = Pattern.compile(patch2);
        Matcher matcher = pattern.matcher(receive);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String s = matcher.group();
            String ss = hexStringToString(s.substring(1, s.length() - 1));
            matcher.appendReplacement(sb, ss);
        }
        matcher.appendTail(sb);

        return sb.toString();
    }


    /**
     * 16进制toString（转码方法） hex->string 16进制转字符
     */
    public static String hexStringToString(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.replace(" ", "");
        // An odd trailing digit is ignored: "e4b8a" yields two bytes, e4 and b8.
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int j = i * 2;
            try {
                // Parsing "e4" gives 228, which the byte cast stores as -28; a pair that fails to
                // parse leaves that byte at 0.
                bytes[i] = (byte) Integer.parseInt(hexString.substring(j, j + 2), 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 解码失败时返回去掉空格后的原字符串
        String result = hexString;
        try {
            result = new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
