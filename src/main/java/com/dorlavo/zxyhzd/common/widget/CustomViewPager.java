/*
 * A ViewPager whose touch paging can be switched on and off while it runs; both touch hooks check
 * the flag before deferring to ViewPager.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe paging is off until setScrollable(true); setCurrentItem always works.
 */
public class CustomViewPager extends ViewPager {
    private boolean mScrollable;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super stops the pager from taking over gestures, so its
        // children still receive every touch.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is off the pager consumes nothing, so unhandled touches pass back up to its
        // parent. A change of the flag mid-gesture affects only the events that follow it.
        return mScrollable && super.onTouchEvent(ev);
    }
}
