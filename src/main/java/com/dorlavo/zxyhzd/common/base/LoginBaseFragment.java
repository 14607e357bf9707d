/*
 * Simpler base fragment used for login screens. onCreate creates a NetWorkHelp bound to this
 * fragment as its callback target. Errors and failures surface as toasts, and finishing a request
 * dismisses the progress HUD. It responds the same way to every response code and leaves the host
 * activity uncast, so it does not depend on MainActivity.
 */
package com.dorlavo.zxyhzd.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.NetWorkHelp;
import com.dorlavo.zxyhzd.common.net.NetWorkHelpInterf;
import com.dorlavo.zxyhzd.common.net.PackagePostData;

public class LoginBaseFragment extends Fragment implements NetWorkHelpInterf {
    private static String TAG = "BaseFragment";
    protected NetWorkHelp mNetHelp;
    private FragmentManager mFragmentManager;
    protected Toast mToast;
    private boolean isShow;


    @Override
    public void uiSuccess(NetMessageInfo info) {

    }

    @Override
    public void uiCancel(String netTag) {

    }

    @Override
    public void uiError(NetMessageInfo info) {
        // Shows the server's message whatever the response code is.
        showToast(info.responsebean.message);
    }

    @Override
    public void uiFailure(NetMessageInfo info) {

        showToast(info.errorString);
    }

    @Override
    public void uiFinish(NetMessageInfo info) {
        mNetHelp.dismissHud();
    }

    public void cancelNet(String netTag){
        mNetHelp.cancelwhichNet(netTag);
    }

    public void showProgressHUD(int contentstr, String requestId) {
        mNetHelp.showProgressHUD(getResources().getText(contentstr).toString(), requestId);
    }

    public void showProgressHUD(String contentstr) {
        // The argument goes through as the request id, with empty HUD text.
        mNetHelp.showProgressHUD("",contentstr);
    }

    public void showProgressHUD(String contentstr, DialogInterface.OnCancelListener listener) {
        mNetHelp.showProgressHUD("",contentstr);
    }


    public void showProgressHUD(String contentstr, String requestId) {
        mNetHelp.showProgressHUD(contentstr, requestId);
    }


    public void dissmisProgressHUD() {
        mNetHelp.dismissHud();
    }

    /**
     * 显示Toast消息或错误消息，并取消上一条
     */
    public final void showToast(final String text) {
        // Cancels the previous toast so that only the newest message stays visible. When no
        // activity is attached, nothing new is shown.
        if (mToast != null) {
            mToast.cancel();
        }
        if(getActivity()==null)
            return;
        mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void netPost(String url, String requestbody, Class<?> objcls) {
        // The tag is the url itself, so cancelNet(url) cancels this post.
        mNetHelp.netPostString(url, requestbody, url + "", objcls, PackagePostData.getHttpHeaders(getActivity()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getFragmentManager();
        // Every HUD, cancel and post helper uses mNetHelp, so none of them may be called before
        // onCreate.
        mNetHelp = new NetWorkHelp(getActivity(), this);
    }

}
