/*
 * Left-pads a string with zeros to six characters; "42" becomes "000042".
 */
package com.dorlavo.zxyhzd.common.utils;

public class Add0Utils {

    /**
     * 单号补0
     */
    public static String  add0Way(String data){
        while (data.length()<6){
            data = "0" + data;
        }
        return data;
    }

}
