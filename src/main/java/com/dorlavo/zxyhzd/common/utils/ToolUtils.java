/*
 * Static helpers shared across the app. The class holds lookup maps from server codes to Chinese
 * display labels, filled once in the static block. It also provides two independent click
 * throttles, colored text formatting, a timestamp string and a 30-minute countdown, a runtime
 * permission check and request, and clipboard copying. The getters return the live maps, so every
 * caller sees changes another makes. bankLogoMap starts empty and gets entries only through its
 * getter.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Priority;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class ToolUtils {

    /**
     * Nothing in this class puts entries here; callers fill it through getBankLogoMapMap.
     */
    private static ConcurrentHashMap<String,Integer> bankLogoMap = new ConcurrentHashMap<String,Integer>();

    /**
     * 结果map
     */
    private static ConcurrentHashMap<String,String> resultMap = new ConcurrentHashMap<String,String>();

    /**
     * 评估类型
     */
    private static ConcurrentHashMap<String, String> taskTypeMap = new ConcurrentHashMap<String, String>();

    /**
     * 评估状态
     */
    private static ConcurrentHashMap<String, String> taskStateMap = new ConcurrentHashMap<String, String>();

    /**
     * 订单状态
     */
    private static ConcurrentHashMap<Integer,String> orderStatusMap = new ConcurrentHashMap<Integer, String>();

    /**
     * 消息类型
     */
    private static ConcurrentHashMap<String,String> messageTypeMap = new ConcurrentHashMap<String, String>();

    static {

        // Keys are the codes as received, values are the labels to show.
        taskTypeMap.put("COMMON_SURGERY", "血栓评估普筛（手术）");
        taskTypeMap.put("COMMON_NON_SURGERY", "血栓评估普筛（非手术）");
        taskTypeMap.put("WELLS", "改良Wells评分");
        taskTypeMap.put("ABNORMAL_PREGNANCY", "Padua评分");
        taskTypeMap.put("GESTATION", "Cparini风险评估");

        taskStateMap.put("WAIT","待评测");
        taskStateMap.put("FULFILL","已评测");
        taskStateMap.put("NEED_NOT","无需评测");

        resultMap.put("LOW_RISK", "轻度风险");
        resultMap.put("IN_THE_RISK", "中度风险");
        resultMap.put("HIGH_RISK", "高度风险");
        resultMap.put("BEEN_SICK", "已患病");

        // Keys 3 and 4 share one label.
        orderStatusMap.put(0,"待支付");
        orderStatusMap.put(1,"已付款");
        orderStatusMap.put(2,"支付失败");
        orderStatusMap.put(3,"已失效");
        orderStatusMap.put(4,"已失效");
        orderStatusMap.put(5,"部分支付成功");
        orderStatusMap.put(6,"支付成功，等待确认");
        messageTypeMap.put("img","[图片]");
        messageTypeMap.put("voice","[语音]");
        messageTypeMap.put("video","[视频]");
    }

    public static ConcurrentHashMap<String, String> getMessageTypeMap() {
        return messageTypeMap;
    }

    public static ConcurrentHashMap<String, String> getResultMap() {
        return resultMap;
    }

    public static ConcurrentHashMap<String, String> getTaskTypeMap() {
        return taskTypeMap;
    }

    public static ConcurrentHashMap<String, String> getTaskStateMap() {
        return taskStateMap;
    }

    public static ConcurrentHashMap<String, Integer> getBankLogoMapMap() {
        return bankLogoMap;
    }

    public static ConcurrentHashMap<Integer, String> getOrderStatusMap() {
        return orderStatusMap;
    }

    public static void loadImage(Context getContext, final String url, final ImageView imageView, int placeHolder, Priority priority) {
    }

    /**
     * null becomes "", a String is returned as is, and anything else uses toString(): Integer 5
     * gives "5".
     */
    public static String nullStrToNothing(Object params){

        if(params == null){

            return "";

        }
        if(params instanceof String)
            return (String)params;

        return params.toString();
    }

    /**
     * Timestamp shared by every isFastClick caller; kept separate from mLastClickTimeNet.
     */
    private static long mLastClickTime = 0;

    public static boolean isFastClick(long delayTime) {
        long currentTime = System.currentTimeMillis();
        // The first call always passes because the field starts at 0. With delay 500, last 1000
        // and now 1300, the gap of 300 is under 500, so it returns true and keeps 1000. At now
        // 1600 it returns false and records 1600. abs keeps a backward clock change from making
        // the gap negative.
        long timeD = Math.abs(currentTime - mLastClickTime);
        if (timeD < delayTime) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }

    /**
     * Separate timestamp, so network throttling and click throttling don't block each other.
     */
    private static long mLastClickTimeNet = 0;

    public static boolean isFastClickNet(long delayTime) {
        long currentTime = System.currentTimeMillis();
        long timeD = Math.abs(currentTime - mLastClickTimeNet);
        if (timeD < delayTime) {
            return true;
        }
        mLastClickTimeNet = currentTime;
        return false;
    }

    public static SpannableStringBuilder formatStringColor(String formatString, String val, int color, int startIndex, int endIndex){
        // MessageFormat puts val in place of {0}, and single quotes in formatString act as escape
        // characters. The indices refer to the formatted result: "Total {0} items" with "12" gives
        // "Total 12 items", and start 6, end 8 colors "12".
        String string = MessageFormat.format(formatString, new Object[]{val});
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        ForegroundColorSpan colorSpan= new ForegroundColorSpan(color);
        // EXCLUSIVE_INCLUSIVE: text inserted at the span's end takes the color, while text
        // inserted at its start does not.
        spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    public static String getCurrentDate() {
        // SimpleDateFormat is not thread-safe, so each call builds its own. The result is 17
        // digits with no separators: year, month, day, hour, minute, second, millisecond.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 距开始时间30分钟后的剩余秒数
     */
    public static int calLastedTime(String start){
        // Stays 0 if start fails to parse.
        int c = 0;
        SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date s_date = sdfd.parse(start);
            Date stop = new Date();
            // diff is negative once the start has passed. 1800000 ms is 30 minutes. A start 10
            // minutes ago gives diff -600000, clog 1200000, and a result of 1200 s. Past 30
            // minutes the result goes negative.
            long diff = s_date.getTime() - stop.getTime();
            long clog = 1800000 + diff;
            c = (int) (clog/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        L.getInstance().debug("aas", "========cc========="  + c);
        return c;
    }

    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult
     * receives it with the user's answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Camera is requested together with storage, so all three are asked for when any one is
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static void verifyStoragePermissions(Activity activity) {
        // The request runs asynchronously: this returns before the user answers. Any exception is
        // printed, not thrown.
        try {
            // Check if we have write permission
            if (!hasPermissions(activity, PERMISSIONS_STORAGE)) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Check can access sdcard and other permissions
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Before Android 6 permissions are granted at install, so this reports true. An empty list
        // also gives true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void copyString(Context context, String str){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "shell" is the clip's label.
        ClipData mClipData = ClipData.newPlainText("shell", str);
        // Without a clipboard service nothing is copied, and the call returns quietly.
        if(cm == null) return;
        cm.setPrimaryClip(mClipData);
    }
}
