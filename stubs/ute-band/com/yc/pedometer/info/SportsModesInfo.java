// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): value class SportsModesInfo.
package com.yc.pedometer.info;

public class SportsModesInfo {
}
