// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout around its content; pulling down at the top refreshes, pulling up at the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    private View mHeader, mFooter;
    private boolean mEnableRefresh = true, mEnableLoadMore = true, mRefreshing, mLoading, mDragging;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mSlop;
    private final float mTrigger;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addEdges();
    }

    /** Adds the default header and footer once, hidden until a refresh or load starts. */
    private void addEdges() {
        if (mHeader == null && sHeaderCreater != null) {
            mHeader = sHeaderCreater.createRefreshHeader(getContext(), this).getView();
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            mHeader.setVisibility(GONE);
        }
        if (mFooter == null && sFooterCreater != null) {
            mFooter = sFooterCreater.createRefreshFooter(getContext(), this).getView();
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mFooter.setVisibility(GONE);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    private boolean canPull(View content, float dy) {
        if (content == null || mRefreshing || mLoading) return false;
        return dy > mSlop && mEnableRefresh && !content.canScrollVertically(-1)
                || dy < -mSlop && mEnableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDragging = canPull(getContent(), ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) mDragging = canPull(content, dy);
                // Only the content moves, by half the drag, and the header or footer stays hidden
                // until release, unlike the library, which shows them following the pull.
                if (mDragging) content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    content.setTranslationY(0);
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (dy >= mTrigger && mEnableRefresh) autoRefresh(0);
                        else if (dy <= -mTrigger && mEnableLoadMore) startLoadMore();
                    }
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mRefreshing || mLoading) return false;
        addEdges();
        mRefreshing = true;
        // The header just turns visible here, while the library animates it open as the refresh
        // starts.
        if (mHeader != null) mHeader.setVisibility(VISIBLE);
        Runnable notify = () -> {
            if (mRefreshing && mRefreshListener != null) mRefreshListener.onRefresh(this);
        };
        if (delayed > 0) postDelayed(notify, delayed);
        else notify.run();
        return true;
    }

    private void startLoadMore() {
        addEdges();
        mLoading = true;
        if (mFooter != null) mFooter.setVisibility(VISIBLE);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public void finishRefresh(boolean success) {
        mRefreshing = false;
        // Hidden at once, where the library closes the header with an animation.
        if (mHeader != null) mHeader.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mLoading = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }
}
