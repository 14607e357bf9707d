// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): firmware update type, only used as a field type.
package com.yc.pedometer.update;

public class Updates {
}
