/*
 * Shows one record's detail screen: it fetches the record by the id passed in as the first
 * argument, fills the header fields and a list of report rows, and lets the user edit the
 * complaint text, toggle authorization, attach a hospital number, and add or delete report images.
 * Every change goes to the server and is then followed by findDetailById, so the screen is always
 * redrawn from the server's copy rather than patched locally. Image upload is a chain:
 * initPictureSelector resets the shared selectList, uploadCount and reportList state; upload calls
 * itself for each picked file; saveCaseHistoryReport then records the collected paths. EventBus
 * events and pull-to-refresh also funnel into findDetailById.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.MainActivity;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.model.AddReportBean;
import com.dorlavo.zxyhzd.bingli.model.BingLiDetailBean;
import com.dorlavo.zxyhzd.ceping.controller.ScannerFragment;
import com.dorlavo.zxyhzd.common.Constants;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.NetMessageInfo;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.L;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.common.widget.dialog.ShowChiefComplaintDialog;
import com.dorlavo.zxyhzd.healthy.controller.CePingZhiShuFragment;
import com.dorlavo.zxyhzd.message.controller.MessageFragment;
import com.dorlavo.zxyhzd.message.model.UpLoadBean;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.suke.widget.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindLayout(R.layout.bingli_detail_fragment_layout)
public class BingliDetailFragment extends BaseEasyFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "BingliDetailFragment";
    /**
     * Record id sent to findDetailById and as "id" in updateCaseHospital; it stays null when the
     * fragment is built without arguments.
     */
    private String mParam1;
    private String mParam2;

    @BindView(R.id.person_name_tv)
    TextView personNameTv;
    @BindView(R.id.sex_person_tv)
    TextView sexPersonTv;
    @BindView(R.id.age_person_tv)
    TextView agePersonTv;
    @BindView(R.id.yiyuan_name)
    TextView yiyuanName;
    @BindView(R.id.keshi_name)
    TextView keshiName;
    @BindView(R.id.yisheng_name)
    TextView yishengName;
    @BindView(R.id.huanzhe_id)
    TextView huanzheId;
    @BindView(R.id.scanner_no_iv)
    ImageView scannerNoIv;
    @BindView(R.id.bingli_list_rv)
    RecyclerView bingliListRv;


    @BindView(R.id.pinggu_iv)
    ImageView pingguIv;
    @BindView(R.id.anquan_iv)
    ImageView anquanIv;
    @BindView(R.id.pinggu_e_iv)
    ImageView pingguEIv;
    @BindView(R.id.anquan_e_iv)
    ImageView anquanEIv;

    @BindView(R.id.jiuzhen_time)
    TextView jiuzhenTime;

    @BindView(R.id.bingli_type)
    TextView bingliType;

    @BindView(R.id.bingli_pinggu_layout)
    RelativeLayout bingliPingguLayout;
    @BindView(R.id.bingli_anquan_layout)
    RelativeLayout bingliAnquanLayout;
    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.tvSendMessage)
    TextView mTvSendMessage; // 发送消息
    @BindView(R.id.sb_switch)
    SwitchButton mAuthorizeSwich; // 授权开关
    @BindView(R.id.tv_complaint)
    TextView mTvComplaintView; // 主述
    @BindView(R.id.rl_authorize)
    RelativeLayout mRlAuthorizeLayout;


    /**
     * Backs the report list adapter; findDetailById replaces it with the list from each response.
     */
    private List<BingLiDetailBean.BodyBean.HistoryReportsBean> teamAcmBeanList;
    private BaseQuickAdapter mAdapter;

    /**
     * Server paths gathered during one upload chain; the add tile clears it before a new
     * selection, and saveCaseHistoryReport sends it.
     */
    private List<String> reportList; //图片文件列表

    /**
     * Report type of the row whose add tile was tapped last, copied in before the picker opens so
     * the save request files the images under that row.
     */
    private String reportType;

    private List<LocalMedia> selectList; //选择的图片列表
    /**
     * Number of files uploaded in the current chain, reset to 0 in initPictureSelector and
     * compared with the selection size to decide between the next upload and the final save.
     */
    private int uploadCount; //已上传的张数

    public BingliDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BingliDetailFragment.
     */
    public static BingliDetailFragment newInstance(String param1, String param2) {
        BingliDetailFragment fragment = new BingliDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here rather than in newInstance, so a fragment recreated by the
        // system gets its id back from the saved Bundle.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        teamAcmBeanList = new ArrayList<>();
        reportList = new ArrayList<>();
        selectList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Registered here and unregistered in onDestroy; the isRegistered check there covers the
        // case where initView never ran.
        EventBus.getDefault().register(this);
        headerView.setTitle("病历详情");
        headerView.setRightTextVisibility(View.GONE);
        headerView.setRightTextColor(mFragmentActivity.getResources().getColor(R.color.chain_26A095_color));
        headerView.setRightTitle(R.string.finish_str);
        // Only the back icon is handled; the right "finish" text is hidden, so it gets no branch.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mFragmentActivity, RecyclerView.VERTICAL, false);
        bingliListRv.setLayoutManager(mLinearLayoutManager);
        bingliListRv.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off and the size fixed so the outer layout does the scrolling and
        // the list does not fight the refresh layout for touches.
        bingliListRv.setHasFixedSize(true);
        bingliListRv.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<BingLiDetailBean.BodyBean.HistoryReportsBean, BaseViewHolder>(R.layout.bingli_detail_list_item_layout, teamAcmBeanList) {
            // A new GridIconAdapter is built on every bind, so a recycled row never keeps another
            // report's file list; when a report has no files the grid shows only the trailing add
            // tile.
            @Override
            protected void convert(BaseViewHolder helper, BingLiDetailBean.BodyBean.HistoryReportsBean item) {
                helper.setText(R.id.report_type_tv, item.getReportName());
                helper.setText(R.id.des_tv, item.getDescription());
                GridView gridView = helper.getView(R.id.gridview_icon_gv);
                GridIconAdapter mAdapter1 = new GridIconAdapter(mFragmentActivity);
                gridView.setAdapter(mAdapter1);
                // The type is set before data so the add tile's click handler, built in getView,
                // already sees this row's report type.
                mAdapter1.setReportType(item.getReportType());
                if (item.getReportFiles() != null) {
                    mAdapter1.setData(item.getReportFiles());
                }
                mAdapter1.notifyDataSetChanged();
            }
        };
        bingliListRv.setAdapter(mAdapter);
        // Pulling down reloads the record; uiFinish stops the spinner once the request ends.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                showProgressHUD("加载中...", TAG);
                findDetailById();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressHUD("加载中...", TAG);
        findDetailById();
    }

    /**
     * Called only after findDetailById has set mBodyBean, so the fields below read a non-null
     * body. Missing gender, age or doctor show "--" instead of an empty label.
     */
    private void refreshData() {
        personNameTv.setText(mBodyBean.getSickPersonName());
        sexPersonTv.setText(TextUtils.isEmpty(mBodyBean.getGender()) ? "--" : mBodyBean.getGender());
        agePersonTv.setText(mBodyBean.getAge() == null ? "--" : mBodyBean.getAge() + "岁");
        yiyuanName.setText(mBodyBean.getHospital());
        keshiName.setText(mBodyBean.getClinicDepartment());
        mTvComplaintView.setText(mBodyBean.getMainSuit());
        yishengName.setText(TextUtils.isEmpty(mBodyBean.getDoctor()) ? "--" : mBodyBean.getDoctor() + "医生");
        // A record of type "SELF" hides the evaluation and safety icons and the send-message
        // button; other types show the marker icons only when the matching flag is set, and show
        // the scan icon only while no hospital number is stored.
        if (TextUtils.equals(mBodyBean.getType(), "SELF")) {
            pingguIv.setVisibility(View.GONE);
            anquanIv.setVisibility(View.GONE);
            pingguEIv.setVisibility(View.GONE);
            anquanEIv.setVisibility(View.GONE);
            mTvSendMessage.setVisibility(View.GONE);
        } else {
            pingguIv.setVisibility(mBodyBean.isIsWaitEvaluating() ? View.VISIBLE : View.GONE);
            anquanIv.setVisibility(mBodyBean.isIssueSecureInform() ? View.VISIBLE : View.GONE);
            pingguEIv.setVisibility(View.VISIBLE);
            anquanEIv.setVisibility(View.VISIBLE);
            scannerNoIv.setVisibility(TextUtils.isEmpty(mBodyBean.getHospitalSickNo()) ? View.VISIBLE : View.GONE);
        }
        jiuzhenTime.setText(mBodyBean.getClinicTime());
        bingliType.setText(StringUtil.getEvTypeStr(mBodyBean.getType()));
        huanzheId.setText(TextUtils.isEmpty(mBodyBean.getHospitalSickNo()) ? "" : mBodyBean.getHospitalSickNo());

        // The authorization row appears only for non-SELF types. The switch is set from the server
        // value first and a listener is then attached; the listener is replaced on each refresh.
        if (!Constants.EVALUATYPE_ENUM.SELF.name().equalsIgnoreCase(mBodyBean.getType())) {
            mRlAuthorizeLayout.setVisibility(View.VISIBLE);
            mAuthorizeSwich.setChecked(mBodyBean.isRightControl());
            mAuthorizeSwich.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // An empty number means updateCaseHospital leaves out hospitalSickNo and sends
                    // only id, rightControl and the current complaint text.
                    updateCaseHospital("");
                }
            });
        }

    }

    /**
     * Runs on the main thread because both branches touch views or start requests that update
     * views. ScannerFragment is opened with the tag string "updateCaseHospital", and that event's
     * message is forwarded as the hospital number; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        L.getInstance().debug("url == ", eventBusBean.getTag());
        switch (eventBusBean.getTag()) {
            case "refreshBingliDetail":
                findDetailById();
                break;
            case "updateCaseHospital":
                updateCaseHospital(eventBusBean.getMessage());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void uiFinish(NetMessageInfo netMessageInfo) {
        super.uiFinish(netMessageInfo);
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
    }


    /**
     * Every click is ignored until the first detail response arrives, since each branch needs
     * mBodyBean.
     */
    @OnClick({R.id.bingli_pinggu_layout, R.id.bingli_anquan_layout, R.id.tv_complaint, R.id.scanner_no_iv})
    public void onViewClicked(View view) {
        if (mBodyBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.scanner_no_iv:
                mFragmentActivity.addFullContentAdd(ScannerFragment.newInstance("updateCaseHospital", ""));
                break;
            case R.id.bingli_pinggu_layout: // 进入测评列表
                // SELF records have no evaluation or safety lists, so those taps do nothing for
                // them.
                if (TextUtils.equals(mBodyBean.getType(), "SELF")) {
                    return;
                }
                mFragmentActivity.addFullContentAdd(CePingZhiShuFragment.newInstance("", ""));
                break;
            case R.id.bingli_anquan_layout: // 安全须知列表
                if (TextUtils.equals(mBodyBean.getType(), "SELF")) {
                    return;
                }
                mFragmentActivity.addFullContentAdd(SafeListFragment.newInstance(mBodyBean.getId(), ""));
                break;
            case R.id.tv_complaint: // 主述
                ShowChiefComplaintDialog mShowEditDialog;
                // The dialog opens with the current complaint text. On confirm the new text is
                // written to the TextView first, because updateCaseHospital reads the complaint
                // from that view, not from the dialog.
                mShowEditDialog = new ShowChiefComplaintDialog(mActivity);
                mShowEditDialog.setContent(mTvComplaintView.getText().toString());
                mShowEditDialog.setRightClickListerner("确定", new ShowChiefComplaintDialog.onClickListener() {
                    @Override
                    public void onClick(ShowChiefComplaintDialog dialog) {
                        mTvComplaintView.setText(mShowEditDialog.getContent());
                        updateCaseHospital("");
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, requestCode + " ==========onActivityResult: ======resultCode============" + resultCode);

    }
    /**
     * Null until the first successful findDetailById; the click handlers check for null before
     * using it.
     */
    private BingLiDetailBean.BodyBean mBodyBean;
    /**
     * Sends one file as a multipart form part named "file", with the local path as its filename.
     * Each success appends the returned server path and either starts the next upload or, once
     * uploadCount reaches num, saves all the paths. For example, with three picked images the
     * counts go 1, 2, 3, and the third response calls saveCaseHistoryReport. A response with no
     * body neither advances the count nor continues.
     */
    private void upload(String path, int num) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addPart(MultipartBody.Part.createFormData("file", path, RequestBody.create(MediaType.parse("multipart/form-data"), new File(path))));
        InitRetrafit.getNet().upload(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<UpLoadBean>(this) {
                    @Override
                    public void end(UpLoadBean data) {
                        super.end(data);
                        if (data != null && data.getBody() != null) {

                            uploadCount++;
                            Log.d(TAG, "end: ======getFilePath============" + data.getBody().getFilePath());
                            reportList.add(data.getBody().getFilePath());
                            if (uploadCount == num) {
                                showProgressHUD("加载中...", TAG);
                                saveCaseHistoryReport();
                            } else {
                                //循环
                                if (uploadCount < selectList.size()) {
                                    // The progress HUD is shown again only on even counts, e.g.
                                    // before the third file (count 2) but not before the second
                                    // (count 1).
                                    if (uploadCount % 2 == 0) {
                                        showProgressHUD("加载中...", TAG);
                                    }
                                    // Later files use each item's compressed path and the current
                                    // selection size as the target count.
                                    upload(selectList.get(uploadCount).getCompressPath(), selectList.size());
                                }
                            }

                        }
                    }

                });
    }


    /***
     * 保存上传图片
     */
    private void saveCaseHistoryReport() {
        AddReportBean addReportBean = new AddReportBean();
        addReportBean.setCaseHistoryId(mBodyBean.getId());
        addReportBean.setReportType(reportType);
        addReportBean.setFilePath(reportList);
        InitRetrafit.getNet().saveCaseHistoryReport(HttpUtils.getRequestBody(JsonAndObject.toJson(addReportBean)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean data) {
                        super.end(data);
                        findDetailById();
                    }
                });

    }

    // 更新病例信息状态
    private void updateCaseHospital(String hid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mParam1);
            if (!mBodyBean.getType().equalsIgnoreCase(Constants.EVALUATYPE_ENUM.SELF.name())) {
                jsonObject.put("rightControl", mAuthorizeSwich.isChecked());
            }
            if (!StringUtil.isEmpty(hid)) {
                jsonObject.put("hospitalSickNo", hid);
            }
            String s = mTvComplaintView.getText().toString();
            if (!StringUtil.isEmpty(s)) {
                jsonObject.put("mainSuit", s);
            }
            if (StringUtil.isEmpty(mParam1) && StringUtil.isEmpty(s)) {
                return;
            }
        } catch (JSONException exception) {
            Log.d(TAG, "affirmSecureInform: ====" + exception.getMessage());
        }
        InitRetrafit.getNet().updateCaseHospital(HttpUtils.getRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean data) {
                        super.end(data);
                        findDetailById();
                    }
                });

    }

    /***
     * 删除报告图片
     */
    private void deleteCaseHistoryReport(String id) {
        InitRetrafit.getNet().deleteCaseHistoryReport(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean data) {
                        super.end(data);
                    }
                });

    }

    /***
     * 获取数据列表
     */
    private void findDetailById() {
        InitRetrafit.getNet().findDetailById(mParam1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<BingLiDetailBean>(this) {
                    @Override
                    public void end(BingLiDetailBean data) {
                        super.end(data);
                        if (data == null) {
                            return;
                        }
                        if (data.getBody() != null) {
                            mBodyBean = data.getBody();
                            teamAcmBeanList = data.getBody().getHistoryReports();
                            mAdapter.setNewInstance(teamAcmBeanList);
                            mAdapter.notifyDataSetChanged();
                            refreshData();
                        }
                    }
                });
    }

    /**
     * 申请权限后选择图片
     */
    private void selectVideo() {
        String[] permissions =
                {Manifest.permission.READ_MEDIA_IMAGES};
        PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permissions, getString(R.string.storage_permission_description), (Boolean granted) -> {
            if (granted) {
                initPictureSelector();
            }
            return null;
        });
    }

    /**
     * Opens messaging for the record's department; it is ignored until the detail has loaded.
     */
    @OnClick(R.id.tvSendMessage)
    public void onEvent(View v) {
        switch (v.getId()) {
            case R.id.tvSendMessage:
                if (mBodyBean == null) {
                    return;
                }
                mFragmentActivity.addFullContentAdd(MessageFragment.newInstance(mBodyBean.getClinicDepartmentId(), ""));
                break;
        }
    }

    /**
     * Replaces the selection and resets the counter before starting the chain, so a new pick never
     * mixes with an earlier one. The first file is sent through getUrlPath, and later ones through
     * their compressed path inside upload.
     */
    private void initPictureSelector() {
        EXTKt.openAlbum(mActivity, null, SelectMimeType.ofImage(), 1, (List<LocalMedia> item, Boolean show) -> {
            if (show) {
                selectList.clear();
                selectList.addAll(item);
                uploadCount = 0;
                upload(EXTKt.getUrlPath(item.get(0)), selectList.size());
            }

            return null;
        });
    }

    /**
     * Grid of one report's images followed by a single add tile. imageSelectUtils holds the file
     * entries, and imageSelectStr holds their file strings in the same order for the image
     * browser; both must be changed together so positions stay aligned.
     */
    public class GridIconAdapter extends BaseAdapter {
        private ArrayList<String> imageSelectStr;

        private ArrayList<BingLiDetailBean.BodyBean.HistoryReportsBean.ReportFilesBean> imageSelectUtils;
        private Context mContext;
        private LayoutInflater layoutInflater;

        private final int TYPE_END = 0;
        private final int TYPE_LIST = 1;

        private String adapterReportType;

        public GridIconAdapter(Context mContext) {
            this.mContext = mContext;
            layoutInflater = LayoutInflater.from(mContext);
            imageSelectUtils = new ArrayList<>();
            imageSelectStr = new ArrayList<>();
        }

        public void setData(List<BingLiDetailBean.BodyBean.HistoryReportsBean.ReportFilesBean> mlist) {
            if (mlist == null) {
                return;
            }
            // The cast stores the caller's list itself, not a copy, so deletions below also remove
            // entries from the report bean's list until the next reload replaces it.
            imageSelectUtils = (ArrayList<BingLiDetailBean.BodyBean.HistoryReportsBean.ReportFilesBean>) mlist;
            for (int i = 0; i < mlist.size(); i++) {
                imageSelectStr.add(mlist.get(i).getReportFile());
                imageSelectUtils.get(i).setReportFile(mlist.get(i).getReportFile());
            }
            notifyDataSetChanged();
        }

        public void setReportType(String reportType) {
            this.adapterReportType = reportType;
        }

        @Override
        public int getCount() {
            // One extra slot for the add tile: with 3 files the count is 4, positions 0 to 2 are
            // images and position 3 is the tile.
            return imageSelectUtils.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types make the grid reuse a recycled view only for a cell of the same kind, so
         * the holder always has the fields that type needs.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position >= imageSelectUtils.size() ? TYPE_END : TYPE_LIST;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                View view;
                switch (type) {
                    case TYPE_END:
                        holder = new ViewHolder();
                        // Inflated without a parent, so the layout's root layout parameters are
                        // not applied to the cell.
                        view = layoutInflater.inflate(R.layout.childgrid_pubulish_add_item, null);
                        holder.iv_add_image = (ImageView) view.findViewById(R.id.iv_add_image);
                        view.setTag(holder);
                        convertView = view;
                        break;
                    case TYPE_LIST:
                        holder = new ViewHolder();
                        view = layoutInflater.inflate(R.layout.childgrid_pubulish_item, null);
                        holder.image = (ImageView) view.findViewById(R.id.child_iv);
                        holder.btn = (TextView) view.findViewById(R.id.child_delete);
                        view.setTag(holder);
                        convertView = view;
                        break;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            switch (type) {
                case TYPE_END:
                    // Clears paths left from an earlier upload and records this row's report type
                    // before asking for permission, so the later save is filed under the tile's
                    // row.
                    holder.iv_add_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportList.clear();
                            reportType = adapterReportType;
                            selectVideo();
                        }
                    });
                    break;
                case TYPE_LIST:
                    holder.btn.setVisibility(View.VISIBLE);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Listeners are rebound on every getView, so the position they capture matches
                    // the current list after a deletion.
                    ImageUtil.loadImage(mContext, imageSelectUtils.get(position).getReportFile(), holder.image);
                    Log.d(TAG, "getView: ======getReportFile=============" + imageSelectUtils.get(position).getReportFile());
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) mContext).addFullContentAdd(ImageBrowseFragment.newInstance(position, imageSelectStr));
                        }
                    });
                    holder.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is removed from both lists at the same position right
                            // after the delete request is sent, and the grid redraws; with 3
                            // images, deleting position 1 leaves 2 images and moves the add tile
                            // to position 2.
                            showProgressHUD("加载中...", TAG);
                            deleteCaseHistoryReport(imageSelectUtils.get(position).getId());
                            imageSelectUtils.remove(position);
                            imageSelectStr.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                    break;
            }
            return convertView;
        }

        /**
         * Only the fields for the cell's type are set: image and btn for file cells, iv_add_image
         * for the add tile.
         */
        public class ViewHolder {
            public ImageView image;
            public TextView btn;
            public ImageView iv_add_image;
        }
    }
}
