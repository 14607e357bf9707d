/*
 * Shows the installed app version on an about screen, asks the server whether a newer version
 * exists and, if one does, reveals its description and an upgrade button. The same screen handles
 * an account-deletion confirmation and a registration-number row that copies the number and opens
 * a web page. initView and initData read the injected view fields, so they depend on the view
 * binding having run first. Clicks on three views arrive at onViewClicked. mVerBody is the only
 * state shared between the version-check callback, which sets it, and the upgrade click, which
 * reads it.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.ToastUtil;
import com.dorlavo.zxyhzd.common.utils.YNDialog;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.login.model.VersonBean;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@BindLayout(R.layout.about_fragment_layout)
public class AboutFragment extends BaseEasyFragment {

    private static final String TAG = "AboutFragment";
    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @BindView(R.id.zuixin_tv)
    TextView zuixinTv;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.new_version_des_layout)
    LinearLayout newVersionDesLayout;
    @BindView(R.id.shengji_tv)
    TextView shengjiTv;

    private String mParam1;
    private String mParam2;
    private VersonBean.BodyBean mVerBody;


    /**
     * Passes both strings through the arguments bundle rather than fields, so onCreate can read
     * them back when the fragment is recreated by the framework.
     */
    public static AboutFragment newInstance(String param1, String param2) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the plain constructor has no arguments, so both fields stay null
        // in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        headerView.setTitle("关于中血云");

        // Only the back icon is handled; clicks on any other header element are ignored.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });
    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * 获取本地软件版本号名称
     */

    public String getLocalName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    @Override
    protected void initData() {
        super.initData();

        currentVersionTv.setText(getLocalName(mFragmentActivity));
        // The callback acts only when isNewVersion is true; otherwise the description layout and
        // upgrade button keep whatever visibility the layout file gives them. Returning null
        // satisfies the Kotlin Unit return type from Java.
        EXTKt.checkAppVersion(this, new Function1<VersonBean.BodyBean, Unit>() {
            @Override
            public Unit invoke(VersonBean.BodyBean bodyBean) {

                if (bodyBean.isNewVersion()) {
                    // Saved for the upgrade click; until this runs mVerBody is null and that click
                    // does nothing.
                    mVerBody = bodyBean;
                    newVersionDesLayout.setVisibility(View.VISIBLE);
                    zuixinTv.setText("最新版本v" + bodyBean.getVersion());
                    desTv.setText(bodyBean.getDescription());
                    shengjiTv.setVisibility(View.VISIBLE);
                    shengjiTv.setText("最新版本v" + bodyBean.getVersion());
                }
                return null;
            }
        });
    }

    @OnClick({R.id.rl_cancellation, R.id.shengji_tv,R.id.tvBeian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cancellation:
                // Deletion runs only from the confirm button's listener, so dismissing or
                // cancelling the warning leaves the account untouched.
                YNDialog.INSTANCE.showMessageDialog("警告", "注销后多项产品/服务将无法使用！\n" +
                                "· 个人资料，身份信息等\n" +
                                "· 业务订单和交易信息\n" +
                                "· 各产品服务权益信息\n" +
                                "· 以及您在使用各产品/服务时留下的其他信息",
                "确定", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog dialog, View v) {
                        cancellation();
                        return false;
                    }
                });
                break;

            case R.id.shengji_tv:
                // Guards against a tap before the version check has delivered a newer version.
                if (mVerBody != null) {
                    WebViewActivity.installAPKWithBrower(mActivity, mVerBody.getUrl());
                }
                break;
            // Copies the registration number to the clipboard, confirms with a toast, then opens
            // the registry's web page in the app's web view.
            case R.id.tvBeian:{
                EXTKt.clipContent(mFragmentActivity,"渝ICP备20003234号-2A");
                ToastUtil.showShortToast("备案号已复制");
                WebViewActivity.startWeb(mFragmentActivity,"https://beian.miit.gov.cn/");
            }
            break;
        }
    }

    /**
     * Shows a progress indicator, sends the account-deletion request and, in the end callback,
     * calls super.end first so the base observer's handling still runs, then hides the indicator,
     * shows a success toast and logs the user out.
     */
    private void cancellation() {
        showProgressHUD();
        EXTKt.reqeust(InitRetrafit.getNet().authDeleted(), new BaseFragment.NetObserver<BaseBean>(this) {
            @Override
            public void end(BaseBean bean) {
                super.end(bean);
                dissmisProgressHUD();
                showToast("注销成功！");
                EXTKt.logout(mFragmentActivity);
            }
        });

    }
}
