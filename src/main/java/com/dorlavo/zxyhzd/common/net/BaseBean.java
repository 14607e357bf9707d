/*
 * Status fields shared by replies; HttpUtils treats any code other than the string "0" as an
 * error.
 */
package com.dorlavo.zxyhzd.common.net;

public class BaseBean {
    public String message;
    public boolean success;
    public String code;

    public String timestamp;
}
