/*
 * Reports whether a file opens as a zip archive, closing it immediately; any open failure gives
 * false.
 */
package com.tencent.sking.sdk.utils;

import java.io.File;
import java.util.zip.ZipFile;

public final class ZipUtils {
    public static boolean isValidZip(final File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception ex) {
            file.getAbsolutePath();
            return false;
        }
    }
}
