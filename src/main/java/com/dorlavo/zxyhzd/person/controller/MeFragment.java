/*
 * Shows the signed-in user's profile page. It fetches the person's info from the server and fills
 * the name, agent and avatar views. It routes each tapped row to another screen, web page, dialog
 * or action. Views are injected into the @BindView fields, and clicks reach onViewClicked through
 * the matching binding class. The bound-band indicator (yibangdingTv shown, arrow3 hidden) follows
 * mFragmentActivity.isBand and is refreshed on start, on an EventBus tag and on a back key press.
 * Unbinding calls the server, then tears down the BLE service and posts an EventBus message.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.controller.QRIamgeFragment;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.common.utils.StatusBarUtils;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.utils.UserDao;
import com.dorlavo.zxyhzd.common.widget.CircleImageView;
import com.dorlavo.zxyhzd.common.widget.CommonDialogFragment;
import com.dorlavo.zxyhzd.dd.DDResultListActivity;
import com.dorlavo.zxyhzd.home.controller.ShouhuanSearchFragment;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.nutrition.OrderListFragment;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.yc.pedometer.sdk.BLEServiceOperate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(value = R.layout.me_fragment_layout, showStartBar = false)
public class MeFragment extends BaseEasyFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * These fields are package-private rather than private because MeFragment_ViewBinding assigns
     * them directly, and they become null again after its unbind.
     */
    @BindView(R.id.me_top_layout)
    RelativeLayout meTopLayout;
    @BindView(R.id.touxaing_layout)
    CircleImageView touxaingIv;
    @BindView(R.id.my_name_tv)
    TextView myNameTv;
    @BindView(R.id.tvAgentName)
    TextView tvAgentName;
    @BindView(R.id.promotion_statistics_layout)
    RelativeLayout promotionStatisticsLayout;
    @BindView(R.id.yibangding_tv)
    TextView yibangdingTv;
    @BindView(R.id.arrow_3)
    ImageView arrow3;

    /**
     * Set in onCreate and used only by disConnectBle, so it is already in place by the time a
     * successful unbind needs it.
     */
    private BLEServiceOperate mBLEServiceOperate;
    private final static String TAG = "MeFragment";
    public MeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle rather than as constructor parameters, so the no-argument
        // constructor stays usable when the system recreates the fragment, and the values survive
        // in getArguments.
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor instead of
        // newInstance, and the params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Needs mFragmentActivity to be available already in onCreate, since the BLE instance is
        // obtained from it.
        mBLEServiceOperate = BLEServiceOperate.getInstance(mFragmentActivity);

        // Replaces whatever back-key listener the activity holds. On back it syncs the indicator
        // with isBand, removes itself, then lets the activity handle the press. Because it clears
        // itself, it fires once per registration.
        mFragmentActivity.setIOnBackPressedListener(new MainActivity.IOnBackPressedListener() {
            @Override
            public void onBackKeyPressed(String dateBean) {
                if (mFragmentActivity.isBand) {
                    yibangdingTv.setVisibility(View.VISIBLE);
                    arrow3.setVisibility(View.INVISIBLE);
                } else {
                    yibangdingTv.setVisibility(View.GONE);
                    arrow3.setVisibility(View.VISIBLE);
                }
                mFragmentActivity.setIOnBackPressedListener(null);
                mFragmentActivity.onBackPressed();
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy, so events reach the fragment from the
        // moment its view is built.
        EventBus.getDefault().register(this);
        // Pushes the header down by the status-bar height so it is not drawn beneath it; the
        // layout is bound with showStartBar = false.
        meTopLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        // Same isBand toggle as in the back listener and the EVENT_BIND_WATCH case. arrow3 turns
        // INVISIBLE and keeps its space, while yibangdingTv turns GONE. Keep the three copies in
        // step.
        if (mFragmentActivity.isBand) {
            yibangdingTv.setVisibility(View.VISIBLE);
            arrow3.setVisibility(View.INVISIBLE);
        } else {
            yibangdingTv.setVisibility(View.GONE);
            arrow3.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean dataBean) {
        // The tag must be non-null, because switching on a null String throws
        // NullPointerException.
        L.getInstance().debug("url == ", dataBean.getTag());
        // Only two tags act. Any other, including the "LoginSuccess" this class posts after
        // unbinding, falls to default and is ignored here.
        switch (dataBean.getTag()) {
            case "EVENT_BIND_WATCH":
                if (mFragmentActivity.isBand) {
                    yibangdingTv.setVisibility(View.VISIBLE);
                    arrow3.setVisibility(View.INVISIBLE);
                } else {
                    yibangdingTv.setVisibility(View.GONE);
                    arrow3.setVisibility(View.VISIBLE);
                }
                break;
            case "refreshMe":
                findSickPersonInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it the bus would keep a reference to
        // the destroyed fragment and keep delivering to it.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // First profile load; later reloads come only from the "refreshMe" event.
        findSickPersonInfo();
    }

    @OnClick({R.id.back_icon_iv, R.id.touxaing_layout, R.id.person_info_layout,  R.id.onekey_help_layout, R.id.ewm_icon_iv,
            R.id.shouhuan_layout, R.id.login_out_tv,R.id.tvAgentName,R.id.guanyu_layout,
            R.id.rl_order_list, R.id.rl_address_list, R.id.rl_events, R.id.rl_register_protocol,
            R.id.rl_private_protocol,
            R.id.rl_feed_back, R.id.rlMyReport, R.id.rl_contact_us,R.id.rlDDLayout,R.id.rlSensing})
    public void onViewClicked(View view) {
        // Each id handled here must also appear in the @OnClick list, or the binding never
        // attaches a listener to that view.
        switch (view.getId()) {
            // This row and rlSensing open the same result-list activity.
            case R.id.rlDDLayout:
                startActivity(new Intent(mActivity, DDResultListActivity.class));
                break;
            case R.id.rlSensing:
                startActivity(new Intent().setClass(mActivity, DDResultListActivity.class));
                break;
            case R.id.rl_contact_us:

                // Three-entry bottom menu; the callback receives the tapped entry's text as S and
                // its index.
                EXTKt.showBottomMenu(new String[]{"客服微信号:12300000000", "(000)00000000",
                        "service@mail.example"}, "提示", new Function2<String, Integer, Unit>() {
                    @Override
                    public Unit invoke(String S, Integer integer) {
                        // Index 0 copies a fixed number rather than S, because that label holds
                        // extra text before the number. Index 1 dials the label text, and index 2
                        // and above copy the label as is.
                        if (integer == 0) {
                            EXTKt.clipContent(mActivity, "12300000000");
                            showToast("已复制到剪切板");

                        } else if (integer == 1) {
                            EXTKt.callPhone(mActivity, S);

                        } else {
                            EXTKt.clipContent(mActivity, S);
                            showToast("已复制到剪切板");
                        }
                        return null;
                    }
                });
                break;
            case R.id.rlMyReport:
                WebViewActivity.
                        startWeb(mFragmentActivity, StringUtil.H5TokenUrl("https://cloud.app.example/public/html/myreport/#/"), "我的报告");
                break;
            case R.id.rl_feed_back://意见反馈
                mFragmentActivity.addFullContentAdd(FeedBackFragment.Companion.newInstance());

                break;
            case R.id.rl_register_protocol:
                WebViewActivity.
                        startWeb(mFragmentActivity, "https://cloud.app.example//public/html/agreements.html");
                break;
            case R.id.rl_private_protocol:
                WebViewActivity.
                        startWeb(mFragmentActivity, "https://cloud.app.example//public/html/privacy.html");
                break;
            case R.id.rl_events:
                WebViewActivity.
                        startWeb(mFragmentActivity, StringUtil.H5TokenUrl("https://cloud.app.example/public/html/activity/index.html"));
                break;
            case R.id.rl_address_list:

                startFragment(AddRessManagerFragment.Companion.newInstance(false));

                break;
            case R.id.rl_order_list:
                startFragment(OrderListFragment.Companion.newInstance("", ""));
                break;
            case R.id.tvAgentName:

                break;
            case R.id.shouhuan_layout:
                // When bound, this reuses the shared mDialog with left and right buttons, the
                // right one labelled for unbinding. When not bound, it opens the band search
                // screen instead.
                if (mFragmentActivity.isBand) {
                    // mDialog is shared, so its button layout and click listener are set again
                    // each time before it is shown.
                    mDialog.setIsLeftRightButtonShow(true);
                    mDialog.setIsBottomButtonShow(false);
                    mDialog.setRightButtonText("解绑");
                    mDialog.setIOnDialogButtonClick(new CommonDialogFragment.IOnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(View view) {
                            // Only the right button unbinds. The dialog closes on either button,
                            // and deletedBind's network call keeps running after it closes.
                            if (view.getId() == R.id.common_normal_dialog_fragment_right_button) {
                                deletedBind();
                                cancelDialog();
                            } else {
                                cancelDialog();
                            }
                        }
                    });
                    showCommonDialog("是否解除绑定?");
                } else {
                    mFragmentActivity.addFullContentAdd(ShouhuanSearchFragment.newInstance("", ""));
                }
                break;
            case R.id.login_out_tv:
                // Removes only the token key, then finishes this activity and starts a fresh
                // MainActivity, so the app restarts without a token.
                SharedPreferencesUtil.getSharedPreferences(getContext()).remove("token");
                mFragmentActivity.finish();
                startActivity(new Intent(mFragmentActivity, MainActivity.class));
                break;
            case R.id.guanyu_layout:
                mFragmentActivity.addFullContentAdd(AboutFragment.newInstance("", ""));
                break;
            case R.id.back_icon_iv:
                onBack();
                break;
            case R.id.person_info_layout:
            case R.id.touxaing_layout:
                mFragmentActivity.addFullContentAdd(PersonInfoFragment.newInstance("", ""));
                break;
            case R.id.onekey_help_layout:
                mFragmentActivity.addFullContentAdd(OneKeySetFragment.newInstance("", ""));
                break;
            case R.id.ewm_icon_iv:
                // The QR payload is the user id followed by "&zxy"; for user id 42 the fragment
                // gets "42&zxy". chainUserInfoBean and its body must be non-null here.
                mFragmentActivity.addFullContentAdd(QRIamgeFragment.newInstance(mFragmentActivity.chainUserInfoBean.getBody().getUserId() + "&zxy", ""));
                break;
            default:
                break;
        }
    }

    /**
     * 查询用户信息
     */
    private void findSickPersonInfo() {
        // The request runs on the io scheduler and the result arrives on the main thread, which
        // end needs because it writes to views.
        InitRetrafit.getNet().findSickPersonInfo(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PersonInfoBean>(this) {
                    @Override
                    public void end(PersonInfoBean dataBean) {
                        // super.end runs first. A null result returns early, and the views keep
                        // their previous values.
                        super.end(dataBean);
                        if (dataBean == null) {
                            return;
                        }
                        PersonInfoBean.BodyBean body = dataBean.getBody();
                        if (body != null) {
                            // An empty userName falls back to loginName; for example, userName ""
                            // with loginName "abc" shows "abc".
                            if (TextUtils.isEmpty(body.getUserName())) {
                                myNameTv.setText(dataBean.getBody().getLoginName());
                            } else {
                                myNameTv.setText(dataBean.getBody().getUserName());
                            }
                            // An empty agentDistributionId hides both agent views. It must be
                            // non-null, because isEmpty is called on it directly.
                            if (body.getAgentDistributionId().isEmpty()) {
                                tvAgentName.setVisibility(View.GONE);
                                promotionStatisticsLayout.setVisibility(View.GONE);
                            } else {
                                tvAgentName.setVisibility(View.VISIBLE);
                                promotionStatisticsLayout.setVisibility(View.VISIBLE);
                            }
                            // The listener is set even while the layout is hidden. It captures
                            // body, so the dashboard link appends this response's
                            // agentDistributionId as an extra query parameter after the tokenised
                            // URL.
                            promotionStatisticsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewActivity.startWeb(mFragmentActivity, StringUtil.H5TokenUrl("https://cloud.app.example/public/html/myreport/#/dashboard") + "&agentDistributionId=" + body.getAgentDistributionId(), "推广统计");
                                }
                            });
                            tvAgentName.setText(body.getAgentPersonName());
                            // Copies gender and userName into the shared chainUserInfoBean and
                            // then persists it. userName is copied even when empty, although the
                            // name view showed loginName in that case.
                            mFragmentActivity.chainUserInfoBean.getBody().setUserSex(dataBean.getBody().getGender());
                            mFragmentActivity.chainUserInfoBean.getBody().setUserName(dataBean.getBody().getUserName());
                            //加载头像
                            ImageUtil.loadImageInside(mFragmentActivity, dataBean.getBody().getIcon(), touxaingIv, R.mipmap.icon_touxiang);
                            UserDao.INSTANCE.saveUserInfo(mActivity, mFragmentActivity.chainUserInfoBean);
                        }
                    }
                });
    }

    /**
     * 解绑
     */
    private void deletedBind() {
        // The request body is a JSON object with one key, sickPersonId, set to the current user
        // id.
        Map<String, Object> map = new HashMap<>();
        map.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        InitRetrafit.getNet().deletedBind(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean dataBean) {
                        super.end(dataBean);
                        if (dataBean == null) {
                            return;
                        }
                        // On a non-null response it drops the BLE link, shows a confirmation,
                        // resets the indicator to the unbound state and posts "LoginSuccess" for
                        // other subscribers.
                        disConnectBle();
                        showToast("解除成功");
                        yibangdingTv.setVisibility(View.GONE);
                        arrow3.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new EventBusBean("LoginSuccess"));
                    }
                });
    }

    private void disConnectBle() {
        //断开蓝牙
        mBLEServiceOperate.disConnect();
        mBLEServiceOperate.unBindService();
    }

}
