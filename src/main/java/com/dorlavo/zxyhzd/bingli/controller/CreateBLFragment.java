/*
 * Lets the signed-in user record a clinic visit and submit it. initView sets the title and back
 * button and fills the name and sex rows from the activity's user info. Tapping any of the three
 * date views opens a date picker that writes its choice into xuexingTv. Tapping loginOutTv runs
 * isOk and then selfSaveCaseHistory, which builds a CreateBLBean from the inputs, posts it as
 * JSON, broadcasts "refreshBList" on EventBus and goes back. Field names do not match what they
 * carry; for example, ageTv is sent as the hospital and shengaoTv as the clinic department.
 */
package com.dorlavo.zxyhzd.bingli.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.bingli.model.CreateBLBean;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.utils.DateUtil;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.person.model.OneKeyPersonBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建病历
 */
@BindLayout(R.layout.create_bl_fragment_layout)
public class CreateBLFragment extends BaseEasyFragment {
    /**
     * Gives only the starting date for the pickers. A pick never writes back to it, so the picker
     * always opens at the date this fragment was created.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private List<OneKeyPersonBean.BodyBean> bodyBeanList;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "CreateBLFragment";
    @BindView(R.id.headerView)
    CustomHeaderView headerView;
    @BindView(R.id.my_name_et)
    TextView myNameEt;
    @BindView(R.id.sfz_tv_tv)
    TextView sfzTvTv;
    @BindView(R.id.sex_tv)
    EditText sexTv;
    @BindView(R.id.xuexing_tv)
    TextView xuexingTv;
    @BindView(R.id.age_title_tv)
    TextView ageTitleTv;
    @BindView(R.id.address_tv)
    EditText addressTv;
    @BindView(R.id.age_tv)
    EditText ageTv;
    @BindView(R.id.tizhong_tv)
    EditText tizhongTv;
    @BindView(R.id.shengao_tv)
    EditText shengaoTv;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;
    private String mParam1;
    private String mParam2;

    public CreateBLFragment() {
    }

    /**
     * Stores the two strings in the fragment arguments; onCreate reads them back into mParam1 and
     * mParam2, and arguments are kept when the fragment is recreated.
     */
    public static CreateBLFragment newInstance(String param1, String param2) {
        CreateBLFragment fragment = new CreateBLFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the plain constructor is used, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        headerView.setTitle("就诊记录填报");
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View view) {
                int id = view.getId();
                if (id == R.id.title_bar_back_iv) {
                    mFragmentActivity.onBackPressed();
                }
            }
        });
        // Reads the activity's chainUserInfoBean body directly, so the user info must be loaded
        // before this view is built; sfzTvTv shows the user's sex.
        myNameEt.setText(mFragmentActivity.chainUserInfoBean.getBody().getUserName());
        sfzTvTv.setText(mFragmentActivity.chainUserInfoBean.getBody().getUserSex());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Only reached after isOk has passed, so the date, ageTv and shengaoTv are known to be
     * non-empty; only the age text is checked further here.
     */
    private void selfSaveCaseHistory() {
        CreateBLBean createBLBean = new CreateBLBean();
        // sexTv is read as the age. When it is non-empty it must hold a plain integer, otherwise
        // the field is flagged and nothing is sent. When it is empty, the age is simply not set.
        if (!TextUtils.isEmpty(sexTv.getText().toString())) {
            try {
                createBLBean.setAge(Integer.parseInt(sexTv.getText().toString()));
            } catch (NumberFormatException e) {
                sexTv.requestFocus();
                sexTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity, "请输入正确的年龄"));
                return;
            }
        }
        // shengaoTv carries the clinic department.
        createBLBean.setClinicDepartment(shengaoTv.getText().toString());
        // The picker's year 年 month 月 day 日 text is parsed back into a Date and formatted into the
        // yyyy-MM-dd HH:mm:ss pattern that the request uses.
        Date date = DateUtil.getDate(xuexingTv.getText().toString(), "yyyy年MM月dd日");
        String formatTime = DateUtil.getFormatTime(date, "yyyy-MM-dd HH:mm:ss");
        createBLBean.setClinicTime(formatTime);
        // Blank doctor and hospital sick-number fields are sent as empty strings.
        createBLBean.setDoctor(TextUtils.isEmpty(tizhongTv.getText().toString()) ? "" : tizhongTv.getText().toString());
        // ageTv carries the hospital name, which isOk requires.
        createBLBean.setHospital(ageTv.getText().toString());
        createBLBean.setHospitalSickNo(!TextUtils.isEmpty(addressTv.getText().toString()) ? addressTv.getText().toString() : "");
        // The patient id comes from the signed-in user, not from the form.
        createBLBean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
        RequestBody requestBody = HttpUtils.getRequestBody(JsonAndObject.toJson(createBLBean));
        // The request runs on the IO scheduler and its result is handled on the main thread, so
        // end can post the event and pop the screen safely.
        InitRetrafit.getNet().selfSaveCaseHistory(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                    @Override
                    public void end(BaseBean baseBean) {
                        // Once the save is done, the refreshBList event tells listeners to reload
                        // the list, and then the form closes.
                        super.end(baseBean);
                        EventBus.getDefault().post(new EventBusBean("refreshBList"));
                        mFragmentActivity.onBackPressed();
                    }
                });
    }
    /**
     * The three date views all open the same picker; loginOutTv is the submit button.
     */
    @OnClick({R.id.xuexing_tv, R.id.xuexing_arrow_iv, R.id.xuexing_title_tv, R.id.login_out_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xuexing_tv:
            case R.id.xuexing_arrow_iv:
            case R.id.xuexing_title_tv:
                // Theme 0 uses the dialog's default theme.
                showDatePickerDialog(mFragmentActivity, 0, xuexingTv, calendar);
                break;
            case R.id.login_out_tv:
                if(isOk()){
                    selfSaveCaseHistory();
                }
                break;
        }
    }

    /**
     * DatePicker months start at zero, so month + 1 is written: picking the third month arrives as
     * 2 and shows as "3月". Month and day are not zero-padded.
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, final Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                tv.setText( year + "年" + (month + 1) + "月" + dayOfMonth+"日");
                // Clears the "请选择日期" error that isOk may have set on this view.
                tv.setError(null);
            }
            // 设置初始日期
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens a 24-hour time picker set to the calendar's hour and minute; the chosen time replaces
     * the text of tv.
     */
    public void showTimePickerDialog(Activity activity, int themeResId, final TextView tv, final Calendar calendar) {
        // 直接创建一个TimePickerDialog对话框实例，并将它显示出来
        new TimePickerDialog(activity, 0, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // 完成时显示的内容
                tv.setText("您选择了："+hourOfDay+"时"+ minute+"分");
            }
            // 设置初始时间

        }, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Checks the date, then ageTv, then shengaoTv, and stops at the first empty one, moving focus
     * there and showing an error. The last two use their own hint text as the message. Only
     * emptiness is checked here.
     */
    private boolean isOk() {
        if(TextUtils.isEmpty(xuexingTv.getText().toString())){
            xuexingTv.requestFocus();
            xuexingTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity,"请选择日期"));
            return false;
        }
        if(TextUtils.isEmpty(ageTv.getText().toString())){
            ageTv.requestFocus();
            ageTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity,ageTv.getHint().toString()));
            return false;
        }
        if(TextUtils.isEmpty(shengaoTv.getText().toString())){
            shengaoTv.requestFocus();
            shengaoTv.setError(StringUtil.editTextHtmlErrorTip(mFragmentActivity,shengaoTv.getHint().toString()));
            return false;
        }
        return true;
    }
}
