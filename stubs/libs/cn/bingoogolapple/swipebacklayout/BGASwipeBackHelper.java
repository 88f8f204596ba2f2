// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout): only the members this app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Swipe right to close an activity. When the delegate supports it, the activity's window content
 * is wrapped in a layout that slides it along with a rightward drag; a drag released past half
 * the width tells the delegate onSwipeBackLayoutExecuted, a shorter one slides back and tells it
 * onSwipeBackLayoutCancel. Create it before the activity's super.onCreate.
 */
public class BGASwipeBackHelper {

    private final Activity mActivity;
    private final Delegate mDelegate;
    private SwipeBackLayout mSwipeBackLayout;
    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private Drawable mShadow;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        if (delegate.isSupportSwipeBack()) {
            mSwipeBackLayout = new SwipeBackLayout();
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View decorChild = decorView.getChildAt(0);
            decorView.removeView(decorChild);
            mSwipeBackLayout.addView(decorChild);
            decorView.addView(mSwipeBackLayout, 0);
        }
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
    }

    /** True: a swipe starts only at the left edge; false: anywhere. */
    public void setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
    }

    /** The drawable painted along the left edge of the sliding content. */
    public void setShadowResId(int shadowResId) {
        mShadow = ContextCompat.getDrawable(mActivity, shadowResId);
    }

    public boolean isSliding() {
        return mSwipeBackLayout != null && mSwipeBackLayout.mSliding;
    }

    /** Closes the activity after a completed swipe; the content has already slid away. */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    /** Closes the activity, e.g. on the back key. */
    public void backward() {
        mActivity.finish();
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private class SwipeBackLayout extends FrameLayout {

        private final int mTouchSlop;
        private final int mEdgeSize;
        private float mDownX;
        private float mDownY;
        private boolean mSliding;

        SwipeBackLayout() {
            super(mActivity);
            mTouchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
            mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mDownY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSliding) {
                mSliding = startsSlide(ev);
            }
            return mSliding;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    return mSwipeBackEnable;
                case MotionEvent.ACTION_MOVE:
                    if (!mSliding) {
                        mSliding = startsSlide(ev);
                    }
                    if (mSliding) {
                        float offset = Math.max(0, ev.getX() - mDownX);
                        getChildAt(0).setTranslationX(offset);
                        invalidate();
                        mDelegate.onSwipeBackLayoutSlide(offset / getWidth());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSliding) {
                        mSliding = false;
                        View content = getChildAt(0);
                        // A release closes the activity here only when the content has moved past
                        // half the width, and the release speed is not checked. The library
                        // differs on both points: it compares the slide with its swipe-back
                        // threshold, which is 0.3 of the width by default, and a fast rightward
                        // fling can also close the activity.
                        if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationX() > getWidth() / 2f) {
                            mDelegate.onSwipeBackLayoutExecuted();
                        } else {
                            content.setTranslationX(0);
                            invalidate();
                            mDelegate.onSwipeBackLayoutCancel();
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }

        /** A mostly horizontal rightward drag, from the edge if required, over nothing that scrolls left. */
        private boolean startsSlide(MotionEvent ev) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            return mSwipeBackEnable && dx > mTouchSlop && dx > 2 * Math.abs(dy)
                    && (!mIsOnlyTrackingLeftEdge || mDownX < mEdgeSize)
                    && !canScrollLeft(this, (int) mDownX, (int) mDownY);
        }

        private boolean canScrollLeft(View view, int x, int y) {
            if (view.canScrollHorizontally(-1)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    int childX = x + view.getScrollX() - child.getLeft();
                    int childY = y + view.getScrollY() - child.getTop();
                    if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                            && childX < child.getWidth() && childY < child.getHeight()
                            && canScrollLeft(child, childX, childY)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View content = getChildAt(0);
            if (mShadow != null && content != null && content.getTranslationX() > 0) {
                int left = (int) content.getTranslationX();
                int width = mShadow.getIntrinsicWidth() > 0 ? mShadow.getIntrinsicWidth() : mEdgeSize / 2;
                mShadow.setBounds(left - width, 0, left, getHeight());
                mShadow.draw(canvas);
            }
        }
    }
}
