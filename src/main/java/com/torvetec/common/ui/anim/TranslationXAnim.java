/*
 * Applies each value passed to doAnim as the view's horizontal translation, then passes the same
 * value to an optional listener set through setOnTranslationXChangedListener.
 */
package com.torvetec.common.ui.anim;

import android.view.View;

/**
 * X轴平移动画
 */

public class TranslationXAnim extends BaseAnim {

    private onTranslationXChangeChangedListener mListener;

    public TranslationXAnim(View v, float from, float to) {
        super(v, from, to);
    }

    @Override
    public void doAnim(float val) {
        // Translation moves only the drawn position; the layout bounds of the view stay unchanged.
        view.setTranslationX(val);
        if (mListener != null) {
            mListener.onTranslationXChanged(val);
        }
    }

    public interface onTranslationXChangeChangedListener {
        void onTranslationXChanged(float val);
    }


    public void setOnTranslationXChangedListener(onTranslationXChangeChangedListener listener) {
        this.mListener = listener;
    }
}
