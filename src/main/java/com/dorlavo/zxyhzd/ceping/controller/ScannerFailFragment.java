/*
 * Shows a scan-failure screen titled 扫码 inside MainActivity and offers ways back to scanning.
 * initView registers the fragment as the activity's back-press listener. The header's home icon,
 * and the activity's back callback with this fragment's tag, both clear that listener and replace
 * the screen with a fresh ScannerFragment. The header's back icon clears it, pops the current
 * entry and adds a new ScannerFragment on top.
 */
package com.dorlavo.zxyhzd.ceping.controller;

import android.os.Bundle;
import android.view.View;

import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

/**
 * A simple {@link Fragment} subclass.
 */
@BindLayout(R.layout.fragment_fail_scanner)
public class ScannerFailFragment extends BaseEasyFragment implements View.OnClickListener, MainActivity.IOnBackPressedListener {
    private static final String TAG = "ScannerFailFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MainActivity mFragmentActivity;
    private String mParam1;
    private String mParam2;

    public ScannerFailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ScannerFailFragment.
     */
    public static ScannerFailFragment newInstance(String param1, String param2) {
        ScannerFailFragment fragment = new ScannerFailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is assumed to be MainActivity; any other host makes this cast throw when the
        // fragment is created.
        mFragmentActivity = (MainActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        CustomHeaderView view = rootView.findViewById(R.id.header_view);
        // From here on the activity forwards back presses to onBackKeyPressed; each exit path
        // below clears it again so the listener does not outlive this screen.
        mFragmentActivity.setIOnBackPressedListener(this);
        view.setTitle("扫码");
        view.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if (v.getId() == R.id.title_bar_home_iv) {
                    // Reuses the back-key path with this fragment's own tag, so it takes the
                    // branch that opens a new scanner.
                    onBackKeyPressed(getTag());// 返回
                } else if (v.getId() == R.id.title_bar_back_iv) {
                    // Cleared before onBackPressed so this fragment no longer receives the back
                    // callback while it is leaving.
                    mFragmentActivity.setIOnBackPressedListener(null);
                    mFragmentActivity.onBackPressed();
                    mFragmentActivity.addFullContent(ScannerFragment.newInstance("", ""));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that lands within 500 ms of the previous one.
        if (ToolUtils.isFastClick(500)) return;
        switch (v.getId()) {
        }
    }


    @Override
    public void onBackKeyPressed(String tag) {
        // The activity passes a tag; only this fragment's own tag leads to a fresh scanner page.
        if (tag.equals(getTag())) {
            mFragmentActivity.setIOnBackPressedListener(null);
            mFragmentActivity.goToThePage(ScannerFragment.newInstance("", ""));
        } else {
            // Any other tag is left to the activity's plain back handling.
            mFragmentActivity.onBackOnly();
        }

    }
}
