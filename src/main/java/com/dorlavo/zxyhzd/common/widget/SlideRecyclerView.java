/*
 * Lets a row be dragged left to reveal a menu, then settles it open or shut. onInterceptTouchEvent
 * records the touched row and its menu width on ACTION_DOWN and takes over the gesture once a move
 * is mostly horizontal. onTouchEvent then scrolls that row and, on release, starts mScroller
 * toward 0 or the menu width. computeScroll applies each scroller step to the row. Only one row,
 * mFlingView, is tracked at a time.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to show a menu. A row's root must be a ViewGroup whose last
 * child is the menu, laid out right of the visible row; the row scrolls by that child's width.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * This is the row under the last ACTION_DOWN, or null if that view is not a ViewGroup; it is
     * the row that slides and the row closeMenu resets.
     */
    private ViewGroup mFlingView;
    /**
     * This is the width of the row's last child; it is 0 when there is no row or the row has fewer
     * than two children, and 0 turns off sliding for that gesture.
     */
    private int mMenuWidth;
    private float mFirstX, mFirstY, mLastX;
    /**
     * Set when interception starts and cleared on release; while it is false, touches go to the
     * normal RecyclerView handling.
     */
    private boolean mSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFirstX = mLastX = x;
            mFirstY = y;
            View view = findChildViewUnder(x, y);
            // Touching any other row closes the open one first.
            if (mFlingView != null && mFlingView != view) {
                closeMenu();
            }
            mFlingView = view instanceof ViewGroup ? (ViewGroup) view : null;
            mMenuWidth = mFlingView != null && mFlingView.getChildCount() > 1
                    ? mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth() : 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mMenuWidth > 0) {
            float dx = Math.abs(x - mFirstX), dy = Math.abs(y - mFirstY);
            // Only a drag past the touch slop that is wider than it is tall is intercepted, so
            // vertical list scrolling keeps working.
            if (dx > mTouchSlop && dx > dy) {
                mSliding = true;
                // mLastX restarts here so the first drag step does not jump by the distance
                // already moved within the slop.
                mLastX = x;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding || mFlingView == null) {
            return super.onTouchEvent(e);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        float x = e.getX();
        int scrollX = mFlingView.getScrollX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Drags by the finger's movement since the last event, clamped to 0..mMenuWidth:
                // with a 200px menu, scrollX 150 and an 80px move left gives 230, held at 200.
                mFlingView.scrollTo((int) Math.max(0, Math.min(mMenuWidth, scrollX + mLastX - x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second; a negative value is a leftward fling, which
                // opens the menu.
                float velocity = mVelocityTracker.getXVelocity();
                // A fast fling decides; otherwise the row snaps to the nearer end.
                boolean open = Math.abs(velocity) > 1000 ? velocity < 0 : scrollX > mMenuWidth / 2;
                // Animates from the current offset to the chosen end, with a negative distance
                // when closing; without a fast fling, a 200px menu opens from scrollX 101 and
                // closes from 100.
                mScroller.startScroll(scrollX, 0, (open ? mMenuWidth : 0) - scrollX, 0);
                invalidate();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mSliding = false;
                break;
        }
        // Stored after every handled event so each move is measured from the previous one.
        mLastX = x;
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the row one step per frame until the scroller finishes; invalidate asks for the
        // next call.
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    /** Closes the open row at once, e.g. before its data is reloaded. */
    public void closeMenu() {
        // The settle animation is stopped first so computeScroll cannot carry the row back open
        // after it is reset.
        mScroller.forceFinished(true);
        if (mFlingView != null) {
            mFlingView.scrollTo(0, 0);
        }
    }
}
