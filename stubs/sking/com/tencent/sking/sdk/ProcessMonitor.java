// Stand-in for com.tencent.sking.sdk.ProcessMonitor (vendored, absent from src); only the nested interface DeviceInfo implements.
package com.tencent.sking.sdk;

public class ProcessMonitor {
    public interface ProcessChecker {
        boolean isProcessRunning(String s);
    }
}
