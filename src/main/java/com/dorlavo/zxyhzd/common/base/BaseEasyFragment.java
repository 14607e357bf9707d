/*
 * Base fragment that takes its layout id from a @BindLayout annotation on the concrete class.
 * onCreate reads the annotation, onCreateView inflates the layout (optionally through addStartBar)
 * and binds ButterKnife, and initView then wires the back icon and the visible right title text.
 * initData runs later, in onActivityCreated. Navigation goes through mFragmentActivity, which
 * comes from BaseFragment.
 */
package com.dorlavo.zxyhzd.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.animations.BindLayout;
import com.dorlavo.zxyhzd.common.utils.ExceptionUtil;
import com.dorlavo.zxyhzd.common.utils.ViewExtKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类
 */
public class BaseEasyFragment extends BaseFragment {
    public static String PARAM_1 = "PARAM_KEY_1";
    public static String PARAM_2 = "PARAM_KEY_2";
    /**
     * Set true in onDestroy and never reset.
     */
    public boolean hadDestory = false;
     Unbinder unbinder;
    private BindLayout annotation;

    protected Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up on the runtime subclass; when it is missing, ExceptionUtil.outOfException is
        // called with an explanatory message.
        annotation = getClass().getAnnotation(BindLayout.class);
        if (annotation ==null){
            ExceptionUtil.outOfException("BindLayout 不能为空 ，请检查是否设置了BindLayout");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // When showStartBar is true, addStartBar builds the view around the annotated layout
        // instead of a plain inflate.
        if (annotation.showStartBar()){
            view = addStartBar(inflater,container,annotation.value());
        }else {
            view =inflater.inflate(annotation.value(), container, false);
        }
         // Binding happens before initView so that bound fields can be used there; the unbinder is
         // released in onDestroyView.
         unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where no view was ever created.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        hadDestory = true;
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is assumed to be an Activity and is cast directly.
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 基本控件的简单赋值
     *
     * @param view
     */
    protected void initView(View view) {
        ImageView ivBack = view.findViewById(R.id.title_bar_back_iv);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back icon delegates to the host's onBackPressed through
                    // mFragmentActivity.
                    mFragmentActivity.onBackPressed();
                }
            });
        }

        /**
         * 右侧点击事件
         */
        TextView ivRight  = view.findViewById(R.id.right_text);
        // Only a right_text that is currently visible gets a listener; clicks forward to
        // onRightClick, which is empty by default.
        if (ivRight!=null && ViewExtKt.isVisible(ivRight)){
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClick(view);
                }
            });
        }
    }

    protected void initData() {

    }

    public void onRightClick(View view){

    }

    /**
     * 封装hashmap
     */
    public Map<String, String> createMap() {
        return new HashMap<String, String>();
    }

    public void startFragment(Fragment f){
        // Adds the fragment through the host's addFullContentAdd.
        mFragmentActivity.addFullContentAdd(f);
    }

    public void onBack(){
        mFragmentActivity.onBackPressed();
    }
}
