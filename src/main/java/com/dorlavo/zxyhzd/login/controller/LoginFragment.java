/*
 * Drives a phone-number login screen: the user types a number and an SMS code, asks for the code,
 * accepts the linked service and privacy agreements, and submits. Taps reach onViewClicked, which
 * validates the input and then calls getSms or login; both send a request off the main thread and
 * handle the reply on it. A reply to getSms starts the 60-second TimeCount, which locks the code
 * button. A successful login stores the token and user data in shared preferences, leaves this
 * screen and posts an EventBus event. The stored token and number are read back when the view is
 * built and when back is pressed.
 */
package com.dorlavo.zxyhzd.login.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.base.ActivityStack;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.JSONBeanUtil;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;
import com.dorlavo.zxyhzd.common.utils.TextInputHelper;
import com.dorlavo.zxyhzd.common.utils.ToastUtil;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.PassWordView;
import com.dorlavo.zxyhzd.home.controller.WebViewActivity;
import com.dorlavo.zxyhzd.login.model.LoginBean;
import com.dorlavo.zxyhzd.login.model.SMSBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the host activity's back-key listener in initView, so onBackKeyPressed
 * decides what back does while this screen is shown.
 */
public class LoginFragment extends BaseFragment implements MainActivity.IOnBackPressedListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.topbar)
    CustomHeaderView topbar;
    @BindView(R.id.phonenum_cev)
    PassWordView phonenumCev;
    @BindView(R.id.pwd_cev)
    PassWordView pwdCev;
    @BindView(R.id.get_code_btn)
    TextView getCodeBtn;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.xieyi_cb)
    CheckBox xieyiCb;

    Unbinder unbinder;

    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate; login posts a firstLoad event instead of LoginSuccess
     * when mParam1 is "firstLoad".
     */
    private String mParam1;
    private String mParam2;

    /**
     * Cleared by the first onCreateAnimation call, so up_in plays once per instance and later
     * transitions get null, meaning no custom animation.
     */
    private boolean showAnmintion=true;

    private TextInputHelper mTextInputHelper;
    /**
     * Built in initView with 60 seconds in total and 1-second ticks; started by getSms and
     * cancelled in onDestroyView.
     */
    private TimeCount time;

    /**
     * Putting the values in the arguments Bundle lets them survive re-creation of the fragment;
     * onCreate reads them back.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = addStartBar(inflater, container, R.layout.chain_activity_login);
        // Binding must come before initView, which uses the bound views; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        mFragmentActivity.closeFragments.add(this);
        return view;
    }

    private void initView() {
        mFragmentActivity.setIOnBackPressedListener(this);
        topbar.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                switch (view.getId()) {
                    case R.id.title_bar_back_iv:
                        mFragmentActivity.onBackPressed();
                        break;
                }
            }
        });
        // Prefills the number saved by the last successful login, or an empty string when none is
        // stored.
        phonenumCev.setText(SharedPreferencesUtil.getSharedPreferences(getContext()).
                getString("login_name", ""));
        // The helper gets the confirm button and both inputs; onDestroyView calls removeViews to
        // undo addViews.
        mTextInputHelper = new TextInputHelper(confirmTv);
        mTextInputHelper.addViews(phonenumCev, pwdCev);
        setAgreeText();
        xieyiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls getCodeBtn, so the timer must be cancelled as well, because a later tick
        // or finish would use that null field.
        unbinder.unbind();
        mTextInputHelper.removeViews();
        time.cancel();
    }

    /**
     * Checks in this order and stops with a toast at the first failure: empty number (the toast
     * shows the field hint), number shorter than 11 characters or not starting with 1, empty code,
     * unticked agreement box. All checks use trimmed text. Only lengths below 11 are rejected, so
     * "1380013800" fails, while any longer text that starts with 1 passes.
     */
    public boolean isInputOk() {
        if (TextUtils.isEmpty(phonenumCev.getText().toString().trim())) {
            showToast(phonenumCev.getHint().toString());
            return false;
        } else if (phonenumCev.getText().toString().trim().length() < 11
                || !phonenumCev.getText().toString().trim().startsWith("1")) {
            showToast("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(pwdCev.getText().toString().trim())) {
            showToast(pwdCev.getHint().toString());
            return false;
        } else if (!xieyiCb.isChecked()) {
            showToast("您还没有同意协议");
            return false;
        }
        return true;
    }

    /**
     * 用户服务协议和隐私协议文本格式处理
     */

    private void setAgreeText() {
        // Formatting the template with "$" for both names marks each name's position with one
        // character, so indexOf and lastIndexOf find where each name will begin.
        String hintString = String.format(getString(R.string.agree_service_and_privacy),
                "$", "$");
        int startPrivacy = hintString.indexOf("$");
        int endPrivacy = hintString.lastIndexOf("$");
        int lengthServicze = getString(R.string.service_contract).length();
        int lengthPrivacy = getString(R.string.privacy_contract).length();

        // span ranges use the actual length of each contract name
        int[] servicze = new int[]{startPrivacy, startPrivacy + lengthServicze};
        // The privacy range starts where the second placeholder lands once the first "$" is
        // replaced by the service name. For example, with startPrivacy 2, endPrivacy 5 and both
        // names 8 characters long it covers 12 to 20.
        int[] privacy = new int[]{endPrivacy - 1 + lengthServicze,
                endPrivacy - 1 + lengthServicze + lengthPrivacy};


        // The displayed text formats the same template with the real names, so the ranges computed
        // above match it.
        String hintStr = String.format(getString(R.string.agree_service_and_privacy),
                getString(R.string.service_contract), getString(R.string.privacy_contract));
        SpannableString agreeHintString = new SpannableString(hintStr);
        // A tap on a range opens the matching agreement page in WebViewActivity.
        agreeHintString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWeb(mFragmentActivity, "https://portal.example//public/html/agreements.html");
                Log.d(TAG, "onClick: " + getString(R.string.service_contract));
            }
        }, servicze[0], servicze[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreeHintString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWeb(mFragmentActivity, "https://portal.example//public/html/privacy.html");
                Log.d(TAG, "onClick: " + getString(R.string.privacy_contract));
            }
        }, privacy[0], privacy[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // These overrides colour both name ranges and turn underlining off.
        agreeHintString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mFragmentActivity.getResources().getColor(R.color.chain_26A095_color));
                ds.setUnderlineText(false);
            }
        }, servicze[0], servicze[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreeHintString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mFragmentActivity.getResources().getColor(R.color.chain_26A095_color));
                ds.setUnderlineText(false);
            }
        }, privacy[0], privacy[1], Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        xieyiCb.setText(agreeHintString);
        // LinkMovementMethod lets the ClickableSpans receive taps inside the checkbox text, and
        // the transparent highlight hides the background of a pressed link.
        xieyiCb.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiCb.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (showAnmintion){
            showAnmintion=false;
            return AnimationUtils.loadAnimation(getActivity(), R.anim.up_in);
        }else {
            return null;
        }
    }

    /**
     * 手机号登录
     *
     * @param loginName    手机号
     * @param securityCode 短信验证码
     */
    private void login(String loginName, String securityCode) {

        // A JSONException is only logged, and the request is still sent with whatever fields were
        // added. deviceToken falls back to an empty string when none is stored.
        JSONObject data = new JSONObject();
        try {
            data.put("loginName", loginName);
            data.put("securityCode", securityCode);
            data.put("deviceToken",
                    SharedPreferencesUtil.getSharedPreferences(mFragmentActivity).getString("UMENG_DEVICES_TOKEN", ""));
        } catch (JSONException e) {
            Log.d(TAG, "login: ====" + e.getMessage());
        }


        // The request runs on the io scheduler, and the reply is handled on the main thread, where
        // views and preferences are touched.
        InitRetrafit.getNet().login(
                HttpUtils.getRequestBody(data.toString())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<LoginBean>(this  ) {
                    @Override
                    public void end(LoginBean chainUserInfoBean) {
                        super.end(chainUserInfoBean);
                        // Nothing is stored unless both the bean and its body are non-null. The
                        // number is saved as typed, without trimming, and initView prefills it
                        // next time; the whole bean is also saved as JSON.
                        if (chainUserInfoBean != null && chainUserInfoBean.getBody() != null) {
                            SharedPreferencesUtil.getSharedPreferences(getContext()).putString("token", chainUserInfoBean.getBody().getAccessToken());
                            SharedPreferencesUtil.getSharedPreferences(getContext()).putString("login_name", phonenumCev.getText().toString());
                            SharedPreferencesUtil.getSharedPreferences(getContext()).putString("chain_user_id", String.valueOf(chainUserInfoBean.getBody().getUserId()));
                            SharedPreferencesUtil.getSharedPreferences(getContext()).putString("chain_user_info", JSONBeanUtil.getJsonFromObject(chainUserInfoBean));

                            mFragmentActivity.chainUserInfoBean=chainUserInfoBean;
                            // Runs the activity's back handling, then pushes
                            // PersonInfoInputFragment when isNew is true; a null isNew counts as
                            // not new.
                            mFragmentActivity.onBackPressed();
                            if (chainUserInfoBean.getBody().isNew()!=null&&chainUserInfoBean.getBody().isNew()){
                                mFragmentActivity.addFullContentAdd(PersonInfoInputFragment.newInstance("",""));
                            }
                            if ("firstLoad".equals(mParam1)){
                                EventBus.getDefault().post(new EventBusBean("firstLoad"));
                            }else {
                                EventBus.getDefault().post(new EventBusBean("LoginSuccess"));
                            }
                        }
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber 手机号
     */
    private void getSms(String phoneNumber) {
        InitRetrafit.getNet().getSecurityCode(
                phoneNumber
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<SMSBean>(this) {
                    @Override
                    public void end(SMSBean smsBean) {
                        super.end(smsBean);
                        // A null reply returns before the timer starts, so the code button stays
                        // enabled. Any other reply starts the countdown, but the success toast
                        // appears only when the reply also has a body.
                        if (smsBean == null) {
                            return;
                        }
                        time.start();
                        if (smsBean.getBody() != null) {
                            ToastUtil.showShortToast("发送成功");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackKeyPressed(String id) {
        // For an event carrying this fragment's tag, with no stored token the whole activity
        // finishes. With a token, the listener is cleared before back runs again, so this fragment
        // is detached from the back handling it triggers. Any other id calls ActivityStack's exit
        // and finishes the activity.
        if (id.equals(getTag())) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getSharedPreferences(mFragmentActivity).getString("token",""))){
                mFragmentActivity.finish();
            }else {
                mFragmentActivity.setIOnBackPressedListener(null);
                mFragmentActivity.onBackPressed();
            }
        } else {
            ActivityStack.getInstance().exit();
            mFragmentActivity.finish();
        }

    }

    @OnClick({R.id.get_code_btn, R.id.confirm_tv})
    public void onViewClicked(View view) {
        // The code button applies only the number checks from isInputOk, not the code or agreement
        // checks. Both branches send the number untrimmed, while the code sent to login is
        // trimmed.
        switch (view.getId()) {
            case R.id.get_code_btn:
                if (TextUtils.isEmpty(phonenumCev.getText().toString().trim())) {
                    showToast(phonenumCev.getHint().toString());
                } else if (phonenumCev.getText().toString().trim().length() < 11
                        || !phonenumCev.getText().toString().trim().startsWith("1")) {
                    showToast("请输入正确的手机号");
                } else {
                    showProgressHUD("加载中...", TAG); //获取数据
                    getSms(phonenumCev.getText().toString());
                }
                break;
            case R.id.confirm_tv:
                // The keyboard is hidden even when validation then fails.
                mFragmentActivity.hideSystemKeyboard(confirmTv);
                if (isInputOk()) {
                    showProgressHUD("加载中...", TAG); //获取数据
                    login(phonenumCev.getText().toString(), pwdCev.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * onTick shows whole seconds by integer division; for example, 59800 ms left shows 再次获取(59).
     * The button stays disabled until onFinish restores its label and enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCodeBtn.setText("获取验证码");
            getCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCodeBtn.setEnabled(false);
            getCodeBtn.setText("再次获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
