// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): holds the app's ICallback.
package com.yc.pedometer.sdk;

public class BluetoothLeService {
    private ICallback callback;

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    ICallback getICallback() {
        return callback;
    }
}
