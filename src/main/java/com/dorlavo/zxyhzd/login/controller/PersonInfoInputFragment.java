/*
 * Collects a user's profile on one form and sends it in a single update request. initView sets up
 * a three-level region picker: the province list is fetched at start, and city and area lists are
 * fetched as the level above is tapped, all through getSubListById. The sex and xuexingTv values
 * come from popup windows. The head image goes through a permission check, an album pick and an
 * upload that stores the returned server path in headIconPath. The submit button runs isOk before
 * update, which reads the form fields, headIconPath and the picker's selection, then on completion
 * posts a firstLoad event and goes back.
 */
package com.dorlavo.zxyhzd.login.controller;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.EXTKt;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;
import com.dorlavo.zxyhzd.common.utils.PermissionUtilsKt;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.widget.ChangeSexPopWIndow;
import com.dorlavo.zxyhzd.common.widget.ChooseResonWIndow;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.message.model.UpLoadBean;
import com.dorlavo.zxyhzd.person.model.ADDRessBean;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yn.addersslib.AddRessBean;
import com.yn.addersslib.AddRessViewBottomSheet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose layout comes from BindLayout and whose views are bound by
 * PersonInfoInputFragment_ViewBinding; it implements RefounditemClickListener so the list popup
 * from selectXue can report the chosen item to itemClick.
 */
@BindLayout(value = R.layout.person_info_input_fragment_layout)
public class PersonInfoInputFragment extends BaseEasyFragment implements ChooseResonWIndow.RefounditemClickListener {

    private static final String TAG = PersonInfoInputFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.my_name_tv)
    TextView mTvName;
    @BindView(R.id.sex_title_tv)
    TextView mTvSexTitle;
    @BindView(R.id.age_title_tv)
    TextView mTvAgeTitle;
    @BindView(R.id.address_title_tv)
    TextView mTvAddressTitle;

    @BindView(R.id.my_name_et)
    EditText myNameEt;
    @BindView(R.id.sfz_tv_et)
    EditText sfzTvEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.xuexing_tv)
    TextView xuexingTv;
    @BindView(R.id.age_tv)
    EditText ageTv;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;
    @BindView(R.id.add_head_icon)
    ImageView addHeadIcon;
    @BindView(R.id.person_info_layout)
    LinearLayout personInfoLayout;
    @BindView(R.id.shengao_tv)
    EditText shengaoTv;
    @BindView(R.id.tizhong_tv)
    EditText tizhongTv;
    @BindView(R.id.editAddValue)
    EditText mEditHomeAddress;
    private String mParam1;
    private String mParam2;
    private ChooseResonWIndow mResonWindow;
    /**
     * Stays empty until an upload returns a server path; update sends whatever this holds as icon.
     */
    private String headIconPath = "";
    @BindView(R.id.tvAddress)
    TextView addressTv;
    /**
     * Options for the xuexingTv popup: created in onCreate, filled in initData, shown by
     * selectXue.
     */
    private List<String> xueList;
    /**
     * Built in initView and filled level by level by getSubListById; update also reads its current
     * selection.
     */
    AddRessViewBottomSheet mAddRessViewBottomSheet;
    private ChangeSexPopWIndow sexPopWIndow;

    public PersonInfoInputFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static PersonInfoInputFragment newInstance(String param1, String param2) {
        PersonInfoInputFragment fragment = new PersonInfoInputFragment();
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

        // Created here so the list already exists when initData appends to it.
        xueList = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                if (view.getId() == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });
        // Appends a red asterisk to the four labels whose fields isOk requires: name, sex, age and
        // region.
        EXTKt.setTextSpan(mTvName, "姓名", "*", R.color.red_text);
        EXTKt.setTextSpan(mTvSexTitle, "性别", "*", R.color.red_text);
        EXTKt.setTextSpan(mTvAgeTitle, "年龄", "*", R.color.red_text);
        EXTKt.setTextSpan(mTvAddressTitle, "选择区域", "*", R.color.red_text);

        mAddRessViewBottomSheet = new AddRessViewBottomSheet(mActivity);
        // Tapping a province requests that province's children and routes them to the city level;
        // the city handler below does the same for the area level.
        mAddRessViewBottomSheet.setProvinceItemClick(new AddRessViewBottomSheet.onAddRessItemClick() {
            @Override
            public void onItemClick(AddRessBean addRessBean, int currentIndex) {
                getSubListById(addRessBean.getId(), AddRessViewBottomSheet.ADDRESS_ENUM.CITY);
            }
        });

        mAddRessViewBottomSheet.setCityItemClick(new AddRessViewBottomSheet.onAddRessItemClick() {
            @Override
            public void onItemClick(AddRessBean addRessBean, int currentIndex) {
                getSubListById(addRessBean.getId(), AddRessViewBottomSheet.ADDRESS_ENUM.AREA);
            }
        });
        // Area is the lowest level loaded, so a tap here triggers no request; the selection is
        // read only on confirm.
        mAddRessViewBottomSheet.setAreaItemClick(new AddRessViewBottomSheet.onAddRessItemClick() {
            @Override
            public void onItemClick(AddRessBean addRessBean, int currentIndex) {

            }
        });
        mAddRessViewBottomSheet.onConfirm(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The combined selection text becomes addressTv's text. isOk requires it to be
                // non-empty, and update sends it as cityName.
                addressTv.setText(mAddRessViewBottomSheet.getSelectItemContent());
                mAddRessViewBottomSheet.dismiss();
            }
        });
        mAddRessViewBottomSheet.onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddRessViewBottomSheet.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        xueList.add("A");
        xueList.add("B");
        xueList.add("AB");
        xueList.add("O");
        // Loads the first picker level at start, so provinces are ready before the region field is
        // tapped.
        getSubListById("", AddRessViewBottomSheet.ADDRESS_ENUM.PROVINCE);
    }

    /**
     * Posts {"id": id} as a JSON body and hands the returned list to the sheet level named by
     * type. For example, a tapped city's id with AREA fills the area column. A null response shows
     * a toast and leaves the sheet unchanged.
     */
    private void getSubListById(String id, AddRessViewBottomSheet.ADDRESS_ENUM type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The request runs on the io scheduler and the result is observed on the main thread,
        // because end updates the bottom sheet's views.
        InitRetrafit.getNet().getSubListById(HttpUtils.getRequestBody(JsonAndObject.toJson(map))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<ADDRessBean>(this) {
            @Override
            public void end(ADDRessBean value) {
                super.end(value);
                if (value == null) {
                    showToast("未读取到城市数据");
                    return;
                }
                // Any type other than the three levels is ignored, so the response is dropped.
                if (type.equals(AddRessViewBottomSheet.ADDRESS_ENUM.PROVINCE))
                    mAddRessViewBottomSheet.setProvinceData(value.getAddRessList());
                else if (type.equals(AddRessViewBottomSheet.ADDRESS_ENUM.CITY))
                    mAddRessViewBottomSheet.setCityData(value.getAddRessList());
                else if (type.equals(AddRessViewBottomSheet.ADDRESS_ENUM.AREA))
                    mAddRessViewBottomSheet.setAreaData(value.getAddRessList());

            }

        });
    }

    /**
     * Each text view and its arrow icon share one branch, so tapping either opens the same popup;
     * login_out_tv acts as the submit button.
     */
    @OnClick({R.id.xuexing_tv, R.id.tvAddress, R.id.add_head_icon, R.id.login_out_tv, R.id.xuexing_arrow_iv, R.id.sex_tv, R.id.sex_arrow_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xuexing_tv:
            case R.id.xuexing_arrow_iv:
                selectXue();
                break;
            case R.id.add_head_icon:
                selectVideo();
                break;
            case R.id.login_out_tv:
                if (isOk()) {
                    // The progress HUD is shown only after validation passes, so a failed check
                    // shows no spinner.
                    showProgressHUD("加载中...", TAG);
                    update();
                }
                break;
            case R.id.sex_tv:
            case R.id.sex_arrow_iv:
                selectSex();
                break;
            case R.id.tvAddress:
                mAddRessViewBottomSheet.show();
                break;
        }
    }

    /**
     * Given to ChangeSexPopWIndow. It always dismisses the popup first, then writes the chosen
     * label and clears any error isOk left on sexTv; any other id only dismisses.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            sexPopWIndow.dismiss();
            switch (v.getId()) {
                case R.id.boy_tv:
                    sexTv.setText("男");
                    sexTv.setError(null);
                    break;
                case R.id.girl_tv:
                    sexTv.setText("女");
                    sexTv.setError(null);
                    break;
            }
        }

    };

    /**
     * Checks name, sex, age and region in that order and stops at the first empty one. The first
     * three get focus and an inline error built from their hint; the region field has no inline
     * error, so its hint is shown as a toast. TextUtils.isEmpty only tests for zero length, so
     * whitespace-only input passes.
     */
    private boolean isOk() {
        if (TextUtils.isEmpty(myNameEt.getText().toString())) {
            myNameEt.requestFocus();
            myNameEt.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, myNameEt.getHint().toString()));
            return false;
        }
        if (TextUtils.isEmpty(sexTv.getText().toString())) {
            sexTv.requestFocus();
            sexTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, sexTv.getHint().toString()));
            return false;
        }

        if (TextUtils.isEmpty(ageTv.getText().toString())) {
            ageTv.requestFocus();
            ageTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, ageTv.getHint().toString()));
            return false;
        }

        if (TextUtils.isEmpty(addressTv.getText().toString())) {
            showToast(addressTv.getHint().toString());
            return false;
        }

        return true;
    }

    /**
     * A new popup is built on every call, and its listener is set after showing; the chosen entry
     * reaches itemClick.
     */
    private void selectXue() {
        mResonWindow = new ChooseResonWIndow(mFragmentActivity, xueList);
        mResonWindow.showAtLocation(personInfoLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
        mResonWindow.setClickListener(this);
    }

    /**
     * Reassigned on every open, so itemsOnClick always dismisses the most recently shown popup.
     */
    private void selectSex() {
        sexPopWIndow = new ChangeSexPopWIndow(mFragmentActivity, itemsOnClick, "男", "女");
        //显示窗口
        sexPopWIndow.showAtLocation(personInfoLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Asks for READ_MEDIA_IMAGES. Only when it is granted does the album open, limited to images
     * with a maximum of one pick.
     */
    private void selectVideo() {
        String[] permissionsRequired = {
                Manifest.permission.READ_MEDIA_IMAGES,
        };

        PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permissionsRequired, getString(R.string.storage_permission_description), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (aBoolean) {
                    EXTKt.openAlbum(mActivity, null,
                            SelectMimeType.ofImage(), 1,
                            new Function2<List<? extends LocalMedia>, Boolean, Unit>() {
                                @Override
                                public Unit invoke(List<? extends LocalMedia> list, Boolean aBoolean) {
                                    if (aBoolean) {
                                        // Only the first entry is uploaded, which matches the
                                        // one-item limit passed to openAlbum.
                                        upload(EXTKt.getUrlPath(list.get(0)));
                                    }
                                    return null;
                                }
                            });
                }
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; the picked image is handled by the callback in selectVideo, not here.
        Log.d(TAG, requestCode + " ==========onActivityResult: ======resultCode============" + resultCode);



    }


    /**
     * Called by ChooseResonWIndow with the chosen entry; clears any earlier error before showing
     * it.
     */
    @Override
    public void itemClick(String item) {
        xuexingTv.setError(null);
        xuexingTv.setText(item);
    }

    /**
     * Builds the profile JSON from the form. sickPersonId comes from the activity's
     * chainUserInfoBean. A JSONException is only logged and the request is still sent with the
     * keys added so far.
     */
    private void update() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Age is sent as a number, for example "25" becomes 25. Stature and weight are sent as
            // the raw strings.
            jsonObject.put("age", Integer.valueOf(ageTv.getText().toString()));
            // Upper-cased so lower-case text still matches the A/B/AB/O options.
            jsonObject.put("bloodType", xuexingTv.getText().toString().toUpperCase());
            jsonObject.put("gender", sexTv.getText().toString());
            jsonObject.put("homeAddress", mEditHomeAddress.getText().toString());
            jsonObject.put("icon", headIconPath);
            jsonObject.put("identityNo", sfzTvEt.getText().toString());
            jsonObject.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
            jsonObject.put("userName", myNameEt.getText().toString());
            jsonObject.put("stature", shengaoTv.getText().toString());
            jsonObject.put("weight", tizhongTv.getText().toString());

            // cityId and cityName are added only when the sheet reports a current selection;
            // otherwise both keys are left out.
            if (mAddRessViewBottomSheet.getCurrentSelectBean() != null) {
                jsonObject.put("cityId", mAddRessViewBottomSheet.getCurrentSelectBean().getId());
                jsonObject.put("cityName", addressTv.getText().toString());
            }

        } catch (JSONException e) {
            Log.d(TAG, "update: ====" + e.getMessage());
        }

        InitRetrafit.getNet().update(HttpUtils.getRequestBody(jsonObject.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
            @Override
            public void end(BaseBean value) {
                super.end(value);
                // Once the update ends, the firstLoad event is posted for EventBus subscribers and
                // then the fragment is popped.
                EventBus.getDefault().post(new EventBusBean("firstLoad"));
                mFragmentActivity.onBackPressed();
            }
        });
    }


    /**
     * Sends the file as a multipart form part named "file", with the full local path as its
     * filename. A response with a body stores the server path in headIconPath and shows it in
     * addHeadIcon. A null response or body keeps the previous path and image.
     */
    private void upload(String path) {

        // FORM type gives a multipart/form-data request that carries the single file part.
        MultipartBody.Builder photo = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
        photo.addPart(MultipartBody.Part.createFormData("file", path, file));

        InitRetrafit.getNet().upload(photo.build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<UpLoadBean>(this) {
            @Override
            public void end(UpLoadBean value) {
                super.end(value);
                if (value != null && value.getBody() != null) {
                    Log.d(TAG, "end: ======getFilePath============" + value.getBody().getFilePath());
                    headIconPath = value.getBody().getFilePath();

                    ImageUtil.loadImage(mFragmentActivity, headIconPath, addHeadIcon, R.mipmap.img_placeholder_s);
                }
            }
        });
    }
}
