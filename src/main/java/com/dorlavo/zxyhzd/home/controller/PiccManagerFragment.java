/*
 * Shows one patient's PICC catheter record: device and insertion details, nursing assessment
 * history, and up to two linked articles. On first load and on every pull-to-refresh,
 * getPiccFileInfo requests the record for the signed-in user. A non-null body is stored in
 * piccManagerBean and refreshData repaints every view from it. The stored body is shared with the
 * header scan button and the article click handlers, which only act once it has loaded. A
 * "jiandang" event on the event bus triggers the same reload, so a finished filing screen updates
 * this page.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.ceping.controller.PiccJianDangFragment;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.home.model.PiccManagerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.piccm_fragment_layout)
public class PiccManagerFragment extends BaseEasyFragment {
    private static final String TAG = "PiccManagerFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public PiccManagerFragment() {
    }

    /**
     * Packs the two strings into the fragment arguments, where onCreate reads them back into
     * mParam1 and mParam2.
     */
    public static PiccManagerFragment newInstance(String param1, String param2) {
        PiccManagerFragment fragment = new PiccManagerFragment();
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
        // Gives the adapter built in initView an empty list to wrap before any record arrives.
        // refreshData later replaces this list with the server's list.
        teamAcmBeanList = new ArrayList<>();
    }

    @BindView(R.id.hulipg_list_rv)
    RecyclerView bingliListRv;//护理评估结果列表
    @BindView(R.id.title_bar)
    CustomHeaderView headerView;
    @BindView(R.id.tv_1_1)
    TextView tv11;
    @BindView(R.id.tv_2_2)
    TextView tv22;
    @BindView(R.id.tv_3_3)
    TextView tv33;
    @BindView(R.id.tv_4_4)
    TextView tv44;
    @BindView(R.id.tv_5_5)
    TextView tv55;
    @BindView(R.id.tv_6_6)
    TextView tv66;
    @BindView(R.id.tv_7_7)
    TextView tv77;
    @BindView(R.id.tv_8_8)
    TextView tv88;
    @BindView(R.id.tv99)
    TextView tv99;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.jiayouzhan_more_tv)
    TextView jiayouzhanMoreTv;
    @BindView(R.id.jiayouzhan_1_tv)
    TextView jiayouzhan1Tv;
    @BindView(R.id.jiayouzhan_2_tv)
    TextView jiayouzhan2Tv;
    @BindView(R.id.jiayouzhan_1_iv)
    ImageView jiayouzhan1Iv;
    @BindView(R.id.jiayouzhan_2_iv)
    ImageView jiayouzhan2Iv;
    @BindView(R.id.jiayouzhan_1_layout)
    RelativeLayout jiayouzhan1Layout;
    @BindView(R.id.jiayouzhan_2_layout)
    RelativeLayout jiayouzhan2Layout;

    /**
     * Always the same list object the adapter holds, so a tapped position indexes the row that is
     * on screen.
     */
    private List<PiccManagerBean.BodyBean.NurseAssessInfosBean> teamAcmBeanList;//护理评估结果
    private BaseQuickAdapter mAdapter;
    private String createType = "1";
    /**
     * Null until the first successful load. The scan button and the article cards check it before
     * use.
     */
    private PiccManagerBean.BodyBean piccManagerBean;//置管信息

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Registration here is matched by the unregister in onDestroy. Without it, onMessageEvent
        // would never receive the "jiandang" reload event.
        EventBus.getDefault().register(this);
        headerView.setTitle("PICC置管护理");
        headerView.setRightVisibility(View.VISIBLE);
        headerView.setHomeImageView(R.mipmap.btn_scanner);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                } else if (v.getId() == R.id.title_bar_home_iv) {
                    String[] mPermissions = new String[]{
                            Manifest.permission.CAMERA,
                    };
                    // The scanner opens only after camera permission is granted. If permission is
                    // refused, the callback does nothing.
                    PermissionUtilsKt.requestAppPermissions(mFragmentActivity, mPermissions,
                            getString(R.string.camera_permission_description), b -> {
                                if(b){
                                    // Before the record has loaded there is no id to hand to the
                                    // scanner, so the tap is ignored.
                                    if (piccManagerBean == null) return null;
                                    mFragmentActivity.addFullContentAdd(ScannerFragment.newInstance("weihu",
                                            piccManagerBean.getId()));
                                }
                                return null;
                            });
                }
            }
        });

        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity,
                RecyclerView.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<PiccManagerBean.BodyBean.NurseAssessInfosBean, BaseViewHolder>(R
                .layout.picc_manager_nurse_list_item_layout, teamAcmBeanList) {

            @Override
            protected void convert(BaseViewHolder helper, PiccManagerBean.BodyBean.NurseAssessInfosBean item) {
                // The server timestamp includes seconds; the row shows it reparsed and reformatted
                // down to minutes.
                helper.setText(R.id.nurse_time_tv, DateUtil.getFormatTime(
                        DateUtil.getDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
                TextView nurse_status_tv = helper.getView(R.id.nurse_status_tv);
                // PENDING, SUCCEED and RISK set their own icon and label; any other result clears
                // both so a recycled row shows nothing stale.
                if (TextUtils.equals("PENDING", item.getAssessResult())) {
                    nurse_status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                            .icon_hint_yellow, 0);
                    nurse_status_tv.setText("待评估");
                } else if (TextUtils.equals("SUCCEED", item.getAssessResult())) {
                    nurse_status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                            .icon_succeed_green, 0);
                    nurse_status_tv.setText("已评估");
                } else if (TextUtils.equals("RISK", item.getAssessResult())) {
                    nurse_status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                            .icon_hint, 0);
                    nurse_status_tv.setText("有风险");
                } else {
                    nurse_status_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    nurse_status_tv.setText("");
                }
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reuses the tapped row's timestamp, cut to the date only, to open the daily
                // history for that day.
                mFragmentActivity.addFullContentAdd(RiBaoHistorySingleFragment.newInstance(DateUtil.getFormatTime(
                        DateUtil.getDate(teamAcmBeanList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"), ""));
            }
        });
        bingliListRv.setAdapter(mAdapter);
        // A pull-to-refresh reloads through the same request as the first load. uiFinish then
        // stops the spinner.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPiccFileInfo();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The progress overlay is shown only for the first load; later refreshes use the
        // pull-to-refresh spinner instead.
        showProgressHUD("加载中...", TAG);
        getPiccFileInfo();
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // Only ends the pull-to-refresh animation when one is running, so finishing the first,
        // overlay-driven load leaves the layout untouched.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        L.getInstance().debug("url == ", eventBusBean.getTag());
        // Only the "jiandang" tag is handled; any other tag is logged and otherwise ignored.
        switch (eventBusBean.getTag()) {
            case "jiandang":
                getPiccFileInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取PICC置管信息
     **/
    private void getPiccFileInfo() {
        // The user id comes from the hosting activity's signed-in user info. The request runs on
        // an IO thread and delivers its result on the main thread, where views may be touched.
        InitRetrafit.getNet().getPiccFileInfo(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PiccManagerBean>(this) {
                    @Override
                    public void end(PiccManagerBean piccIndexListBodyBean) {
                        super.end(piccIndexListBodyBean);
                        // A null response or a null body leaves the previously shown record and
                        // piccManagerBean unchanged.
                        if (piccIndexListBodyBean == null) return;
                        PiccManagerBean.BodyBean body = piccIndexListBodyBean.getBody();
                        if (body != null) {
                            piccManagerBean = body;
                            refreshData();
                        }
                    }
                });
    }

    /** 刷新界面 */
    private void refreshData() {
        // These four views are built up with append below, so they must start empty. Otherwise
        // each refresh would add to the previous text. If the detail list is null or empty, they
        // stay blank.
        tv44.setText("");
        tv55.setText("");
        tv66.setText("");
        tv99.setText("");
        // Absent brand, time or length becomes an empty string instead of leaving the old value on
        // screen. The insertion time is cut down to the date, and the length gets a centimetre
        // suffix.
        tv11.setText(TextUtils.isEmpty(piccManagerBean.getDuctBrand()) ? "" : piccManagerBean.getDuctBrand());
        tv22.setText(TextUtils.isEmpty(piccManagerBean.getMergingTime()) ? "" :
                DateUtil.getFormatTime(DateUtil.getDate(piccManagerBean.getMergingTime(), "yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd"));
        tv33.setText(TextUtils.isEmpty(piccManagerBean.getMergingLength()) ? "" : (piccManagerBean.getMergingLength() + "厘米"));
        // Each detail entry is routed by parentType: 100 goes to tv44, 200 to tv66, and 300 is
        // split by subType between tv99 and tv55. Entries with any other parentType are skipped.
        // Every appended piece ends with the "、" separator, which is trimmed after the loop.
        if (piccManagerBean.getPiccFileDetail() != null && !piccManagerBean.getPiccFileDetail().isEmpty()) {
            for (PiccManagerBean.BodyBean.PiccFileDetailBean piccIndexListBean : piccManagerBean.getPiccFileDetail()) {
                if (piccIndexListBean.getParentType() == 100) {
                    tv44.append(piccIndexListBean.getSubTypeDesc() + "、");
                } else if (piccIndexListBean.getParentType() == 300) {
                    // The order of these tests matters: 310 and 311 are matched before the "> 306"
                    // branch, so they never get its centimetre suffix. Any subType below 306 falls
                    // through to tv55.
                    if (piccIndexListBean.getSubType() == 310) {
                        // For subType 310, a description "D" with value "3" appends "D: 3次、". An
                        // empty value appends just "D、".
                        tv99.append(piccIndexListBean.getSubTypeDesc() +
                                (TextUtils.isEmpty(piccIndexListBean.getSubValue()) ? "" : (": " + piccIndexListBean.getSubValue()) + "次") + "、");
                    } else if (piccIndexListBean.getSubType() == 311) {
                        // A 311 entry with no value adds nothing at all, not even a separator.
                        if (!TextUtils.isEmpty(piccIndexListBean.getSubValue())) {
                            tv99.append("穿刺" + piccIndexListBean.getSubValue() + "、");
                        }
                    } else if (piccIndexListBean.getSubType() == 306) {
                        // For subType 306 the value is glued straight onto the description, with
                        // no colon and no unit.
                        tv99.append(piccIndexListBean.getSubTypeDesc() + (TextUtils.isEmpty(piccIndexListBean.getSubValue()) ? ""
                                : piccIndexListBean.getSubValue()) + "、");
                    } else if (piccIndexListBean.getSubType() > 306) {
                        tv99.append(piccIndexListBean.getSubTypeDesc() + (TextUtils.isEmpty(piccIndexListBean.getSubValue()) ? ""
                                : (piccIndexListBean.getSubValue() + "厘米")) + "、");
                    } else {
                        tv55.append(piccIndexListBean.getSubTypeDesc() + (TextUtils.isEmpty(piccIndexListBean.getSubValue()) ? ""
                                : (piccIndexListBean.getSubValue() + "厘米")) + "、");
                    }
                } else if (piccIndexListBean.getParentType() == 200) {
                    tv66.append(piccIndexListBean.getSubTypeDesc() + "、");
                }
            }
            // 去掉末尾多余的分隔符
            if (!TextUtils.isEmpty(tv44.getText().toString())) {
                tv44.setText(tv44.getText().toString().substring(0, tv44.getText().toString().length() - 1));
            }
            if (!TextUtils.isEmpty(tv55.getText().toString())) {
                tv55.setText(tv55.getText().toString().substring(0, tv55.getText().toString().length() - 1));
            }
            if (!TextUtils.isEmpty(tv99.getText().toString())) {
                tv99.setText(tv99.getText().toString().substring(0, tv99.getText().toString().length() - 1));
            }
            if (!TextUtils.isEmpty(tv66.getText().toString())) {
                tv66.setText(tv66.getText().toString().substring(0, tv66.getText().toString().length() - 1));
            }
        }
        // The removal time is shown as the raw server string, not reformatted like the dates
        // above.
        tv77.setText(TextUtils.isEmpty(piccManagerBean.getRemoveCatheteringTime()) ? "" : piccManagerBean.getRemoveCatheteringTime());
        tv88.setText(TextUtils.isEmpty(piccManagerBean.getRemoveCatheteringReason()) ? "" : piccManagerBean.getRemoveCatheteringReason());
        // The field and the adapter are pointed at the same new list, so item clicks keep indexing
        // the rows that are displayed.
        teamAcmBeanList = piccManagerBean.getNurseAssessInfos();
        mAdapter.setNewInstance(teamAcmBeanList);

        // The "more" link appears only when there are at least two articles. With zero or one
        // article it is hidden.
        if(piccManagerBean.getPiccArticles() != null && piccManagerBean.getPiccArticles().size()>1){
            jiayouzhanMoreTv.setVisibility(View.VISIBLE);
        }else{
            jiayouzhanMoreTv.setVisibility(View.GONE);
        }
        // Both cards are hidden first so that a refresh with fewer articles clears cards left from
        // an earlier load. For example, three articles show cards 0 and 1 plus "more"; one article
        // shows only card 0.
        jiayouzhan1Layout.setVisibility(View.GONE);
        jiayouzhan2Layout.setVisibility(View.GONE);
        if (piccManagerBean.getPiccArticles() != null && piccManagerBean.getPiccArticles().size() == 1) {
            jiayouzhan1Tv.setText(piccManagerBean.getPiccArticles().get(0).getAbstracts());
            ImageUtil.loadImage(mFragmentActivity, piccManagerBean.getPiccArticles().get(0).getFilePath(), jiayouzhan1Iv, R.mipmap.img_placeholder_s);
            jiayouzhan1Layout.setVisibility(View.VISIBLE);
        } else if (piccManagerBean.getPiccArticles() != null && piccManagerBean.getPiccArticles().size() > 1) {
            jiayouzhan1Tv.setText(piccManagerBean.getPiccArticles().get(0).getAbstracts());
            ImageUtil.loadImage(mFragmentActivity, piccManagerBean.getPiccArticles().get(0).getFilePath(), jiayouzhan1Iv, R.mipmap.img_placeholder_s);
            jiayouzhan2Tv.setText(piccManagerBean.getPiccArticles().get(1).getAbstracts());
            ImageUtil.loadImage(mFragmentActivity, piccManagerBean.getPiccArticles().get(1).getFilePath(), jiayouzhan2Iv, R.mipmap.img_placeholder_s);
            jiayouzhan1Layout.setVisibility(View.VISIBLE);
            jiayouzhan2Layout.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.piccmjiandang_1_btn, R.id.jiayouzhan_1_layout, R.id.more_number_tv, R.id.jiayouzhan_2_layout, R.id.jiayouzhan_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.piccmjiandang_1_btn:
                // Opens the filing screen for the signed-in user. Its completion is expected to
                // come back through the "jiandang" event handled above.
                mFragmentActivity.addFullContentAdd(PiccJianDangFragment.newInstance(mFragmentActivity.chainUserInfoBean.getBody().getUserId(), ""));
                break;
            case R.id.jiayouzhan_1_layout://加油站1
                // Card 1 opens the first article in the web view, keyed by that article's id. The
                // checks ignore taps before a record with at least one article has loaded.
                if(piccManagerBean!=null&&piccManagerBean.getPiccArticles()!=null&&piccManagerBean.getPiccArticles().size()>0){
                    WebViewActivity.startWeb(mFragmentActivity, "https://articles.example/public/html/article.html?id=" + piccManagerBean.getPiccArticles().get(0).getId());
                }
                break;
            case R.id.more_number_tv:
                // Opens the daily report list with both arguments empty.
                mFragmentActivity.addFullContentAdd(RiBaoFragment.newInstance("", ""));
                break;
            case R.id.jiayouzhan_2_layout://加油站2
                // Card 2 requires at least two articles, since it reads index 1.
                if(piccManagerBean!=null&&piccManagerBean.getPiccArticles()!=null&&piccManagerBean.getPiccArticles().size()>1){
                    WebViewActivity.startWeb(mFragmentActivity, "https://articles.example/public/html/article.html?id=" + piccManagerBean.getPiccArticles().get(1).getId());
                }
                break;
            case R.id.jiayouzhan_more_tv://更多加油站
                // Passes the full article list to the article list screen as a JSON string under a
                // fixed title.
                WenZhangFragment wenZhangFragment = WenZhangFragment.newInstance("PICC护理知识", JsonAndObject.toJson(piccManagerBean.getPiccArticles()));
                mFragmentActivity.addFullContentAdd(wenZhangFragment);
                break;
        }
    }
}
