/*
 * Helpers that join a run of list entries with single spaces and that cut a decimal string to at
 * most two fraction digits.
 */
package com.dorlavo.zxyhzd.common.utils.dd;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class ValueUtils {

    /**
     * 将字符串数组（相较于被选择的下标往后）拼接起来输出
     *
     * @param arr   数据列表
     * @param flagIndex 采集点下标
     * @param count 拼接的元素个数
     * @return 拼接的字符串，遇到空元素时返回空字符串
     */
    public static String getValueForList(List<String> arr, int flagIndex, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = flagIndex; i < flagIndex + count; i++) {
            // Entries are appended untrimmed, but a blank or whitespace-only entry makes the whole
            // result empty, discarding anything already built; a null entry or a range past the
            // list end throws.
            if (!arr.get(i).trim().isEmpty() && !TextUtils.isEmpty(arr.get(i).trim())){
                if (i == flagIndex + count - 1){
                    builder.append(arr.get(i));
                }else {
                    builder.append(arr.get(i));
                    builder.append(" ");
                }
            }else {
                return "";
            }
        }
        return builder.toString();
    }

    //转换为最多两位小数（向下取整）
    public static String getNoMoreThanTwoDigits(String data) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        // FLOOR rounds toward negative infinity, so "1.239" gives "1.23" and "-1.231" gives
        // "-1.24"; non-numeric input throws NumberFormatException.
        data = decimalFormat.format(new BigDecimal(data));
        return data;
    }
}
