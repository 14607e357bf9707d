/*
 * Base activity that wraps each screen's layout in a shared shell with a status-bar placeholder,
 * and routes network calls and their results through one NetWorkHelp. onCreate pushes the activity
 * onto ActivityStack, makes the status bar transparent, locks portrait, and builds mNetHelp with
 * this activity as its callback target. setContentView(int) nests the subclass layout inside
 * activity_base, and the View overload then finds the placeholder views and sizes and colours
 * them. Request results come back through the ui* callbacks, which show toasts and close the HUD;
 * NetObserver feeds RxJava results into those same callbacks. onDestroy pops the stack and tears
 * down the application once the last finishing activity is gone.
 */
package com.dorlavo.zxyhzd.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.MyApplication;
import com.dorlavo.zxyhzd.common.model.RegenerateTokensBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.NetNameID;
import com.dorlavo.zxyhzd.common.net.NetWorkHelp;
import com.dorlavo.zxyhzd.common.net.NetWorkHelpInterf;
import com.dorlavo.zxyhzd.common.net.PackagePostData;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.StatusBarUtils;
import com.dorlavo.zxyhzd.common.widget.CountDownProgressDialog;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.umeng.message.PushAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity implements IBaseView, NetWorkHelpInterf {
    private static final String TAG = "BaseActivity";
    /**
     * Result of StatusBarUtils.statusBarLightMode from onCreate; setWindowImmersive and
     * setStateBarColor apply a caller-chosen colour only when it is 1, 2 or 3, and otherwise use
     * common_transparent_cc.
     */
    private int mSystemType;

    /**
     * Replaced on every showLoadingDialog call, so closeLoadingDialog only dismisses the most
     * recently shown dialog.
     */
    private CountDownProgressDialog countDownProgressDialog;
    /**
     * Both views are looked up in setContentView(View) and stay null until then, so the state-bar
     * methods must not run earlier.
     */
    private View vBaseStateColor;
    private LinearLayout llShowAll;
    protected Toast mToast;
    /**
     * Set in onDestroy and returned by isDestroyed() only on API 19 and below.
     */
    private boolean isDestroyed = false;
    private LinearLayout rootLayout;
    /**
     * Built in onCreate with this activity as both context and callback, so request results arrive
     * in uiSuccess, uiError, uiFailure and uiFinish.
     */
    protected NetWorkHelp mNetHelp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy pops this entry and uses the stack being empty to decide whether to tear down
        // the application.
        ActivityStack.getInstance().push(this);
        initWindow();
        // Read here, before a subclass calls setContentView, because setWindowImmersive inside
        // setContentView branches on it.
        mSystemType = StatusBarUtils.statusBarLightMode(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mNetHelp = new NetWorkHelp(this, this);
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    public void setContentView(int layoutResId) {
        // The activity_base shell is inflated first; the subclass layout is placed into its
        // fl_base_content frame.
        View rootView = loadView(this, R.layout.activity_base, null);
        // A layout id of -1 or 0 shows only the shell, with no content inside it.
        if (layoutResId != -1 && layoutResId != 0) {
            FrameLayout flContent = (FrameLayout) rootView.findViewById(R.id.fl_base_content);
            // flContent only supplies FrameLayout layout params here, since attachToRoot is false,
            // so the view must be added explicitly on the next line.
            View contentView = loadView(this, layoutResId, flContent);
            flContent.addView(contentView);
        }
        // Goes to the View overload below, which wires up the status-bar views.
        setContentView(rootView);
        final CustomHeaderView headerView = findViewById(R.id.title_layout);
        // Layouts without title_layout get no header listener; when one is present, its back icon
        // finishes the activity.
        if (null != headerView) {
            headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
                @Override
                public void onHeaderViewClick(View view) {
                    if (view.getId() == R.id.title_bar_back_iv) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The placeholder lookups happen here, after the view is attached, so they find the ids
        // from the activity_base shell.
        vBaseStateColor = findViewById(R.id.v_base_state_color);
        llShowAll = findViewById(R.id.ll_show_all);
        // Subclasses can return false from hideOrShow to skip making the placeholder visible and
        // sizing it.
        if (hideOrShow()) {
            showStateBar();
        }
        // Runs whatever hideOrShow returns, so the llShowAll offset and the bar colour are always
        // applied.
        setWindowImmersive();
    }

    /**
     * 加载activity视图
     *
     * @param context
     * @param layoutResID 被加载的layout的Id
     * @param root
     * @return
     */
    public View loadView(Context context, int layoutResID, ViewGroup root) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, root only provides layout params, and the caller decides where
        // the view is added.
        return inflater.inflate(layoutResID, root, false);

    }


    /**
     * 记录日志
     *
     * @param className
     * @param msg
     */
    public void printDebugLog(String className, String msg) {
        L.getInstance().debug(className, msg);
    }

    public void printErrorLog(String className, String msg) {
        L.getInstance().error(className, msg);
    }

    private void initWindow() {
        // API 21–22 gets the translucent flag plus a transparent colour, API 23 and up only the
        // transparent colour, and older versions only the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT < 23) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_transparent));
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 设置沉浸式状态栏
     */
    public void setWindowImmersive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            // The layout is pulled up by the status-bar height only when that height is positive;
            // for a height of 72 the top margin becomes -72.
            if (statusBarHeight > 0) {
                if (llShowAll != null) {// 设置状态栏高度遮挡
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) llShowAll.getLayoutParams();
                    lp.topMargin = 0 - statusBarHeight;
                    llShowAll.requestLayout();
                }
            }
            // setStateBarColor repeats this same type check, so the colour chosen in the else
            // branch matches its own fallback.
            if (mSystemType == 3 || mSystemType == 2 || mSystemType == 1) {
                setStateBarColor(getResources().getColor(R.color.common_white));
            } else {
                setStateBarColor(getResources().getColor(R.color.common_transparent_cc));
            }
        }
    }

    /**
     * 显示沉浸式状态栏
     */
    public void showStateBar() {
        // Makes the placeholder visible and sets its height to exactly the status-bar height from
        // StatusBarUtils.
        if (vBaseStateColor.getVisibility() != View.VISIBLE) {
            vBaseStateColor.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams vlp = this.vBaseStateColor.getLayoutParams();
        vlp.height = StatusBarUtils.getStatusBarHeight();
        vBaseStateColor.requestLayout();
    }

    /**
     * 隐藏 沉浸式状态栏
     */
    public void hideStateBar() {
        // GONE rather than INVISIBLE, so the placeholder stops taking up space.
        if (vBaseStateColor.getVisibility() != View.GONE) {
            vBaseStateColor.setVisibility(View.GONE);
        }
    }

    public static boolean isRunning(Activity activity) {
        // Returns false for null, destroyed or finishing activities; for a BaseActivity, the
        // overridden isDestroyed below is the one used.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 设置沉浸式状态栏显示颜色
     *
     * @param colorId
     */
    public void setStateBarColor(int colorId) {
        // The colorId argument only takes effect for types 1–3; for any other type it is ignored
        // and common_transparent_cc is applied.
        if (mSystemType == 3 || mSystemType == 2 || mSystemType == 1) {
            vBaseStateColor.setBackgroundColor(colorId);
        } else {
            vBaseStateColor.setBackgroundColor(getResources().getColor(R.color.common_transparent_cc));
        }
    }

    /**
     * 获取当前应用的版本名
     *
     * @param context
     * @return    String
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);

        return packageInfo.versionName;
    }

    /**
     * 获取当前应用的版本号
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionCode;
    }

    /**
     * Returns null when the package manager lookup throws, and the exception is only printed.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * Starts the target with no extras, then finishes this activity, so pressing back does not
     * return here.
     */
    protected void openActivityAndFinish(Class<?> pClass) {
        openActivity(pClass, null);
        finish();
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);

        // Extras are copied only when a bundle is given.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }

        this.startActivity(intent);
    }

    protected void openActivity(String action) {
        openActivity(action, null);
    }

    protected void openActivity(String action, Bundle pBundle) {
        // Implicit intent: the target is resolved from the action string alone.
        Intent intent = new Intent(action);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        this.startActivity(intent);
    }

    public void hideSystemKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of the given view, and does nothing when the view or the service
        // is null.
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for an EditText when the touch falls outside or on the edge of its
        // window rectangle; for left 100 and width 200, x 300 is not below right 300, so it
        // returns true. A null view or any other view type returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token is ignored; HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean isDestroyed() {
        // Above API 19 the platform answer is used; on 19 and below the local flag set in
        // onDestroy is used.
        if (Build.VERSION.SDK_INT > 19) {
            return super.isDestroyed();
        }
        return isDestroyed;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that isDestroyed already reports true during the rest of
        // teardown.
        isDestroyed = true;
        super.onDestroy();
        Log.d(TAG, "onDestroy: ========base==========");
        ActivityStack.getInstance().pop(this);
        // A destroy that is not a finish, such as a configuration change, never triggers
        // application teardown, even when the stack is empty.
        if (isFinishing() && !ActivityStack.getInstance().has()) {
            MyApplication.getInstance().destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // Each call shows a new dialog and drops the reference to any earlier one.
        countDownProgressDialog = CountDownProgressDialog.show(this, "正在加载中...");
    }

    @Override
    public void closeLoadingDialog() {
        if (countDownProgressDialog != null) {
            countDownProgressDialog.dismiss();
        }
    }


    /**
     * 成功回调
     *
     * @param resultinfo
     */
    @Override
    public void uiSuccess(NetMessageInfo resultinfo) {
        L.getInstance().debug(TAG, "uiSuccess");
    }

    @Override
    public void uiCancel(String threadname) {
        L.getInstance().debug(TAG, "uiCancel");
    }

    /**
     * 错误回调
     *
     * @param resultinfo
     */
    @Override
    public void uiError(NetMessageInfo resultinfo) {
        // NetObserver.onNext fills responsebean for non-success codes, so the server's message is
        // shown here.
        this.showTipToast(resultinfo.responsebean.message);
    }

    /**
     * 失败回调
     *
     * @param resultinfo
     */
    @Override
    public void uiFailure(NetMessageInfo resultinfo) {
        L.getInstance().debug(TAG, "uiFailure");
        // errorString comes from NetObserver.onError as "" + message, so a throwable with a null
        // message shows the text "null".
        this.showTipToast(resultinfo.errorString);
    }

    @Override
    public void uiFinish(NetMessageInfo resultinfo) {
        // Closes the HUD opened through the showProgressHUD overloads.
        mNetHelp.dismissHud();
    }

    public void cancelNet(String threadname) {
        mNetHelp.cancelwhichNet(threadname);
    }

    public void showProgressHUD(int threadid, String weizhi) {
        // threadid is used as a string resource id; its text becomes the HUD title, and weizhi is
        // passed through unchanged.
        CharSequence title = getResources().getText(threadid);
        mNetHelp.showProgressHUD(title.toString(), weizhi);
    }

    public void showProgressHUD(String weizhi) {
        mNetHelp.showProgressHUD("", weizhi);
    }

    public void showProgressHUD() {
        // Defaults: the title "加载中" and the fixed second argument "threadName".
        mNetHelp.showProgressHUD("加载中", "threadName");
    }

    public void showProgressHUD(String weizhi, DialogInterface.OnCancelListener cancelLis) {
        mNetHelp.showProgressHUD("", weizhi);
    }

    public void showProgressHUD(String message, String weizhi) {
        mNetHelp.showProgressHUD(message, weizhi);
    }

    public void showProgressHUD(String message, String weizhi, boolean cancel) {
        mNetHelp.showProgressHUD(message, weizhi, cancel);
    }

    public void dissmisProgressHUD() {
        mNetHelp.dismissHud();
    }

    /**
     * 自定义Toast,解决Toast重复显示
     *
     * @param text
     */
    public final void showTipToast(String text) {
        // Cancels the previous toast so that rapid calls replace each other instead of queueing
        // up.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 请求字符串string
     *
     * @param threadname
     * @param contentString
     * @param requestclass
     */
    public void netPost(String threadname, String contentString, Class<?> requestclass) {
        // threadname is passed both as the first and the third argument, and the headers are
        // rebuilt from PackagePostData on every call.
        mNetHelp.netPostString(threadname, contentString, threadname + "", requestclass, PackagePostData.getHttpHeaders(this));
    }

    /**
     * 重新生成令牌
     *
     * @param userName
     * @param pwd
     */
    public void netRegenerateTokens(String userName, String pwd) {
        // The same NetNameID.REGENERATE_TOKENS value is the HUD argument and the request's thread
        // name, and uiFinish closes this HUD.
        showProgressHUD(NetNameID.REGENERATE_TOKENS);
        String content = PackagePostData.regenerateTokens(userName, pwd);
        netPost(NetNameID.REGENERATE_TOKENS, content, RegenerateTokensBean.class);
    }

    public void onAction(View v){
        if (v.getId() == R.id.title_bar_back_iv){
            finish();
        }
    }

    /**
     * 是否隐藏或显示状态栏
     *
     * @return
     */
    public boolean hideOrShow() {
        // Default true; subclasses override it to control whether setContentView shows the
        // status-bar placeholder.
        return true;
    }

    /**
     * Feeds an RxJava stream into NetWorkHelpInterf callbacks; a non-null helper must be a
     * BaseActivity, because it is cast to check isDestroyed. Only a bean whose code is "0000"
     * counts as success.
     */
    public static class NetObserver<T extends BaseBean> implements Observer<T> {
        NetWorkHelpInterf netWorkHelpX;
        Disposable disposable;

        public NetObserver(NetWorkHelpInterf helpInterf) {
            this.netWorkHelpX = helpInterf;
        }

        /**
         * Disposes the subscription stored by onSubscribe; it does nothing if no subscription has
         * arrived yet.
         */
        public void cancle() {
            if (disposable != null) {
                disposable.dispose();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(T myResponsebean) {
            if (myResponsebean != null && "0000".equals(myResponsebean.code)) {
                // With no helper, end still receives the successful bean.
                if (netWorkHelpX == null) {
                    end(myResponsebean);
                    return;
                }
                // On a destroyed activity, neither uiSuccess nor end runs, so success results are
                // dropped.
                if (!((BaseActivity) netWorkHelpX).isDestroyed()) {
                    netWorkHelpX.uiSuccess(null);
                    end(myResponsebean);
                }
            } else {
                // A null bean or any code other than "0000" lands here; onError(null) then returns
                // at once, leaving uiFinish to onComplete.
                NetMessageInfo info = new NetMessageInfo("", null);
                info.responsebean = myResponsebean;
                if (netWorkHelpX != null) {
                    netWorkHelpX.uiError(info);
                }
                onError(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The null sent from onNext's error path is ignored.
            if (e == null) {
                return;
            }
            if (netWorkHelpX != null) {
                L.getInstance().error("zzerror", "baseActivity " + e.getMessage());
                NetMessageInfo info = new NetMessageInfo("", null);
                info.errorString = "" + e.getMessage();
                netWorkHelpX.uiFailure(info);
                // uiFailure runs even on a destroyed activity, but uiFinish only runs on a live
                // one.
                if (netWorkHelpX != null && !((BaseActivity) netWorkHelpX).isDestroyed()) {
                    netWorkHelpX.uiFinish(null);
                }
            }
        }

        @Override
        public void onComplete() {
            if (netWorkHelpX != null && !((BaseActivity) netWorkHelpX).isDestroyed()) {
                netWorkHelpX.uiFinish(null);
            }
        }

        /**
         * Hook that subclasses override to handle a successful bean; by default it does nothing.
         */
        public void end(T myResponsebean) {
        }
    }
}
