// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): a platform Location with an
// error code and the address fields AMapLocationClient copies from the location's extras.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private String address = "", province = "", city = "", district = "";

    AMapLocation(Location l, boolean withAddress) {
        super(l);
        errorCode = 0;
        errorInfo = "success";
        Bundle x = l.getExtras();
        // Here the address fields come from the platform fix's extras, while the real SDK fills
        // them from AMap's own address lookup.
        if (withAddress && x != null) {
            address = x.getString("address", "");
            province = x.getString("province", "");
            city = x.getString("city", "");
            district = x.getString("district", "");
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
