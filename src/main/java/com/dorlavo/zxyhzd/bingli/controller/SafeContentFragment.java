/*
 * Shows one safety notice, decoded from JSON in the first argument, and lets the user confirm it
 * on the server. onCreate parses the JSON into bodyBean. initData fills in the subject, content
 * and confirmation time, and shows either the confirm button or the time, depending on the
 * confirmed flag. Tapping confirm shows a HUD and calls the affirm endpoint on an io thread. On
 * the main-thread result, it locks the button, shows the server timestamp as the confirmation time
 * and posts two EventBus refresh events.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.model.SafeListBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateTimeUtil;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

@BindLayout(R.layout.safe_content_fragment_layout)
public class SafeContentFragment extends BaseEasyFragment {

    private static final String TAG = "SafeContentFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * JSON for one SafeListBean.BodyBean, parsed in onCreate.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The notice being shown; initData and affirmSecureInform both require it to be set, which
     * only happens when arguments were given.
     */
    private SafeListBean.BodyBean bodyBean;

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.safe_name_tv)
    TextView safeNameTv;
    @BindView(R.id.safe_content_tv)
    TextView safeContentTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.confirm_time_tv)
    TextView confirmTimeTv;

    public SafeContentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SafeContentFragment.
     */
    public static SafeContentFragment newInstance(String param1, String param2) {
        SafeContentFragment fragment = new SafeContentFragment();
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
            bodyBean= JsonAndObject.fromJson(mParam1, SafeListBean.BodyBean.class);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setTitle("安全告知");
        // The right-hand "finish" text is set up but hidden; if shown, it only goes back, like the
        // back icon.
        headerView.setRightTextVisibility(View.GONE);
        headerView.setRightTextColor(mFragmentActivity.getResources().getColor(R.color.chain_26A095_color));
        headerView.setRightTitle(R.string.finish_str);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if(v.getId()==R.id.title_bar_back_iv){
                    mFragmentActivity.onBackPressed();
                }else if(v.getId()==R.id.right_text){
                    mFragmentActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        safeNameTv.setText(bodyBean.getSubject());
        safeContentTv.setText(bodyBean.getContent());
        confirmTimeTv.setText(bodyBean.getAffirmTime());
        // Exactly one of the two views is visible: a confirmed notice shows its time, and an
        // unconfirmed one shows the confirm button.
        confirmTimeTv.setVisibility(bodyBean.isAffirmStatus()?View.VISIBLE:View.GONE);
        confirmTv.setVisibility(bodyBean.isAffirmStatus()?View.GONE:View.VISIBLE);
    }

    @OnClick(R.id.confirm_tv)
    public void onViewClicked() {
        // The loading HUD is tagged with TAG and shown before the request starts.
        showProgressHUD("加载中...", TAG);
        affirmSecureInform();
    }

    private void affirmSecureInform() {
        // The request runs on the io scheduler and the observer on the main thread, so end can
        // change views.
        InitRetrafit.getNet().affirmSecureInform(bodyBean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean bean) {
                        super.end(bean);
                        confirmTv.setText("我已确认");
                        confirmTv.setEnabled(false);
                        confirmTimeTv.setVisibility(View.VISIBLE);
                        // Long.parseLong turns the server's timestamp string into the millisecond
                        // value the formatter takes; a non-numeric string throws
                        // NumberFormatException.
                        confirmTimeTv.setText(DateTimeUtil.formatMillisecondDateTime(Long.parseLong(bean.timestamp)));
                        // Two refresh events are posted after success, each identified by the
                        // string in its EventBusBean.
                        EventBus.getDefault().post(new EventBusBean("refreshSafeList"));
                        EventBus.getDefault().post(new EventBusBean("refreshBingliDetail"));

                    }
                });
    }
}
