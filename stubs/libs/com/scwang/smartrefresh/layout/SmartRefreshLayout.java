// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Vertical container around a scrolling content view. A drag down at the top of the content
 * starts a refresh; a drag up at its end, or its RecyclerView scrolled down to the last item,
 * starts a load-more. Each runs only from state None, and finishRefresh / finishLoadMore return
 * the state to None.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** The first RecyclerView inside, else the first child. */
    private View mContent;
    private final int mTouchSlop;
    /** How far a released drag must have gone to start a refresh or load-more. */
    private final int mTriggerDistance;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findRecyclerView(this);
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public RefreshState getState() {
        return mState;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    /**
     * Starts a refresh now: state Refreshing, then onRefresh. False when refresh is off or the
     * layout is not idle.
     */
    public boolean autoRefresh() {
        return autoRefresh(0, 0, 1f, false);
    }

    /**
     * Starts a refresh once the delay and the pull (duration ms) have passed. dragRate is how far
     * the header is pulled, which this stand-in does not draw. With animationOnly the state becomes
     * Refreshing without calling onRefresh.
     */
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable start = () -> startRefresh(!animationOnly);
        if (delayed + duration > 0) {
            postDelayed(start, delayed + duration);
        } else {
            start.run();
        }
        return true;
    }

    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
        }
    }

    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
        }
    }

    private void startRefresh(boolean notify) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return;
        }
        mState = RefreshState.Refreshing;
        if (notify && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mLoadMoreListener == null) {
            return;
        }
        mState = RefreshState.Loading;
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return pullDirection(ev.getY() - mDownY) != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) >= mTriggerDistance) {
                    int direction = pullDirection(dy);
                    if (direction > 0) {
                        startRefresh(true);
                    } else if (direction < 0) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 1 for a drag down while the content is at its top, -1 for a drag up while it is at its end,
     * 0 when the drag is too short, the matching action is off, or the layout is busy.
     */
    private int pullDirection(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        if (dy > 0 && mEnableRefresh && !canContentScroll(-1)) {
            return 1;
        }
        if (dy < 0 && mEnableLoadMore && mLoadMoreListener != null && !canContentScroll(1)) {
            return -1;
        }
        return 0;
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }
}
