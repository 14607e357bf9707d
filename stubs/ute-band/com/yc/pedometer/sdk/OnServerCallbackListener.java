// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): listener OnServerCallbackListener.
package com.yc.pedometer.sdk;

public interface OnServerCallbackListener {
    void OnServerCallback(int code, String message);
}
