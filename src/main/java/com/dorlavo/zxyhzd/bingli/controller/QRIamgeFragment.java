/*
 * Shows a QR code built from the first argument string and lets the user save it to the album from
 * the header's right-hand "保存" text. initData renders a square code into mBitmap and the
 * ImageView. The header listener checks that bitmap before asking for the storage permission and
 * writing it out through ImageTools. headerView and qrImageIv must be bound before initView and
 * initData use them.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.utils.DesentyUtil;
import com.dorlavo.zxyhzd.common.utils.ImageTools;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@BindLayout(R.layout.qrimage_fragment_layout)
public class QRIamgeFragment extends BaseEasyFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "QRIamgeFragment";

    /**
     * Text that is encoded into the QR code.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The generated code image; it stays null until initData runs, and the save action stops with
     * a toast while it is null.
     */
    private Bitmap mBitmap;

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.qr_image_iv)
    ImageView qrImageIv;

    public QRIamgeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QRIamgeFragment.
     */
    public static QRIamgeFragment newInstance(String param1, String param2) {
        QRIamgeFragment fragment = new QRIamgeFragment();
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
        // The right-hand header text acts as the save button.
        headerView.setRightTextVisibility(View.VISIBLE);
        headerView.setRightTitleStr("保存");
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                if(v.getId()==R.id.title_bar_back_iv){
                    mFragmentActivity.onBackPressed();
                }else if(v.getId()==R.id.right_text){
                    // Covers a missing QR bitmap, e.g. when generation gave null or initData has
                    // not run yet.
                    if(mBitmap==null){
                        showToast("二维码生成失败，请重试");
                        return ;
                    }
                    // Saving only proceeds after the storage permission for this Android version
                    // is granted; a denial leaves nothing saved.
                    PermissionUtilsKt.requestAppPermissions(QRIamgeFragment.this, new String[]{PermissionUtilsKt.albumSavePermission()}, getString(R.string.storage_permission_description), new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if(aBoolean){
                                ImageTools.saveMyBitmap(mFragmentActivity,mBitmap,true);
                            }
                            return null;
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both sides are 300 times the value from DesentyUtil.getDensity; for a value of 3 the
        // code is 900 by 900.
        mBitmap=ImageTools.createQRCode(mParam1,300*DesentyUtil.getDensity(mFragmentActivity),300*DesentyUtil.getDensity(mFragmentActivity));
        qrImageIv.setImageBitmap(mBitmap);
    }
}
