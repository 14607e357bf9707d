/*
 * Loads the current user's emergency contacts when the fragment initialises its data, and fills up
 * to three name and phone field pairs with them. Confirm builds a save request from the filled
 * pairs, sends it, and goes back once the response arrives. The fetch callback stores the server
 * list in bodyBeanList, and refreshData reads it from there. For that reason, refreshData is only
 * called after the list has been assigned. The back icon in the header also returns to the
 * previous screen.
 */
package com.dorlavo.zxyhzd.person.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.base.BaseEasyFragment;
import com.dorlavo.zxyhzd.common.base.BaseFragment;
import com.dorlavo.zxyhzd.common.http.JsonAndObject;
import com.dorlavo.zxyhzd.common.net.BaseBean;
import com.dorlavo.zxyhzd.common.net.HttpUtils;
import com.dorlavo.zxyhzd.common.net.retrafit.InitRetrafit;
import com.dorlavo.zxyhzd.common.widget.CustomHeaderView;
import com.dorlavo.zxyhzd.person.model.EmergencyReqBean;
import com.dorlavo.zxyhzd.person.model.OneKeyPersonBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing up to three emergency contacts.
 */
@BindLayout(R.layout.onekey_set_fragment_layout)
public class OneKeySetFragment extends BaseEasyFragment {

    /**
     * Used as the key for the progress indicator shown while saving.
     */
    private static final String TAG = OneKeySetFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the fragment arguments in onCreate when newInstance supplied them.
     */
    private String mParam1;
    private String mParam2;

    @BindView(R.id.header_view)
    CustomHeaderView headerView;
    @BindView(R.id.first_person_et)
    EditText firstPersonEt;
    @BindView(R.id.first_person_tel_et)
    EditText firstPersonTelEt;
    @BindView(R.id.second_person_et)
    EditText secondPersonEt;
    @BindView(R.id.second_person_tel_et)
    EditText secondPersonTelEt;
    @BindView(R.id.three_person_et)
    EditText threePersonEt;
    @BindView(R.id.three_person_tel_et)
    EditText threePersonTelEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Stays null until a fetch returns a non-null body. It holds the server order, so index 0 goes
     * to the first pair of fields.
     */
    private List<OneKeyPersonBean.BodyBean> bodyBeanList;

    /**
     * The framework recreates fragments through this no-argument constructor and then restores
     * their arguments.
     */
    public OneKeySetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OneKeySetFragment.
     */
    public static OneKeySetFragment newInstance(String param1, String param2) {
        // The values go through the argument Bundle rather than fields, so they survive recreation
        // and are read back in onCreate.
        OneKeySetFragment fragment = new OneKeySetFragment();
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
        // Only the back icon id is handled. Clicks on any other header view do nothing.
        headerView.setOnHeaderViewListener(new CustomHeaderView.IHeaderViewListener() {
            @Override
            public void onHeaderViewClick(View v) {
                switch (v.getId()) {
                    case R.id.title_bar_back_iv:
                        mFragmentActivity.onBackPressed();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the fetch as soon as data initialisation runs. The fields keep their layout text
        // until the response arrives.
        getAllEmergencyContacts();
    }

    @OnClick(R.id.confirm_tv)
    public void onViewClicked() {
        // The indicator is opened before validation, so the invalid-input branch has to close it
        // itself.
        showProgressHUD("加载中...", TAG);
        saveEmergencyContacts();
    }

    /**
     * Maps list index 0, 1 and 2 onto the three field pairs and ignores any further entries. A
     * pair with no matching entry keeps its current text: with two contacts, the first and second
     * pairs are overwritten and the third stays unchanged.
     */
    private void refreshData() {
        for (int i = 0; i < bodyBeanList.size(); i++) {
            if (i == 0) {
                firstPersonEt.setText(bodyBeanList.get(i).getName());
                firstPersonTelEt.setText(bodyBeanList.get(i).getPhone());
            } else if (i == 1) {
                secondPersonEt.setText(bodyBeanList.get(i).getName());
                secondPersonTelEt.setText(bodyBeanList.get(i).getPhone());
            } else if (i == 2) {
                threePersonEt.setText(bodyBeanList.get(i).getName());
                threePersonTelEt.setText(bodyBeanList.get(i).getPhone());
            }
        }
    }

    /**
     * 获取所有的紧急联系人信息
     */
    private void getAllEmergencyContacts() {
        // Looks up contacts by the user id held on the host activity. Work runs on the io
        // scheduler and results come back on the main thread, so end can write to the views.
        InitRetrafit.getNet().getAllEmergencyContacts(mFragmentActivity.chainUserInfoBean.getBody().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseFragment.NetObserver<OneKeyPersonBean>(this) {
                    @Override
                    public void end(OneKeyPersonBean bean) {
                        super.end(bean);
                        // A null response or body leaves every field as it was.
                        if (bean != null && bean.getBody() != null) {
                            bodyBeanList = bean.getBody();
                            refreshData();
                        }
                    }
                });
    }

    /**
     * 保存紧急联系人
     */
    private void saveEmergencyContacts() {
        // The first contact needs both a name and a phone. Otherwise nothing is sent, the progress
        // indicator is closed and only the toast is shown.
        if (!TextUtils.isEmpty(firstPersonEt.getText().toString()) &&
                !TextUtils.isEmpty(firstPersonTelEt.getText().toString())) {
            // Uses the same user id as the fetch, so the saved contacts replace the ones that were
            // loaded.
            EmergencyReqBean bean = new EmergencyReqBean();
            bean.setSickPersonId(mFragmentActivity.chainUserInfoBean.getBody().getUserId());
            List<EmergencyReqBean.EmergencyContactsBean> list = new ArrayList<>();
            EmergencyReqBean.EmergencyContactsBean emergencyContact = new EmergencyReqBean.EmergencyContactsBean();
            emergencyContact.setName(firstPersonEt.getText().toString());
            emergencyContact.setPhone(firstPersonTelEt.getText().toString());
            list.add(emergencyContact);

            // The second and third pairs are each added only when both the name and the phone are
            // filled in. A half-filled pair is dropped without a message. For example, a second
            // pair with only a name plus a complete third pair gives a list of two: the first and
            // the third.
            if (!TextUtils.isEmpty(secondPersonEt.getText().toString()) &&
                    !TextUtils.isEmpty(secondPersonTelEt.getText().toString())) {
                emergencyContact = new EmergencyReqBean.EmergencyContactsBean();
                emergencyContact.setName(secondPersonEt.getText().toString());
                emergencyContact.setPhone(secondPersonTelEt.getText().toString());
                list.add(emergencyContact);
            }
            if (!TextUtils.isEmpty(threePersonEt.getText().toString()) &&
                    !TextUtils.isEmpty(threePersonTelEt.getText().toString())) {
                emergencyContact = new EmergencyReqBean.EmergencyContactsBean();
                emergencyContact.setName(threePersonEt.getText().toString());
                emergencyContact.setPhone(threePersonTelEt.getText().toString());
                list.add(emergencyContact);
            }
            bean.setEmergencyContacts(list);
            // The request is serialised to JSON and wrapped as the body of the call.
            InitRetrafit.getNet().saveEmergencyContacts(HttpUtils.getRequestBody(JsonAndObject.toJson(bean)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseFragment.NetObserver<BaseBean>(this) {
                        @Override
                        public void end(BaseBean bean) {
                            super.end(bean);
                            // Runs after super.end, whatever the response content, and leaves the
                            // screen after the toast.
                            mFragmentActivity.showToast("修改成功");
                            mFragmentActivity.onBackPressed();
                        }
                    });
        }else {
            dissmisProgressHUD();
            mFragmentActivity.showToast("第一联系人不能为空");
        }
    }
}
