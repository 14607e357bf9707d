/*
 * Shows one RiBaoHistoryFragment page per day returned by getHealthDays for the current user.
 * initView wires the back button and a pager adapter that reads mDays. initData fetches the days
 * and, on a non-empty answer, replaces mDays and refreshes the adapter. mDays is the only state
 * the adapter and the request share, so no pages exist until the request returns.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.home.model.RiBaoDaysBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 日报历史: one RiBaoHistoryFragment page per day that has a report (getHealthDays), newest first.
 */
@BindLayout(R.layout.fragment_ribao_page)
public class RiBaoPageFragment extends BaseEasyFragment {
    /**
     * These argument keys are shared by newInstance, which writes them, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    CustomHeaderView headerView;
    ViewPager vpPager;

    private String mParam1;
    private String mParam2;
    /**
     * Holds the day strings in server order, with page i showing mDays.get(i); it starts empty, so
     * the pager shows no pages until the request succeeds.
     */
    private final List<String> mDays = new ArrayList<>();

    public RiBaoPageFragment() {
        // Required empty public constructor
    }

    public static RiBaoPageFragment newInstance(String param1, String param2) {
        RiBaoPageFragment fragment = new RiBaoPageFragment();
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
    protected void initView(View view) {
        super.initView(view);
        headerView = view.findViewById(R.id.header_view);
        vpPager = view.findViewById(R.id.vp_pager);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_back_iv)
                    mFragmentActivity.onBackPressed();
            }
        });
        // The last (oldest) page gets status "end", which hides its hint.
        vpPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // With three days, positions 0 and 1 get an empty status and position 2 gets
                // "end".
                return RiBaoHistoryFragment.newInstance(mDays.get(position), position == mDays.size() - 1 ? "end" : "");
            }

            @Override
            public int getCount() {
                return mDays.size();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD();
        // Needs the activity to already hold the user info; the request runs on an io thread and
        // the result is handled on the main thread.
        InitRetrafit.getNet().getHealthDays(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<RiBaoDaysBean>(this) {
                    @Override
                    public void end(RiBaoDaysBean bean) {
                        // super.end runs before any early return, so the base observer's handling
                        // happens whatever the answer is.
                        super.end(bean);
                        // A null bean, or views that were never bound, ends the handling here
                        // without touching the pager.
                        if (bean == null || vpPager == null) return;
                        // An empty or missing list keeps any pages already shown and only shows a
                        // toast.
                        if (bean.getBody() == null || bean.getBody().isEmpty()) {
                            showToast("暂无日报记录");
                            return;
                        }
                        // Clears the list before adding, so a repeated load replaces the days
                        // instead of appending duplicates.
                        mDays.clear();
                        mDays.addAll(bean.getBody());
                        // Tells the pager the count changed so it can create pages for the loaded
                        // days.
                        vpPager.getAdapter().notifyDataSetChanged();
                    }
                });
    }
}
