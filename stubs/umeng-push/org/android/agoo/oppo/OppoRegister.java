// Stand-in for the Umeng vendor push channel OppoRegister (not served); registers nothing, as no vendor push service exists here.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
