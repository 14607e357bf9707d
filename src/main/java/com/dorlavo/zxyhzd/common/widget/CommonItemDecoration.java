/*
 * Spaces RecyclerView items and fills the spaces with a colour. getItemOffsets reserves the insets
 * for each child from its span position. onDraw then paints, for every attached child, the strips
 * between its decorated bounds and its own edges, beneath the items.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps in px between columns (horizontal) and below rows (vertical), painted in color. In a grid the
 * column gap is shared out so every column gets the same width.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;
    private final Paint mPaint = new Paint();
    /**
     * Reused for each child in onDraw so that drawing allocates nothing.
     */
    private final Rect mBounds = new Rect();

    public CommonItemDecoration(int horizontal, int vertical, int color) {
        mHorizontal = horizontal;
        mVertical = vertical;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Layouts other than a grid act as a single column, which gives zero left and right
        // insets, so only the bottom gap applies.
        int span = 1, column = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // The left inset is column*h/span and the right inset is h-(column+1)*h/span. Example:
        // h=30 and span=3 give columns (0,20), (10,10) and (20,0), so each item loses 20 px and
        // neighbours add up to a 30 px gap. The bottom gap follows every row, the last one
        // included.
        outRect.set(column * mHorizontal / span, 0, mHorizontal - (column + 1) * mHorizontal / span, mVertical);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Top, bottom, left and right strips together cover everything inside the decorated
            // bounds but outside the child, so margins and offsets get the same colour.
            c.drawRect(mBounds.left, mBounds.top, mBounds.right, child.getTop(), mPaint);
            c.drawRect(mBounds.left, child.getBottom(), mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(mBounds.left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), mBounds.right, child.getBottom(), mPaint);
        }
    }
}
