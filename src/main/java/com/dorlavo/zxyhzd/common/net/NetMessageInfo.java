/*
 * Per-request record: the tag and the target class go in, and HttpUtils writes back responsebean
 * or errorString.
 */
package com.dorlavo.zxyhzd.common.net;

public class NetMessageInfo {
    public String threadName;
    public BaseBean responsebean;
    public String errorString;
    public Class<?> beanType;

    public NetMessageInfo(String threadName, Class<?> beanType) {
        super();
        this.threadName = threadName;
        this.beanType = beanType;
    }
}
