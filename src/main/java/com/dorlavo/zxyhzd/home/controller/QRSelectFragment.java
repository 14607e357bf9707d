/*
 * Screen offering three choice views; each asks for the camera permission through
 * requestAppPermissions and reacts to the Boolean result in its own way. During view setup it sets
 * the header title and makes the back icon close the screen. It then immediately asks for the
 * camera permission with an explanation text and leaves the screen if permission is refused. Its
 * two string arguments travel through the fragment's arguments Bundle from newInstance to
 * onCreate.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * use the {@link QRSelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@BindLayout(R.layout.fragment_qr_select)
public class QRSelectFragment extends BaseEasyFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.title_bar)
    CustomHeaderView headerView;
    /**
     * Permission array reused by all three click branches in onViewClicked.
     */
    String[] cameraPermiss = new String[]{Manifest.permission.CAMERA};

    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QRSelectFragment.
     */
    public static QRSelectFragment newInstance(String param1, String param2) {
        QRSelectFragment fragment = new QRSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Fragment arguments are kept when the fragment is re-created, which is why the values are
        // read back in onCreate rather than passed to a constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments Bundle, so both parameters then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setTitle("选择操作");
        headerView.setRightVisibility(View.VISIBLE);
        // Only the back icon id is handled; clicks on other header parts, including the right side
        // made visible above, do nothing here.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });

        // Runs on every initView call, and a refusal shows a toast and then pops the screen.
        PermissionUtilsKt.requestAppPermissions(mFragmentActivity,  new String[]{Manifest.permission.CAMERA},
                "相机权限使用说明:\n 用于扫描医护二维码", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isOpen) {
                if (!isOpen) {
                    showToast(getString(R.string.camera_permissions));
                    mFragmentActivity.onBackPressed();
                }
                return null;
            }
        });


    }

    /**
     * The binding class wires the three select views here, and the branch is chosen by the clicked
     * view's id.
     */
    @OnClick({R.id.select_1, R.id.select_2, R.id.select_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_1:
                //检查相机权限
                PermissionUtilsKt.requestAppPermissions(mFragmentActivity, cameraPermiss, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean x) {
                        if (!x) {
                            showToast("我们需要相机权限,才能正常使用该功能");
                        }
                        return null;
                    }
                });
                break;
            case R.id.select_2:
                // Asks for the same permission, and the callback returns without acting on the
                // result.
                PermissionUtilsKt.requestAppPermissions(mFragmentActivity, cameraPermiss, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean x) {
                        return null;
                    }
                });
                break;
            case R.id.select_3:
                PermissionUtilsKt.requestAppPermissions(mFragmentActivity, cameraPermiss, "", new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean x) {
                        // When permission is granted only a log line is written; when it is
                        // refused, the same camera-permission string as in initView is shown.
                        if (x) {
                            L.getInstance().error("scanner f");
                        } else {
                            showToast(getString(R.string.camera_permissions));
                        }
                        return null;
                    }
                });
                break;
        }
    }
}
