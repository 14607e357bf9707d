/*
 * Shows the logged-in user's personal profile as an eight-row list, where each row is a fixed
 * label followed by a value fetched from the network. onCreate creates the two lists, and initData
 * fills the labels into names and starts the first fetch; pull-to-refresh repeats the fetch. The
 * response body is kept in personInfoBean, and refreshData turns it into eight value strings in
 * the same order as names, then hands them to the adapter. The adapter pairs each value with its
 * label by layout position, so both lists must keep the same order and length. uiFinish ends the
 * pull-to-refresh animation if it is still running.
 */
package com.dorlavo.zxyhzd.healthy.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.healthy_person_info_fragment_layout)
public class HealPersonInfoFragment extends BaseEasyFragment {
    private static final String TAG = HealPersonInfoFragment.class.getSimpleName();
    /**
     * Vertical list with one row per profile field.
     */
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;
    @BindView(R.id.headerView)
    CustomHeaderView headerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Row adapter over the value strings; each row's text is built from a label in names plus the
     * value at the same position.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Value strings, where index i belongs to the label at names index i; refreshData replaces
     * this list on every successful load.
     */
    private List<String> teamAcmBeanList;
    /**
     * Row labels, added once in initData; their order fixes the order refreshData must follow.
     */
    private  List<String> names;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public HealPersonInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle so onCreate can read them back after the
     * fragment is recreated; the callers in HealthyZhiShuFragment pass empty strings.
     */
    public static HealPersonInfoFragment newInstance(String param1, String param2) {
        HealPersonInfoFragment fragment = new HealPersonInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Body of the last response that had a non-null body; refreshData reads it, so it is set only
     * after a successful fetch.
     */
    private PersonInfoBean.BodyBean personInfoBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Both lists are created in onCreate, which Android runs before the fragment's view is
        // built, so they exist before the adapter or initData use them.
        teamAcmBeanList = new ArrayList<>();
        names = new ArrayList<>();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        headerView.setTitle("个人信息");
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                // Only the back icon is handled; clicks on any other header view do nothing.
                switch (view.getId()) {
                    case R.id.title_bar_back_iv:
                        mFragmentActivity.onBackPressed();
                        break;

                }
            }
        });

        bingliListRv.setLayoutManager(new LinearLayoutManager(mFragmentActivity, LinearLayoutManager.VERTICAL, false));
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that content changes do not alter the list's own size, which lets it
        // skip relayout of the parent.
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.person_info_list_item_layout){
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                try{
                // Row text is the label at this layout position joined to the value; for example,
                // value "30" at position 4 shows "年龄：30". The checkbox is ticked only when the
                // value is non-empty. If there are more values than labels, names.get throws, the
                // exception is only logged, and the row keeps whatever its recycled view already
                // showed.
                holder.setText(R.id.info_item_tv,names.get(holder.getLayoutPosition())+s);
                ((CheckBox)holder.getView(R.id.check_status_cb)).setChecked(TextUtils.isEmpty(s)?false:true);}catch (IndexOutOfBoundsException e){
                    Log.d(TAG, "convert: =====IndexOutOfBoundsException=====");
                }
            }
        };
        bingliListRv.setAdapter(mAdapter);
        // A pull-down shows the progress HUD and refetches; uiFinish later stops the refresh
        // animation.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showProgressHUD("加载中...", TAG);
                findSickPersonInfo();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // The label order here must match the order of the adds in refreshData: name, ID number,
        // gender, blood type, age, address, height, weight.
        names.add("姓名：");
        names.add("身份证号码：");
        names.add("性别：");
        names.add("血型：");
        names.add("年龄：");
        names.add("地址：");
        names.add("身高：");
        names.add("体重：");
        // This is the first load; it is not started by a pull, so the refresh layout is not
        // refreshing while it runs.
        showProgressHUD("加载中...",TAG);
        findSickPersonInfo();
    }
    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        // The refresh is finished only when one is active, so the initial load started from
        // initData leaves the layout untouched.
        if(smartRefreshLayout.isRefreshing()){
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 查询病人个人信息
     */
    private void findSickPersonInfo() {
        // Requests the profile for the user id in the activity's user info, which must already be
        // loaded with a body. The call runs on the io scheduler and delivers its result on the
        // main thread, so end can update views directly.
        InitRetrafit.getNet().findSickPersonInfo(mFragmentActivity.chainUserInfoBean.getBody().getUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PersonInfoBean>(this) {
                    @Override
                    public void end(PersonInfoBean personInfoBean) {
                        super.end(personInfoBean);
                        // A null response, or a response without a body, leaves the current rows
                        // as they are.
                        if (personInfoBean == null) {
                            return;
                        }
                        if (personInfoBean.getBody() != null) {
                            HealPersonInfoFragment.this.personInfoBean = personInfoBean.getBody();
                            refreshData();
                        }
                    }
                });
    }
    /**
     * Builds exactly eight strings from personInfoBean. Null or empty text fields become "", and
     * age becomes "" when null or its String.valueOf form otherwise, e.g. 30 becomes "30".
     */
    private void refreshData(){
        // a fresh list per load so repeated refreshes do not append duplicate rows
        teamAcmBeanList = new ArrayList<>();
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getUserName())?"":personInfoBean.getUserName());
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getIdentityNo())?"":personInfoBean.getIdentityNo());
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getGender())?"":personInfoBean.getGender());
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getBloodType())?"":personInfoBean.getBloodType());
        teamAcmBeanList.add(personInfoBean.getAge()==null?"":String.valueOf(personInfoBean.getAge()));
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getHomeAddress())?"":personInfoBean.getHomeAddress());
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getStature())?"":personInfoBean.getStature());
        teamAcmBeanList.add(TextUtils.isEmpty(personInfoBean.getWeight())?"":personInfoBean.getWeight());
        // Replaces the adapter's data with this list and redraws all rows.
        mAdapter.setNewInstance(teamAcmBeanList);
    }
}
