/*
 * Shows a patient's profile for editing and saves the changes back to the server. initData loads
 * the record through findSickPersonInfo, and refreshData copies it into the views. The user can
 * change sex, blood type, head image and province/city/area through pop-ups. The save button runs
 * isOk and then update, which posts the form as JSON. headIconPath is shared state: it is filled
 * either from the loaded record or from an upload, and update sends it as "icon". mAddView is
 * created in initView and is fed by every getSubListById response, so it must exist before the
 * first province request in initData returns.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.Manifest;
import android.app.Activity;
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
import com.dorlavo.zxyhzd.person.model.PersonInfoBean;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yn.addersslib.AddRessView;
import com.yn.addersslib.AddRessViewBottomSheet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@BindLayout(R.layout.person_info_fragment_layout)
public class PersonInfoFragment extends BaseEasyFragment implements ChooseResonWIndow.RefounditemClickListener {

  /**
   * Bundle keys that newInstance and onCreate use for the two string arguments.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  /**
   * Also passed as the tag when the progress HUD is shown.
   */
  private static final String TAG = "PersonInfoFragment";

  private String mParam1;
  private String mParam2;
  @BindView(R.id.my_name_et)
  EditText           myNameEt;
  @BindView(R.id.sfz_tv_tv)
  EditText           sfzTvTv;
  @BindView(R.id.sex_tv)
  TextView           sexTv;
  @BindView(R.id.xuexing_tv)
  TextView           xuexingTv;
  @BindView(R.id.age_tv)
  EditText           ageTv;
  @BindView(R.id.add_head_icon)
  ImageView          addHeadIcon;
  @BindView(R.id.address_tv)
  EditText           addressTv;
  @BindView(R.id.person_info_layout)
  LinearLayout       personInfoLayout;
  @BindView(R.id.header_view)
  CustomHeaderView   headerView;
  @BindView(R.id.shengao_tv)
  EditText           shengaoTv;
  @BindView(R.id.tizhong_tv)
  EditText           tizhongTv;
  @BindView(R.id.tv_address_value)
  TextView           mTvAddRessValue;
  /**
   * Rebuilt on each selectXue call, so it always shows the current xueList.
   */
  private ChooseResonWIndow    mResonWindow;
  /**
   * Created in onCreate and filled with the four blood-type choices in initData.
   */
  private List<String>         xueList;
  private ChangeSexPopWIndow   sexPopWIndow;
  /**
   * Starts empty, so update sends an empty icon when neither a loaded record nor an upload has set
   * it.
   */
  private String               headIconPath = "";
  /**
   * Only set when the load response carries a non-null body; refreshData reads it and assumes it
   * is set.
   */
  private PersonInfoBean.BodyBean personInfoBean;
  /**
   * Shared click handler for the sex pop-up. The pop-up is dismissed for any click, and only the
   * two option ids change sexTv. Clearing the error removes the mark that isOk leaves on an empty
   * sex.
   */
  private View.OnClickListener itemsOnClick = new View.OnClickListener() {

    public void onClick(View v) {
      sexPopWIndow.dismiss();
      int id = v.getId();
      int i = id;
      if (i == R.id.boy_tv) {
        sexTv.setText("男");
        sexTv.setError(null);
      } else if (i == R.id.girl_tv) {
        sexTv.setText("女");
        sexTv.setError(null);
      }
    }

  };
  /**
   * Province/city/area picker; getCurrentSelectBean is read by update to decide whether to send
   * cityId.
   */
  private AddRessView mAddView;

  public PersonInfoFragment() {
    // Required empty public constructor
  }

  /**
   * Puts both strings into the argument Bundle so onCreate can read them back, including after the
   * fragment is recreated.
   */
  public static PersonInfoFragment newInstance(String param1, String param2) {
    PersonInfoFragment fragment = new PersonInfoFragment();
    Bundle             args     = new Bundle();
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
    xueList = new ArrayList<>();
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    // Picking a province fetches its cities, and picking a city fetches its areas. Each request
    // passes the chosen id and the level to fill. The last callback shows the final name. Each
    // lambda returns null to satisfy the callback's return type.
    mAddView = new AddRessView(mActivity, addRessBean -> {
      getSubListById(addRessBean.getId(), AddRessViewBottomSheet.ADDRESS_ENUM.CITY);
      return null;
    }, addRessBean -> {
      getSubListById(addRessBean.getId(), AddRessViewBottomSheet.ADDRESS_ENUM.AREA);
      return null;
    }, cityName -> {
      mTvAddRessValue.setText(cityName);
      return null;
    });
    headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
      @Override
      public void onHeaderViewClick(View view) {
        // Only the back icon is handled; other header clicks are ignored.
        if (view.getId() == R.id.title_bar_back_iv) {
          mFragmentActivity.onBackPressed();
        }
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
    showProgressHUD("加载中...", TAG);
    findSickPersonInfo();
    // An empty id requests the top-level list, and the PROVINCE level routes the response to
    // setProvinceData.
    getSubListById("", AddRessViewBottomSheet.ADDRESS_ENUM.PROVINCE);
  }

  /**
   * Fills every field from personInfoBean. A null age becomes an empty string rather than "null".
   * The head image is only reloaded when the icon is non-empty, so an empty icon leaves the
   * current image in place.
   */
  private void refreshData() {
    String imgPath = (personInfoBean.getIcon());
    headIconPath = imgPath;
    myNameEt.setText(personInfoBean.getUserName());
    sfzTvTv.setText(personInfoBean.getIdentityNo());
    sexTv.setText(personInfoBean.getGender());
    xuexingTv.setText(personInfoBean.getBloodType());
    ageTv.setText(personInfoBean.getAge() == null ? "" : String.valueOf(personInfoBean.getAge()));
    addressTv.setText(personInfoBean.getHomeAddress());
    shengaoTv.setText(personInfoBean.getStature());
    tizhongTv.setText(personInfoBean.getWeight());
    mTvAddRessValue.setText(personInfoBean.getCityName());
    if (!TextUtils.isEmpty(personInfoBean.getIcon())) {
      ImageUtil.loadImage(mFragmentActivity, personInfoBean.getIcon(), addHeadIcon, R.mipmap.img_placeholder_s);
    }
  }

  /**
   * The view with id login_out_tv acts as the save button: it shows the HUD and sends the update
   * only when isOk passes.
   */
  @OnClick({R.id.add_head_icon, R.id.login_out_tv, R.id.sex_arrow_iv, R.id.sex_tv, R.id.tv_address_value,
            R.id.xuexing_tv, R.id.xuexing_arrow_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.login_out_tv:
        if (isOk()) {
          showProgressHUD("加载中...", TAG);
          update();
        }
        break;
      case R.id.sex_arrow_iv:
      case R.id.sex_tv:
        selectSex();
        break;
      case R.id.xuexing_tv:
      case R.id.xuexing_arrow_iv:
        selectXue();
        break;
      case R.id.add_head_icon:
        selectVideo();
        break;
      case R.id.tv_address_value:
        mAddView.showDialog();
        break;
      default:
        break;
    }
  }

  /**
   * Checks fields in a fixed order: name, identity number, sex, age, region, detailed address. It
   * stops at the first empty one, focusing it and showing an error built from its hint. The region
   * is a picker-driven TextView, so it gets a toast instead. Blood type, height and weight are not
   * required.
   */
  private boolean isOk() {
    if (TextUtils.isEmpty(myNameEt.getText().toString())) {
      myNameEt.requestFocus();
      myNameEt.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, myNameEt.getHint().toString()));
      return false;
    }
    if (TextUtils.isEmpty(sfzTvTv.getText().toString())) {

      sfzTvTv.requestFocus();
      sfzTvTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, sfzTvTv.getHint().toString()));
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
    if (TextUtils.isEmpty(mTvAddRessValue.getText().toString())) {
      showToast("请选择地址");
      return false;
    }

    if (TextUtils.isEmpty(addressTv.getText().toString())) {
      addressTv.requestFocus();
      addressTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, addressTv.getHint().toString()));
      return false;
    }

    return true;
  }


  /**
   * Asks for image-read permission, then opens the album limited to one image. The first result is
   * uploaded only when the callback reports isOriginal as true.
   */
  private void selectVideo() {
    String[] permissions = {
      Manifest.permission.READ_MEDIA_IMAGES
    };
    PermissionUtilsKt.requestAppPermissions(mFragmentActivity, permissions,
                                            getString(R.string.storage_permission_description),
                                            success -> {
                                              if (success) {
                                                EXTKt.openAlbum(getActivity(), null, SelectMimeType.ofImage(), 1,
                                                                                  (result, isOriginal) -> {
                                                  if (isOriginal) {
                                                    upload(EXTKt.getUrlPath(result.get(0)));
                                                  }
                                                  return null;
                                                });
                                              }
                                              return null;
                                            });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only logs the request and result codes.
    Log.d(TAG, requestCode + " ==========onActivityResult: ======resultCode============" + resultCode);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 188:
          List<LocalMedia> result = new ArrayList<>();
          break;
        default:
          break;
      }
    }
  }

  private void selectXue() {
    // Anchored to the bottom of the page layout; the listener is this fragment, so the chosen
    // value arrives in itemClick.
    mResonWindow = new ChooseResonWIndow(mFragmentActivity, xueList);
    mResonWindow.showAtLocation(personInfoLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
    mResonWindow.setClickListener(this);
  }

  private void selectSex() {
    // The two labels passed here match the texts that itemsOnClick writes into sexTv.
    sexPopWIndow = new ChangeSexPopWIndow(mFragmentActivity, itemsOnClick, "男", "女");
    sexPopWIndow.showAtLocation(personInfoLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
  }

  @Override
  public void itemClick(String s) {
    // Clears any error left by validation before showing the chosen blood type.
    xuexingTv.setError(null);
    xuexingTv.setText(s);
  }


  private void findSickPersonInfo() {
    // Uses the logged-in user's id from the hosting activity. A null response or a missing body
    // leaves the fields as they are.
    InitRetrafit.getNet().findSickPersonInfo(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<PersonInfoBean>(this) {
    @Override
    public void end(PersonInfoBean personInfoBean) {
      super.end(personInfoBean);
                      if(null==personInfoBean) return;
            if(personInfoBean.getBody()!=null) {
              PersonInfoFragment.this.personInfoBean = personInfoBean.getBody();
              PersonInfoFragment.this.refreshData();
            }
    }

  });
  }

  private void update() {
    JSONObject jsonObj = new JSONObject();
    try {
      // isOk has already made sure age is non-empty before update runs.
      jsonObj.put("age", Integer.valueOf(ageTv.getText().toString()));
      // Upper-cased so a typed "ab" is sent as "AB", the same form as the list choices.
      jsonObj.put("bloodType", xuexingTv.getText().toString().toUpperCase());
      jsonObj.put("gender", sexTv.getText().toString());

      jsonObj.put("homeAddress", addressTv.getText().toString());
      jsonObj.put("icon", headIconPath);
      jsonObj.put("identityNo", sfzTvTv.getText().toString());
      jsonObj.put("sickPersonId", mFragmentActivity.chainUserInfoBean.getBody().getUserId());
      jsonObj.put("userName", myNameEt.getText().toString());
      jsonObj.put("stature", shengaoTv.getText().toString());
      jsonObj.put("weight", tizhongTv.getText().toString());
      jsonObj.put("userName", myNameEt.getText().toString());
      jsonObj.put("identityNo", sfzTvTv.getText().toString());
      // cityId and cityName are only sent when a region was picked in the dialog; otherwise both
      // keys are left out of the request.
      if (mAddView.getCurrentSelectBean() != null) {
        jsonObj.put("cityId", mAddView.getCurrentSelectBean().getId());
        jsonObj.put("cityName", mTvAddRessValue.getText().toString());
      }

    } catch (JSONException e) {
      // A JSON error is only logged, and the request below is still sent with the keys put so far.
      Log.d(TAG, "login: ====" + e.getMessage());
    }
    InitRetrafit.getNet().update(HttpUtils.getRequestBody(jsonObj.toString())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
    @Override
    public void end(BaseBean base) {
      super.end(base);
                // On success the fragment shows a toast, posts refresh events for the "me" and
                // home screens, and then leaves the page.
                PersonInfoFragment.this.mFragmentActivity.showToast("修改成功");
                EventBus.getDefault().post(new EventBusBean("refreshMe"));
                EventBus.getDefault().post(new EventBusBean("refreshHome"));
                PersonInfoFragment.this.mFragmentActivity.onBackPressed();
    }

  });
  }

  /**
   * 上传图片
   */
  private void upload(String imgUrl) {
    EXTKt.showLoadingDialogExt("上传中...");
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    // Single form part named "file"; the local path serves both as the filename and as the source
    // of the file body.
    builder.addPart(MultipartBody.Part.createFormData("file", imgUrl, RequestBody.create(MediaType.parse("multipart/form-data"),
                                                                                        new File(imgUrl))));
    InitRetrafit.getNet().upload(builder.build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<UpLoadBean>(this) {
    @Override
    public void end(UpLoadBean o) {
      super.end(o);
                        EXTKt.dismissLoadingDialogExt();
                        // Stores the server's file path so the next update sends it as "icon",
                        // then shows the image loaded from that path.
                        if(null!=o&&null!=o.getBody()) {
          Log.d(PersonInfoFragment.TAG, "end: ======getFilePath============" + o.getBody().getFilePath());
                PersonInfoFragment.this.headIconPath = (o.getBody().getFilePath());
                ImageUtil.loadImage(PersonInfoFragment.this.mFragmentActivity, PersonInfoFragment.this.headIconPath,
                                    PersonInfoFragment.this.addHeadIcon, R.mipmap.img_placeholder_s);
        }
    }

  });
  }


  /**
   * Posts {"id": id} and hands the returned list to the picker level named by address. The same
   * method serves provinces (empty id), cities and areas. A null response only shows a toast and
   * leaves the picker unchanged.
   */
  private void getSubListById(String id, AddRessViewBottomSheet.ADDRESS_ENUM address) {
    Map map = new HashMap();
    map.put("id", id);
    InitRetrafit.getNet().getSubListById(HttpUtils.getRequestBody(JsonAndObject.toJson(map)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<ADDRessBean>(this) {
    @Override
    public void end(ADDRessBean addRessBean) {
      super.end(addRessBean);
                        if(null==addRessBean){
            PersonInfoFragment.this.showToast("未读取到城市数据");
            return;
        }
                        if(address.equals(AddRessViewBottomSheet.ADDRESS_ENUM.PROVINCE)){
            PersonInfoFragment.this.mAddView.setProvinceData(addRessBean.getAddRessList());
        }else if(address.equals(AddRessViewBottomSheet.ADDRESS_ENUM.CITY)){
                            PersonInfoFragment.this.mAddView.setCityData(addRessBean.getAddRessList());
        }else if(address.equals(AddRessViewBottomSheet.ADDRESS_ENUM.AREA)){
                            PersonInfoFragment.this.mAddView.setAreaData(addRessBean.getAddRessList());
        }
    }

  });
  }

}
