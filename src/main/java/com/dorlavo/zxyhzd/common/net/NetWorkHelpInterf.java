package com.dorlavo.zxyhzd.common.net;

/**
 * uiError receives a server reply whose code is not "0". uiFailure covers network failures and
 * empty or unparsable replies. uiCancel fires only when the user closes a cancelable HUD.
 */
public interface NetWorkHelpInterf {
    /**
     * @Method: uiSuccess 网络成功的回调
     * @param: netMess   请求结果信息
     * @return: void
     */
    void uiSuccess(NetMessageInfo netMess);
    /**
     * @Method: uiError 网络错误的回调
     * @param: netMess   请求结果信息
     * @return: void
     */
    void uiError(NetMessageInfo netMess);
    /**
     * @Method: uiFailure 网络失败的回调
     * @param: netMess   请求结果信息
     * @return: void
     */
    void uiFailure(NetMessageInfo netMess);
    /**
     * @Method: uiFinish 网络结束后的回调
     * @param: netMess   请求结果信息
     * @return: void
     */
    void uiFinish(NetMessageInfo netMess);
    /**
     * @Method: uiCancel 网络取消的回调
     * @param: threadTag   请求的tag
     * @return: void
     */
    void uiCancel(String threadTag);
}
