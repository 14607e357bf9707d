/*
 * Saves Android Bitmaps to files and returns the absolute path written, or an empty string on the
 * failures each method checks. saveBitmapFile and saveBitmapToSD encode JPEG at quality 100, one
 * under the app's external files directory and one at the external storage root, with a
 * millisecond timestamp in each name so successive calls make new files. saveBmp instead fills a
 * raw bottom-up BGR pixel buffer and writes it to one fixed file name. The methods share no state
 * and each opens its own stream.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将 Bitmap 保存为图片文件
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static String saveBitmapFile(Context context, Bitmap bitmap) {
        if (null == bitmap) {
            return "";
        }

        // getExternalFilesDir can return null when external storage is unavailable, so the
        // directory checks and the final return both test dir for null.
        File dir = context.getExternalFilesDir("yftheadimg");
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                return "";
            }
        }

        BufferedOutputStream bos = null;
        // The millisecond prefix makes each call's file name distinct unless two calls land in the
        // same millisecond.
        String fileName = System.currentTimeMillis() + "yftheadimg.jpg";
        try {
            // 指定要创建的目录和文件名
            bos = new BufferedOutputStream(new FileOutputStream(dir + "/" + fileName));
            // compress returns false if the bitmap could not be encoded, and then the method falls
            // through to return "".
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            if (isSuccess) {
                return ((null != dir) ? dir.getAbsolutePath() + "/" + fileName : "");
            }
        } catch (FileNotFoundException e) {
            // Failures are only logged at debug level through L; the method then returns "" below.
            L.getInstance().debug(TAG, "saveBitmapFile: " + e.getMessage());
        } catch (Exception e) {
            L.getInstance().debug(TAG, "saveBitmapFile: " + e.getMessage());
        } finally {
            // bos stays null if opening the file threw, so close is guarded, and a close error is
            // printed rather than rethrown.
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 根据 bitmap 得到路径
     *
     * @param bmp 生成压缩图片的源图片
     * @return 返回压缩好后的图片路径
     */
    public static String saveBitmapToSD(Bitmap bmp) {
        FileOutputStream fos = null;
        String path = null;
        // This target is the shared external storage root, not an app directory, so the file is
        // not removed with the app's own files.
        File sdPath = Environment.getExternalStorageDirectory();

        path = sdPath + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);

        try {
            fos = new FileOutputStream(file);

            // The path returned below depends only on the stream having opened; the boolean result
            // of compress is not consulted.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);


            File newFile = new File(path);
            return newFile.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // This finally block runs after the return value is computed, so the stream is flushed
            // and closed before the caller gets the path.
            if (fos != null)
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        // Reached only after a FileNotFoundException; other exceptions propagate to the caller.
        return "";
    }

    private static void writeWord(FileOutputStream stream, int value) throws IOException {
        stream.write(new byte[]{});
    }

    private static void writeDword(FileOutputStream stream, long value) throws IOException {
        stream.write(new byte[]{});
    }

    private static void writeLong(FileOutputStream stream, long value) throws IOException {
        stream.write(new byte[]{});
    }

    /**
     * The output always goes to shellidcimg.bmp in the app's external files directory, so each
     * call overwrites the previous image.
     */
    public static String saveBmp(Context context, Bitmap bmp) {
        if (bmp == null)
            return "";
        final char BMP_BM_0 = 'B';
        final char BMP_BM_1 = 'M';
        final int BMP_HEADER_SIZE = 54;
        final int BMP_305_FILE_INFO_SIZE = 40;
        final long BMP_305_FILE_COMPRESSION = 0L;
        final long BMP_305_FILE_TOTAL_COLORS = 0L;
        final long BMP_305_FILE_IMPORTANT_COLORS = 0L;
        final long BMP_305_FILE_X_PIXELS_PER_METER = 0L;
        final long BMP_305_FILE_Y_PIXELS_PER_METER = 0L;
        final long BMP_305_FILE_HORIZONTAL_RESOLUTION = 0L;
        final long BMP_305_FILE_BITS_PER_PIXEL = 24;
        final long BMP_305_FILE_PLANES = 1;
        int lineByte = 0;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int rgb = 0;

        // Each row takes 3 bytes per pixel plus padding, and 3w + w%4 is always a multiple of 4:
        // width 5 gives 15 + 1 = 16 bytes, width 4 gives 12 + 0 = 12.
        lineByte = (w * 3) + (w % 4);
        int fileLen = 0;

        // fileLen counts pixel bytes only, e.g. a 5x2 bitmap gives 16 * 2 = 32.
        fileLen = lineByte * h;
        int offset = 54;
        final char reserved_0 = 0;
        final char reserved_1 = 0;
        try {
            File dir = context.getExternalFilesDir("shellidcimg");
            if (dir != null && !dir.exists()) {
                if (!dir.mkdirs()) {
                    return "";
                }
            }

            FileOutputStream stream = new FileOutputStream(dir + "/shellidcimg.bmp");
            writeWord(stream, BMP_BM_0 + (BMP_BM_1 << 8));
            writeDword(stream, BMP_HEADER_SIZE + fileLen);
            writeWord(stream, reserved_0);
            writeWord(stream, reserved_1);
            writeDword(stream, offset);
            writeDword(stream, BMP_305_FILE_INFO_SIZE);
            writeLong(stream, w);
            writeLong(stream, h);
            writeWord(stream, (int) BMP_305_FILE_PLANES);
            writeWord(stream, (int) BMP_305_FILE_BITS_PER_PIXEL);
            writeDword(stream, BMP_305_FILE_COMPRESSION);
            writeDword(stream, BMP_305_FILE_TOTAL_COLORS);
            writeLong(stream, BMP_305_FILE_X_PIXELS_PER_METER);
            writeLong(stream, BMP_305_FILE_Y_PIXELS_PER_METER);
            writeDword(stream, BMP_305_FILE_HORIZONTAL_RESOLUTION);
            writeDword(stream, BMP_305_FILE_IMPORTANT_COLORS);
            
            int rsize = 0;
            // A new Java byte array starts zeroed, so the padding bytes at the end of each row
            // stay 0.
            byte[] buf = new byte[fileLen];
            int i, j;

            // Source row i, counted from the top, lands in buffer row rgb = h-1-i, so rows are
            // stored bottom-up: with h = 3, row 0 goes to buffer row 2.
            for (i = 0, rgb = h - 1; i < h; rgb--, i++) {
                for (j = 0, rsize = 0; j < w; j++, rsize += 3) {
                    int color = bmp.getPixel(j, i);//返回位图的颜色
                    // Channels are stored blue, green, red; rsize steps by 3 per pixel, so pixel j
                    // starts at byte 3j of its row.
                    buf[rgb * lineByte + rsize + 0] = (byte) Color.blue(color);
                    buf[rgb * lineByte + rsize + 1] = (byte) Color.green(color);
                    buf[rgb * lineByte + rsize + 2] = (byte) Color.red(color);
                }
            }
            stream.write(buf);
            stream.flush();
            stream.close();
            return (dir != null) ? dir.getAbsolutePath() + "/shellidcimg.bmp" : "";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
