// Stand-in for BGAQRCode's ScanBoxView (not served): keeps the tip texts.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing; BGAQRCode's version paints the scan frame and tip text.
 */
public class ScanBoxView extends View {
    private String qrCodeTipText;
    private String tipText;

    public ScanBoxView(Context context) {
        super(context);
    }

    public void setQRCodeTipText(String text) {
        qrCodeTipText = text;
        invalidate();
    }

    public String getQRCodeTipText() {
        return qrCodeTipText;
    }

    public void setTipText(String text) {
        tipText = text;
        invalidate();
    }

    public String getTipText() {
        return tipText;
    }
}
