/*
 * Ties one HttpUtils to a NetWorkHelpInterf and an optional progress HUD. netPostString wraps the
 * tag and target class in a NetMessageInfo and posts it through HttpUtils with the shared
 * mNetHandler. That handler forwards successes, errors, failures and finish events to the
 * interface. The HUD methods keep at most one dialog. Cancelling it calls HttpUtils.cancelAll and
 * then reports uiCancel with the HUD's tag.
 */
package com.dorlavo.zxyhzd.common.net;

import android.content.Context;
import android.content.DialogInterface;

import com.dorlavo.zxyhzd.common.widget.OFProgressHUD;

import java.util.HashMap;

public class NetWorkHelp {
    private Context mContext;
    private OFProgressHUD mProgressHUD;
    private NetWorkHelpInterf mInterface;
    private HttpUtils httpUtils;

    public NetWorkHelp(Context context, NetWorkHelpInterf netWorkHelpInterf) {
        mContext = context;
        mInterface = netWorkHelpInterf;
        httpUtils = new HttpUtils();
    }

    /**
     * One handler serves all requests. It reads mInterface only when a callback fires, after the
     * constructor has set it. onStart is not overridden, so start events never reach the
     * interface.
     */
    private NetHandler mNetHandler = new NetHandler() {
        @Override
        public void onSuccess(NetMessageInfo netMess) {
                // A success without a bean is reported to the interface as uiFailure, with
                // errorString set.
                if (netMess.responsebean != null && mInterface != null) {
                    mInterface.uiSuccess(netMess);
                }else {
                    if (mInterface != null) {
                        netMess.errorString = "数据异常";
                        mInterface.uiFailure(netMess);
                    }
                }
        }

        @Override
        public void onError(NetMessageInfo netMess) {
            if (mInterface != null) {
                mInterface.uiError(netMess);
            }
        }

        @Override
        public void onFailure(NetMessageInfo netMess) {
            if (mInterface != null) {
                mInterface.uiFailure(netMess);
            }
        }

        @Override
        public void onFinish(NetMessageInfo netMess) {
            if (mInterface != null) {
                mInterface.uiFinish(netMess);
            }
        }
    };

    /**
     * Passes true for the flag that the next overload exposes as cancelable. On cancel, uiCancel
     * runs before the caller's own listener.
     */
    public OFProgressHUD showProgressHUD(String showMessage, final String threadName,
                                         final DialogInterface.OnCancelListener cancelListener) {
        dismissHud(); // 若已经存在了，则先关闭
        mProgressHUD = OFProgressHUD.show(mContext, showMessage, threadName, true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Calls cancelAll, so every request through this helper's HttpUtils is
                        // stopped, not only the one tagged threadName.
                        getHttpUtils().cancelAll();
                        if (mInterface != null) {
                            mInterface.uiCancel(threadName);
                        }
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }
                    }
                });
        return mProgressHUD;
    }

    public OFProgressHUD showProgressHUD(String showMessage, final String threadName,
                                         boolean cancelable,
                                         final DialogInterface.OnCancelListener cancelListener) {
        // Like the overload above, this one dismisses a HUD already showing before replacing
        // the stored reference.
        dismissHud();
        mProgressHUD = OFProgressHUD.show(mContext, showMessage, threadName, cancelable,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        getHttpUtils().cancelAll();
                        if (mInterface != null) {
                            mInterface.uiCancel(threadName);
                        }
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog);
                        }

                    }
                });
        return mProgressHUD;
    }

    public OFProgressHUD showProgressHUD(String showMessage, String threadName) {
        return showProgressHUD(showMessage, threadName, null);
    }

    public OFProgressHUD showProgressHUD(String showMessage, String threadName,
                                         boolean cancelable) {
        return showProgressHUD(showMessage, threadName, cancelable, null);
    }

    /**
     * Clearing the field turns a second call into a no-op, and the next show starts fresh.
     */
    public void dismissHud() {
        if (mProgressHUD != null) {
            mProgressHUD.dismiss();
            mProgressHUD = null;
        }
    }
    public void onDestroy() {
        getHttpUtils().cancelAll();
    }

    /**
     * Cancels only requests tagged threadTag, which is the threadName passed to netPostString.
     */
    public void cancelwhichNet(String threadTag) {
        getHttpUtils().cancelTag(threadTag);
    }

    /**
     * Builds a fresh NetMessageInfo per call, so parallel requests do not share result fields.
     * threadName doubles as the cancel tag, and responseBean is the Gson target, which must be
     * non-null for any result callback to fire.
     */
    public void netPostString( String threadName, String jSon, String path, Class<?> responseBean, HashMap<String, String> headers) {
        NetMessageInfo mesInfo = new NetMessageInfo(threadName, responseBean);
        getHttpUtils().postString(jSon, path, headers, mesInfo, mNetHandler);
    }

    /**
     * Lazy fallback: the constructor already creates httpUtils, so this builds one only if the
     * field is null.
     */
    private HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

}
