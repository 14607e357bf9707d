// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a FrameLayout around the
// content that starts a refresh when pulled down at the top and a load-more when pulled up at the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData, enableLoadMore = true;
    private float downY, pull;
    private final int slop;

    public SmartRefreshLayout(Context context) { this(context, null); }
    public SmartRefreshLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() { return getChildCount() > 0 ? getChildAt(0) : null; }

    private void startRefresh() {
        if (refreshing || loading) return;
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (refreshing || loading || noMoreData || !enableLoadMore) return;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null || refreshing || loading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > slop && !c.canScrollVertically(-1)
                    || dy < -slop && enableLoadMore && !noMoreData && !c.canScrollVertically(1);
        }
        return false;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        View c = content();
        if (c == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: downY = ev.getY(); return true;
            case MotionEvent.ACTION_MOVE:
                // Moves the content itself by half the drag, and no header or footer view is
                // drawn, unlike the library's animated header and footer.
                pull = (ev.getY() - downY) / 2;
                c.setTranslationY(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                c.setTranslationY(0);
                if (pull > slop) startRefresh(); else if (pull < -slop) startLoadMore();
                pull = 0;
                return true;
        }
        return false;
    }

    /**
     * Clears the flag at once, while the library first animates the header closed.
     */
    @Override public RefreshLayout finishRefresh() { refreshing = false; return this; }
    @Override public RefreshLayout finishLoadMore() { loading = false; return this; }
    /**
     * The library also shows its no-more-data footer; here, later load-mores are only blocked
     * until startRefresh clears the flag.
     */
    @Override public RefreshLayout finishLoadMoreWithNoMoreData() { loading = false; noMoreData = true; return this; }
    @Override public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }
    @Override public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }
    @Override public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; return this; }
    @Override public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh on the next main-loop turn, so a listener set right after this call still runs. */
    @Override public boolean autoRefresh() {
        if (refreshing || loading) return false;
        new Handler(Looper.getMainLooper()).post(this::startRefresh);
        return true;
    }

    @Override public boolean isRefreshing() { return refreshing; }
    @Override public boolean isLoading() { return loading; }
}
