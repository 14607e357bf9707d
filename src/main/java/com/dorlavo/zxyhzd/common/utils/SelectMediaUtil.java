package com.dorlavo.zxyhzd.common.utils;

/**
 * 媒体选择 (MessageFragment 仅持有引用)
 */
public class SelectMediaUtil {
}
