/*
 * Holds six static string lists that are filled once when the class loads and returned directly by
 * one getter each. Because the getters hand out the stored lists themselves, anything a caller
 * adds or removes is seen by every later caller.
 */
package com.dorlavo.zxyhzd.common.utils;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    private static List<String> buyHouseHopeList = new ArrayList<>();
    private static List<String> sexList = new ArrayList<>();
    private static List<String> ageList = new ArrayList<>();
    private static List<String> atHouseTypeList = new ArrayList<>();
    private static List<String> needAreaList = new ArrayList<>();
    private static List<String> needRegionList = new ArrayList<>();

    static {
        // The lists receive three, two, five, seven and nine entries in declaration order;
        // needRegionList gets none and stays empty.
        buyHouseHopeList.add("");
        buyHouseHopeList.add("");
        buyHouseHopeList.add("");

        sexList.add("");
        sexList.add("");

        ageList.add("");
        ageList.add("");
        ageList.add("");
        ageList.add("");
        ageList.add("");

        atHouseTypeList.add("");
        atHouseTypeList.add("");
        atHouseTypeList.add("");
        atHouseTypeList.add("");
        atHouseTypeList.add("");
        atHouseTypeList.add("");
        atHouseTypeList.add("");

        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");
        needAreaList.add("");

    }

    /**
     * Returns the shared list itself rather than a copy; every getter below does the same.
     */
    public static List<String> getBuyHouseHopeList() {
        return buyHouseHopeList;
    }

    public static List<String> getSexList() {
        return sexList;
    }

    public static List<String> getAgeList() {
        return ageList;
    }

    public static List<String> getAtHouseTypeList() {
        return atHouseTypeList;
    }

    public static List<String> getNeedAreaList() {
        return needAreaList;
    }

    public static List<String> getNeedRegionList() {
        return needRegionList;
    }
}
