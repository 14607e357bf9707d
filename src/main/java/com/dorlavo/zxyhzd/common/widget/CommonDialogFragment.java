/*
 * A centered, full-width dialog fragment with a message plus either one bottom button or a
 * left/right pair. The setters only store values in fields, and onCreateView applies them, so they
 * must be called before show. Each button click goes to one listener, which tells the buttons
 * apart by view id.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.DesentyUtil;

/**
 * description: 公用Dialog
 */

public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView mMessageTextView;


    /**
     * Null or empty button texts keep the labels from the layout.
     */
    private TextView mBottomButton;
    private String mBottomButtonText;
    private TextView mLeftButton;
    private String mLeftButtonText;
    private TextView mRightButton;
    private String mRightButtonText;
    private View mDividerView;


    private String mMessage;

    /**
     * The defaults show the bottom button and hide the left/right pair.
     */
    private boolean mIsBottomButtonShow = true;
    private boolean mIsLeftRightButtonShow;
    private boolean mIsNoteTextViewShow = false;

    private IOnDialogButtonClickListener mIOnDialogButtonClickListener;

    /**
     * Fragments must have a public no-argument constructor so the system can recreate them.
     */
    public CommonDialogFragment() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The common_dialog style is applied to the dialog window.
        return new Dialog(getActivity(), R.style.common_dialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the dialog exists, so its window can be reconfigured: full width with 20dp of
        // padding on each side and height wrapping the content.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().getDecorView().setPadding(DesentyUtil.Dp2Px(20f), 0, DesentyUtil.Dp2Px(20f), 0);
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_fragment, container);
        mMessageTextView = (TextView) view.findViewById(R.id.common_normal_dialog_fragment_message_textview);
        mMessageTextView.setText(mMessage);

        mBottomButton = (TextView) view.findViewById(R.id.common_normal_dialog_fragment_bottom_button);
        mLeftButton = (TextView) view.findViewById(R.id.common_normal_dialog_fragment_left_button);
        mRightButton = (TextView) view.findViewById(R.id.common_normal_dialog_fragment_right_button);
        mDividerView = (View) view.findViewById(R.id.divider_view);

        // Only non-empty texts replace the layout's own labels.
        if (!TextUtils.isEmpty(mBottomButtonText)) {
            mBottomButton.setText(mBottomButtonText);
        }
        if (!TextUtils.isEmpty(mLeftButtonText)) {
            mLeftButton.setText(mLeftButtonText);
        }
        if (!TextUtils.isEmpty(mRightButtonText)) {
            mRightButton.setText(mRightButtonText);
        }


        mBottomButton.setVisibility(mIsBottomButtonShow ? View.VISIBLE : View.GONE);
        // The left button, the right button and the divider all follow one flag, so they are shown
        // or hidden as a group.
        mLeftButton.setVisibility(mIsLeftRightButtonShow ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(mIsLeftRightButtonShow ? View.VISIBLE : View.GONE);
        mDividerView.setVisibility(mIsLeftRightButtonShow ? View.VISIBLE : View.GONE);


        mMessageTextView.setVisibility(View.VISIBLE);

        // The dialog never dismisses itself; the listener must do so, and with no listener the
        // clicks do nothing.
        mBottomButton.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        return view;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setLeftButtonText(String leftButtonText) {
        mLeftButtonText = leftButtonText;
    }

    public void setBottomButtonText(String buttonText) {
        mBottomButtonText = buttonText;
    }

    public void setRightButtonText(String rightButtonText) {
        mRightButtonText = rightButtonText;
    }

    public void setIOnDialogButtonClick(IOnDialogButtonClickListener listener) {
        mIOnDialogButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mIOnDialogButtonClickListener != null) {
            mIOnDialogButtonClickListener.onDialogButtonClick(v);
        }
    }

    public void setIsBottomButtonShow(boolean showBottomButton) {
        mIsBottomButtonShow = showBottomButton;
    }

    public void setIsLeftRightButtonShow(boolean showLeftRightButton) {
        mIsLeftRightButtonShow = showLeftRightButton;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The isAdded check stops a second add of the same instance. commitAllowingStateLoss lets
        // the dialog show after the host has saved its state, at the cost of the transaction
        // possibly not being restored.
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag).commitAllowingStateLoss();
        }
    }

    public interface IOnDialogButtonClickListener {
        void onDialogButtonClick(View view);
    }
}
