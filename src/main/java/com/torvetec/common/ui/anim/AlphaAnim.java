/*
 * Applies each value passed to doAnim as the view's alpha, then forwards that value to an optional
 * listener registered through setOnAlphaChangedListener.
 */
package com.torvetec.common.ui.anim;

import android.view.View;

/**
 * 透明度动画
 */

public class AlphaAnim extends BaseAnim {

    private onAlphaChangedListener mListener;

    public AlphaAnim(View v, float from, float to) {
        super(v, from, to);
    }

    @Override
    public void doAnim(float val) {
        // The view is updated before the listener runs, so a listener reading the view's alpha
        // sees the new value.
        view.setAlpha(val);
        if (mListener != null) {
            mListener.onAlphatChanged(val);
        }
    }

    public interface onAlphaChangedListener {
        void onAlphatChanged(float val);
    }


    public void setOnAlphaChangedListener(onAlphaChangedListener listener) {
        this.mListener = listener;
    }
}
