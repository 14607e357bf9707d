/*
 * Keeps one process-wide stack of activities. pop removes the given activity wherever it sits, has
 * reports whether any remain, and exit pops each one, finishing those not already finishing, until
 * the stack is empty.
 */
package com.dorlavo.zxyhzd.common.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> mStack = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        mStack.push(activity);
    }

    public void pop(Activity activity) {
        mStack.remove(activity);
    }

    public boolean has() {
        return !mStack.isEmpty();
    }

    /**
     * 关闭所有 Activity
     */
    public void exit() {
        while (!mStack.isEmpty()) {
            Activity activity = mStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
