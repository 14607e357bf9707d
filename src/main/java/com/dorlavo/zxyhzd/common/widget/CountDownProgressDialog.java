/*
 * Shows a progress dialog with a custom layout that counts down 20 seconds and closes itself when
 * the count runs out. A static show(...) overload stores the message, builds the dialog and calls
 * show(). The show() override sets the message text and starts a CountDownTimer. Each tick and the
 * final finish are posted as messages to a Handler, which writes the remaining whole seconds into
 * the counter view or dismisses the dialog. dismiss() stops the timer and clears queued messages
 * before closing.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorlavo.zxyhzd.R;

/**
 * @Description: 自定义进度加载对话框
 */
public class CountDownProgressDialog extends ProgressDialog {
    private TextView mTitle;
    private TextView mMessage;
    private TextView mCounter;

    private CharSequence mTitleStr;
    /**
     * Static, so it is shared by every instance: the static show(...) factory sets it just before
     * the new dialog's show() reads it.
     */
    private static CharSequence mMessageStr;

    /**
     * 定义超时20秒
     */
    public final static long timeout = 20 * 1000;

    public CountDownProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progress_dialog);
        initViews();
    }

    private void initViews() {
        mMessage = (TextView) findViewById(R.id.message);
        mCounter = (TextView) findViewById(R.id.counter);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so mMessage has been looked up before it is
        // written below; calling setText before this would reach a null view.
        super.show();

        // A null or empty message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mMessageStr)) mMessage.setText(mMessageStr);

        mTimer.start();
    }

    @Override
    public void dismiss() {
        //停止计时器
        mTimer.cancel();
        //移除 Handler 所有消息（整个消息队列干净了）
        mViewUpdateHandler.removeCallbacksAndMessages(null);
        // The timer is cancelled and queued tick and finish messages are removed first, so no late
        // message updates the counter or calls dismiss() again after the dialog has closed.
        super.dismiss();
    }

    /**
     * Field initialisers run before the constructor body, so the timer and the handler exist as
     * soon as the dialog is created; the timer only starts in show().
     */
    private CountDownTimer mTimer = new CountDownTimer(timeout, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            Message msg = mViewUpdateHandler.obtainMessage();
            msg.what = 1;
            // Boxed to Long here and unboxed again in case 1 of the handler.
            msg.obj = millisUntilFinished;
            mViewUpdateHandler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            mViewUpdateHandler.sendEmptyMessage(2);
        }
    };

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that creates the
     * dialog, and the view updates run on that thread.
     */
    private Handler mViewUpdateHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 更新剩余秒数
                    long time = (Long) msg.obj;
                    // Integer division truncates: 19987 ms left shows "19", and 999 ms left would
                    // show "0".
                    mCounter.setText(String.valueOf(time / 1000));

                    break;

                case 2:// 计时结束，关闭对话框
                    mCounter.setText("0");
                    dismiss();

                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * @Description: 指定Context显示进度框
     */
    public static CountDownProgressDialog show(Context context) {
        // Defaults: no title or message, indeterminate, not cancelable, no cancel listener.
        return show(context, null, null, true);
    }

    /**
     * @Description: 重载显示进度框 包含内容显示
     */
    public static CountDownProgressDialog show(Context context, CharSequence message) {
        return show(context, null, message, true);
    }

    /**
     * @Description: 重载显示进度框 可设置标题和内容显示
     */
    public static CountDownProgressDialog show(Context context, CharSequence title, CharSequence message) {
        // Unlike the shorter overloads, this one passes indeterminate as false.
        return show(context, title, message, false);
    }

    /**
     * @Description: 重载显示进度框 可设置标题和内容显示、是否设置进度不确定模式
     */
    public static CountDownProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    /**
     * @Description: 重载显示进度框 可设置标题和内容显示、是否设置进度不确定模式、是否可以按返回键取消
     */
    public static CountDownProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * @Description: 重载显示进度框 可设置标题和内容显示、是否设置进度不确定模式、是否可以按返回键取消、对话框cancel监听器
     */
    public static CountDownProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Stored before show() so the dialog's show() override can copy it into the custom message
        // view.
        mMessageStr = message;
        CountDownProgressDialog dialog = new CountDownProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

}
