// Stand-in for the Umeng vendor push channel VivoRegister (not served); registers nothing, as no vendor push service exists here.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
