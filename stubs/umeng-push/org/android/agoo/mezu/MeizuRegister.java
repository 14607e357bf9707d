// Stand-in for the Umeng vendor push channel MeizuRegister (not served); registers nothing, as no vendor push service exists here.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
