/*
 * Counts down on a TextView, showing the remaining seconds after a fixed label, and keeps it
 * disabled until the countdown ends. Build the helper, optionally set a finish listener, then call
 * start.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {

    private TextView textview;
    private OnFinishListener listener;

    private CountDownTimer countDownTimer;

    /**
     * The view is disabled here in the constructor, not in start; duration and interval are in
     * seconds.
     */
    public CountDownButtonHelper(final TextView textview, final String defaultString, int duration, int interval) {
        this.textview = textview;
        this.textview.setEnabled(false);
        // With duration 60 and interval 1, the timer runs 60000ms with ticks every 990ms.
        countDownTimer = new CountDownTimer(duration * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15ms before dividing makes the count round up; 59985ms shows
                // (59985+15)/1000 = 60 rather than 59.
                textview.setText(defaultString + "(" + (millisUntilFinished + 15) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // onFinish re-enables the view and restores the label.
                textview.setEnabled(true);
                textview.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * Cancelling does not run onFinish, so the view stays disabled and keeps its last countdown
     * text.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface OnFinishListener {
        void finish();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

}
