// Stand-in for the Umeng vendor push channel MiPushRegistar (not served); registers nothing, as no vendor push service exists here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
