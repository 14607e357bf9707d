/*
 * Base fragment that wires each screen to the shared network helper and supplies common UI chores:
 * progress HUD, toasts, a reusable confirmation dialog, a status-bar-padded layout wrapper and
 * text validation. onCreate must run first, because it creates the NetWorkHelp that almost every
 * other method relies on. Network results return through the NetWorkHelpInterf callbacks: errors
 * and failures become toasts, and finishing a request dismisses the HUD. The nested NetObserver
 * adapts RxJava responses to those same callbacks and reads isDestory so that a destroyed fragment
 * gets no success or finish calls.
 */
package com.dorlavo.zxyhzd.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.NetWorkHelp;
import com.dorlavo.zxyhzd.common.net.NetWorkHelpInterf;
import com.dorlavo.zxyhzd.common.net.PackagePostData;
import com.dorlavo.zxyhzd.common.utils.CommonUtils;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.StatusBarUtils;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CommonDialogFragment;
import com.dorlavo.zxyhzd.login.controller.LoginFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment implements NetWorkHelpInterf {
    private static String TAG = "BaseFragment";
    protected NetWorkHelp mNetHelp;
    public FragmentManager mFragmentManager;
    public MainActivity mFragmentActivity;
    protected Toast mToast;
    protected CommonDialogFragment mDialog;
    /**
     * Set by showCommonDialog and cleared by cancelDialog, so a second showCommonDialog call while
     * the dialog is up only swaps its message.
     */
    private boolean isShow;
    /**
     * Flipped in onDestroy and read by NetObserver before delivering success or finish callbacks
     * to this fragment.
     */
    protected boolean isDestory = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
        return null;
    }

   

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getFragmentManager();
        // Precondition: the host activity must be a MainActivity, or this cast throws
        // ClassCastException.
        mFragmentActivity = (MainActivity) getActivity();
        // The helper gets this fragment as its callback target, so its results come back through
        // the ui* methods below.
        mNetHelp = new NetWorkHelp(mFragmentActivity, this);
        mFragmentManager = getFragmentManager();
        // One dialog instance per fragment, reused by showCommonDialog and cancelDialog.
        mDialog = new CommonDialogFragment();
    }

    @Override
    public void uiSuccess(NetMessageInfo info) {
        
    }

    @Override
    public void uiCancel(String netTag) {

    }

    @Override
    public void uiError(NetMessageInfo info) {
        // For response code "0004" a LoginFragment is opened over the content. If
        // ToolUtils.isFastClickNet(200L) returns true, the method returns early and skips both the
        // login screen and the toast.
        if ("0004".equals(info.responsebean.code)) {
            Log.d(TAG, "uiError: ======== "+info.responsebean.message);
            if (ToolUtils.isFastClickNet(200L))
                return;
            mFragmentActivity.addFullContentAdd(new LoginFragment());
        }

        showToast(info.responsebean.message);
    }

    @Override
    public void uiFailure(NetMessageInfo info) {

        showToast(info.errorString);
    }

    @Override
    public void uiFinish(NetMessageInfo info) {
        // Ends any request, successful or not, by removing the progress HUD.
        mNetHelp.dismissHud();
    }

    public void cancelNet(String netTag){
        mNetHelp.cancelwhichNet(netTag);
    }

    public void showProgressHUD(int contentstr, String requestId) {
        // Resolves the string resource id to text before handing it to the helper.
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

    public void showProgressHUD() {
        // Default HUD text and the fixed request id "threadName".
        mNetHelp.showProgressHUD("加载中...", "threadName");
    }

    public void dissmisProgressHUD() {
        mNetHelp.dismissHud();
    }

    /**
     * 显示Toast消息或错误消息，并取消上一条
     */
    public final void showToast(String text) {
        // Cancelling first makes a new message replace the previous toast instead of queueing
        // behind it. The cancel still runs when the fragment is detached.
        if (mToast != null) {
            mToast.cancel();
        }
        // With no attached activity there is no context for a toast, so nothing is shown.
        if(getActivity()==null)
            return;
        mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void printDebugLog(String tag, String msg) {
        L.getInstance().debug(tag, msg);
    }

    public void printErrorLog(String tag, String msg) {
        L.getInstance().error(tag, msg);
    }

    public void showCommonDialog(String msg) {
        if (mFragmentManager == null)
            return;
        // The dialog is already up from an earlier call, so only its text changes.
        if (isShow) {
            mDialog.setMessage(msg);
            return;
        }
        if (mDialog != null) { // 判断是否已经显示
            // Removes a dialog that is still attached before showing it again, so show is not
            // called on a fragment that is already added.
            if (mDialog.isAdded()) {
                mDialog.dismissAllowingStateLoss();
            }

        }
        mDialog.setBottomButtonText(getString(R.string.sure));
        mDialog.setMessage(msg);
        // Not cancelable, so back or an outside tap cannot close it.
        mDialog.setCancelable(false);
        mDialog.show(mFragmentManager, TAG);
        isShow = true;
    }

    public void cancelDialog() {
        // Does nothing unless showCommonDialog set the flag.
        if (!isShow)
            return;

        if (mDialog != null) { // 判断是否已经显示
            if (mDialog.isAdded()) {
                mDialog.dismissAllowingStateLoss();
            }

        }
        isShow = false;
    }



    static Handler handler = new Handler(Looper.getMainLooper()) {

    };

    public void netPost(String url, String requestbody, Class<?> objcls) {
        // The url doubles as the request tag, so cancelNet(url) targets this call. The headers
        // come from PackagePostData for the current activity.
        mNetHelp.netPostString(url, requestbody, url + "", objcls, PackagePostData.getHttpHeaders(getActivity()));
    }
    


    public View addStartBar(LayoutInflater inflater, ViewGroup container, int id) {
        // Inflates a wrapper holding a status-bar spacer and a content frame, then loads the
        // caller's layout id into the frame.
        View view = inflater.inflate(R.layout.activity_base, container, false);
        View addview = CommonUtils.loadView(mFragmentActivity, id, null);
        View line2 = view.findViewById(R.id.v_base_state_color);
        ViewGroup.LayoutParams params = line2.getLayoutParams();
        // 更改高度
        params.height = StatusBarUtils.getStatusBarHeight();
        line2.requestLayout();
        ((FrameLayout) view.findViewById(R.id.fl_base_content)).addView(addview);

        return view;
    }


    /**
     * RxJava observer that maps BaseBean responses onto NetWorkHelpInterf callbacks. Callers
     * override end to receive successful data, and cancle disposes the subscription captured in
     * onSubscribe.
     */
    public static class NetObserver<T extends BaseBean> implements Observer<T> {
        NetWorkHelpInterf netWorkHelpX;
        Disposable disposable;

        public NetObserver(NetWorkHelpInterf netWorkHelpX) {
            this.netWorkHelpX = netWorkHelpX;
        }
        public void end(T t){

        }
        public void cancle(){
            if(disposable!=null)
                disposable.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable=d;
        }

        @Override
        public void onNext(T responsebean) {
            // Only code "0000" counts as success. With no helper, end runs directly.
            if (responsebean != null && "0000".equals(responsebean.code)) {

                if(netWorkHelpX==null)
                    end(responsebean);
                else{
                    // Precondition: a non-null helper must be a BaseFragment, since its isDestory
                    // flag is read through this cast. After destruction neither uiSuccess nor end
                    // runs.
                    if (!((BaseFragment) netWorkHelpX).isDestory) {
                        netWorkHelpX.uiSuccess(null);
                        end(responsebean);
                    }
                }

            } else {
                // Any other code, or a null bean, is wrapped and reported through uiError.
                NetMessageInfo netMessageInfo = new NetMessageInfo("", null);

                netMessageInfo.responsebean = responsebean;
                if(netWorkHelpX!=null){
                    netWorkHelpX.uiError(netMessageInfo);
                }
                // onError returns at once for null, so this path sends no uiFinish.
                onError(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e == null)
                return;
            if (netWorkHelpX != null) {
                L.getInstance().error("zzerror", "basefragment " + e.getMessage());
                NetMessageInfo netMessageInfo = new NetMessageInfo("", null);
                // Concatenating with "" turns a null message into the text "null".
                netMessageInfo.errorString = "" + e.getMessage();
                netWorkHelpX.uiFailure(netMessageInfo);
            }
            if(netWorkHelpX!=null){
                // uiFailure is delivered even after destruction, but uiFinish is not.
                if (!((BaseFragment) netWorkHelpX).isDestory) {

                    netWorkHelpX.uiFinish(null);
                }
            }
        }

        @Override
        public void onComplete() {
            if(netWorkHelpX!=null){
                if (!((BaseFragment) netWorkHelpX).isDestory) {

                    netWorkHelpX.uiFinish(null);
                }
            }
        }
    }

    public Boolean validate(EditText editText) {
        // True only when the text has a non-whitespace character: "  " gives false and " a " gives
        // true.
        if (editText.getText().toString().trim().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean validate(TextView editText) {
        if (editText.getText().toString().trim().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public String getEditText(EditText editText) {
        // A null view yields "" instead of throwing.
        return editText != null ? editText.getText().toString() : "";
    }

    public String getTextValue(TextView textView) {
        return textView != null ? textView.getText().toString() : "";
    }


}
