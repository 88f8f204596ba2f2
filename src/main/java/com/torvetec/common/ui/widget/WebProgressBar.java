package com.torvetec.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar: a blue strip filled from the left to the share of the width that the
 * progress (0 to 100) gives.
 */
public class WebProgressBar extends View {

    private final Paint mPaint = new Paint();

    private float mProgress;

    public WebProgressBar(Context context) {
        this(context, null);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#378EEF"));
    }

    /**
     * Draws the given progress, 0 to 100, at once.
     */
    public void setNormalProgress(int newProgress) {
        mProgress = newProgress;
        invalidate();
    }

    /**
     * Fills the bar from its current progress to the end over duration milliseconds, then calls
     * the listener.
     */
    public void setCurProgress(long duration, final EventEndListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, 100);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEndEvent();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }

    public interface EventEndListener {
        void onEndEvent();
    }
}
