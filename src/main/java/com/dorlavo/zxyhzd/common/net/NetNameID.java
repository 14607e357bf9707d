/*
 * Address constants; REGENERATE_TOKENS is not final, so it can be reassigned at run time.
 */
package com.dorlavo.zxyhzd.common.net;

public class NetNameID {

    public static final String APP_URL = "";//请求基地址
    public static String REGENERATE_TOKENS = "";//再次发起token刷新

}
