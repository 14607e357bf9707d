/*
 * Holds an empty RuntimeException subtype and a helper that always throws a plain
 * RuntimeException.
 */
package com.dorlavo.zxyhzd.common.utils;

public class ExceptionUtil {

    public static class YException  extends  RuntimeException{
    }
    public static void outOfException(String msg){
        // Concatenating with "" turns a null msg into the text "null".
        throw  new RuntimeException("" +msg );
    }
}
