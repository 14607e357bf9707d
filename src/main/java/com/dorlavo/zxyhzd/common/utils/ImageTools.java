/*
 * Builds QR code bitmaps with ZXing, saves bitmaps to the album as PNG, and encodes bitmaps as
 * Base64 text. The three helpers share no state.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.blankj.utilcode.util.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成、Bitmap 保存与 Base64
 */
public class ImageTools {

    /**
     * 生成二维码, 失败返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height) {
        try {
            // UTF-8 keeps non-ASCII content intact, and a margin of one module keeps the quiet
            // zone around the code narrow.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix is requested at exactly width by height, so each cell maps to pixel index
            // y*width+x; a 200x200 code fills 40000 entries.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存到相册, showToast 为 true 时提示结果
     */
    public static File saveMyBitmap(Context context, Bitmap bitmap, boolean showToast) {
        // A null file means the save failed; that null is returned after the optional toast.
        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
        if (showToast) {
            ToastUtil.showShortToast(context, file != null ? "保存成功" : "保存失败");
        }
        return file;
    }

    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100, so the bytes are lossless; NO_WRAP keeps the
        // Base64 output on one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
