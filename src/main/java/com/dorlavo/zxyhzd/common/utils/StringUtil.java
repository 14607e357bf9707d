/*
 * Small string helpers for empty checks, red error text, type labels and URL building; H5TokenUrl
 * reads the current token from LoginManager each time it is called.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.dorlavo.zxyhzd.login.LoginManager;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * EditText.setError 用的红色提示文字
     */
    public static Spanned editTextHtmlErrorTip(Context context, String tip) {
        // htmlEncode escapes the tip so that characters such as < or & show as text rather than
        // markup; a null tip becomes empty.
        return Html.fromHtml("<font color=\"#FF0000\">" + TextUtils.htmlEncode(tip == null ? "" : tip) + "</font>");
    }

    /**
     * 病历/测评类型: SELF 为自评, 其它为医院
     */
    public static String getEvTypeStr(String type) {
        // The comparison ignores case and accepts null; any other value, null included, gives the
        // second label.
        return "SELF".equalsIgnoreCase(type) ? "自评" : "医院";
    }

    /**
     * H5 链接拼接 token
     */
    public static String H5TokenUrl(String url) {
        if (isEmpty(url)) {
            return url;
        }
        // Example: "a?b=1" becomes "a?b=1&token=..." and "a" becomes "a?token=..."; a null or
        // empty url is returned as given.
        return url + (url.contains("?") ? "&" : "?") + "token=" + LoginManager.getToken();
    }

    /**
     * 文件名拼接文件服务器地址, 已是 http 地址的原样返回
     */
    public static String splicingImageUrl(String url) {
        // Any url that contains "http" anywhere is returned unchanged, as is an empty or null one.
        if (!isEmpty(url) && !url.contains("http")) {
            return "https://files.example/file/" + url;
        }
        return url;
    }
}
