/*
 * Returns the preview SDK number on API 23 and above; older releases or any failure give 0.
 */
package com.tencent.sking.sdk.utils;

import android.os.Build;

public final class SdkPreview {
    public static int getPreviewSdk() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                return Build.VERSION.PREVIEW_SDK_INT;
            } catch (Throwable t) {
                return 0;
            }
        }
        return 0;
    }
}
