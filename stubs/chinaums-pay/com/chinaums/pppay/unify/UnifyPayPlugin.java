// Stand-in for the China UMS pay SDK com.chinaums.pppay.unify.UnifyPayPlugin (not served). Billing stays unpaid:
// sendPayRequest opens no payment app and pays nothing; the WeChat listener ignores responses.
package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;
    private final WXListener wxListener = (context, resp) -> { };

    public interface WXListener {
        void onResponse(Context context, BaseResp resp);
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) instance = new UnifyPayPlugin();
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
    }

    public String getAppId() {
        return "";
    }

    public WXListener getWXListener() {
        return wxListener;
    }
}
