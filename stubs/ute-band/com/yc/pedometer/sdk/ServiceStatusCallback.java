// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): listener ServiceStatusCallback.
package com.yc.pedometer.sdk;

public interface ServiceStatusCallback {
    void OnServiceStatuslt(int status);
}
