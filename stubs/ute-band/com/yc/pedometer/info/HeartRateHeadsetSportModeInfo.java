// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): value class HeartRateHeadsetSportModeInfo.
package com.yc.pedometer.info;

public class HeartRateHeadsetSportModeInfo {
}
