package com.torvetec.common.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animates a float from a start to an end value and hands each frame's value to doAnim, which
 * applies it to the view. The last frame carries exactly the end value.
 */
public abstract class BaseAnim {

    protected View view;

    private final float startValue;

    private final float endValue;

    public BaseAnim(View v, float from, float to) {
        this.view = v;
        this.startValue = from;
        this.endValue = to;
    }

    public void start(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> doAnim((float) animation.getAnimatedValue()));
        animator.start();
    }

    public abstract void doAnim(float val);

    public float getStartValue() {
        return startValue;
    }

    public float getEndValue() {
        return endValue;
    }
}
