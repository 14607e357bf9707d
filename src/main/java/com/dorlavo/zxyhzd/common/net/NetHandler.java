/*
 * Base callback whose methods are all empty, so subclasses override only what they need. HttpUtils
 * calls onStart, at most one of onSuccess, onError or onFailure, and then onFinish.
 */
package com.dorlavo.zxyhzd.common.net;

public class NetHandler {
    public void onStart(NetMessageInfo netMess) {
    }//开始网络请求

    public void onFinish(NetMessageInfo netMess) {
    }//网络请求完毕

    public void onSuccess(NetMessageInfo netMess) {
    }//网络请求成功

    public void onError(NetMessageInfo netMess) {
    }//网络请求出错

    public void onFailure(NetMessageInfo netMess) {
    }//网络请求失败
}
