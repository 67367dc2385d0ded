// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout) written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * FrameLayout holding a content view and optional RefreshHeader/RefreshFooter children. A refresh or
 * load-more starts with autoRefresh()/autoLoadMore() or a vertical drag past the content's edge
 * (no spinner animation), and ends with finishRefresh()/finishLoadMore().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final RefreshKernel kernel = () -> this;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) setPart(header = (RefreshHeader) child, Gravity.TOP);
            else if (child instanceof RefreshFooter && footer == null) setPart(footer = (RefreshFooter) child, Gravity.BOTTOM);
            else if (content == null) content = child;
        }
    }

    private void setPart(RefreshInternal part, int gravity) {
        View view = part.getView();
        if (view.getLayoutParams() instanceof LayoutParams) ((LayoutParams) view.getLayoutParams()).gravity = gravity;
        view.setVisibility(GONE);
        // This stub passes zero for both heights, unlike SmartRefreshLayout, which passes the
        // header's or footer's measured height and its maximum drag height.
        part.onInitialized(kernel, 0, 0);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener l) { listener = l; return this; }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) { enableLoadMore = enabled; return this; }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) return false;
        // The state jumps straight from None to Refreshing, so the header never gets the pull and
        // release states that SmartRefreshLayout reports during a drag, and onMoving is never
        // called.
        moveTo(RefreshState.Refreshing);
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onStartAnimator(this, header.getView().getHeight(), 0);
        }
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || state != RefreshState.None) return false;
        moveTo(RefreshState.Loading);
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onStartAnimator(this, footer.getView().getHeight(), 0);
        }
        if (listener != null) listener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) finish(header, RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) finish(footer, RefreshState.LoadFinish);
        return this;
    }

    private void finish(RefreshInternal part, RefreshState finished) {
        if (part != null) part.onFinish(this, true);
        // This stub ignores the milliseconds onFinish returns and goes back to None at once,
        // whereas SmartRefreshLayout keeps the finished state shown for that long before
        // resetting.
        moveTo(finished);
        if (part != null) part.getView().setVisibility(GONE);
        moveTo(RefreshState.None);
    }

    private void moveTo(RefreshState next) {
        RefreshState old = state;
        state = next;
        if (header != null) header.onStateChanged(this, old, next);
        if (footer != null) footer.onStateChanged(this, old, next);
    }

    // Minimal gesture: a vertical drag beyond the content's scroll edge starts a refresh or load-more.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) { downY = ev.getY(); dragging = false; return false; }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            boolean pullDown = dy > touchSlop && enableRefresh && !canContentScroll(-1);
            boolean pullUp = dy < -touchSlop && enableLoadMore && !canContentScroll(1);
            dragging = pullDown || pullUp;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) { downY = ev.getY(); dragging = true; return true; }
        if (action == MotionEvent.ACTION_UP && dragging) {
            float dy = ev.getY() - downY;
            dragging = false;
            if (dy > touchSlop * 3) autoRefresh();
            else if (dy < -touchSlop * 3) autoLoadMore();
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) dragging = false;
        return dragging || super.onTouchEvent(ev);
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }
}
