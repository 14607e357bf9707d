/*
 * Holds the Umeng app key, channel name and message secret, plus the id/key pairs for the vendor
 * push channels; PushHelper reads all of them during SDK setup.
 */
package com.dorlavo.zxyhzd.common.utils.push;

public class PushConstants {

    /**
     * Passed to both preInit and init, so the two phases register the same app key and channel.
     */
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String CHANNEL = "Umeng";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    //小米配置
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";


    //魅族配置
    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";


    //OPPO配置
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";


}
