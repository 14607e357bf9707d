// Stand-in for the AMap location SDK's options (com.amap.api.location.AMapLocationClientOption): the report
// interval and whether fixes carry the address; any mode reports the platform's newest fix.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    boolean needAddress = true;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }
}
