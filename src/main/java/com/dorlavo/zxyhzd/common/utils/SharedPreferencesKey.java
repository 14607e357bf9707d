/*
 * Holds the key strings used for app settings and login data in SharedPreferences. Each key's
 * string value, not its constant name, is what is stored on disk, so renaming a value orphans
 * previously saved data.
 */
package com.dorlavo.zxyhzd.common.utils;

public class SharedPreferencesKey {
    //首次进入app
    public static final String APP_FIRST_START = "APP_FIRST_START";
    //登陆用户名
    public static final String LOGIN_NAME = "login_name";
    //登陆用户id
    public static final String LOGIN_ID = "login_id";
    // token
    public static final String TOKEN = "token";
    // 用户id
    public static final String YZYH_USER_ID = "chain_user_id";
    // 用户基本信息
    public static final String YZYH_USER_INFO = "chain_user_info";
    // 用户部分信息
    public static final String USER_INFO_BEN = "userinfo_and_url";
    // 用户头像信息
    public static final String USER_HEAD_IMG = "userinfo_head_url";
    //是否已经使用过app
    public static final String HAD_USED = "chain_had_used";
    //app设备信息
    public static final String DD_DEVICES_INFO = "DD_DEVICES_INFO";
    // 友盟推送 deviceToken
    public static final String UMENG_DEVICES_TOKEN = "UMENG_DEVICES_TOKEN";


}
