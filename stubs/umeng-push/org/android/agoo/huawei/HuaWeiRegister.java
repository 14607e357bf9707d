// Stand-in for the Umeng vendor push channel HuaWeiRegister (not served); registers nothing, as no vendor push service exists here.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
