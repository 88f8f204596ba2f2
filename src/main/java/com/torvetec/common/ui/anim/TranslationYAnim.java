/*
 * Applies each value passed to doAnim as the view's vertical translation, then passes the same
 * value to an optional listener set through setOnTranslationYChangedListener.
 */
package com.torvetec.common.ui.anim;

import android.view.View;

/**
 * Y轴平移动画
 */

public class TranslationYAnim extends BaseAnim {

    private onTranslationYChangeChangedListener mListener;

    public TranslationYAnim(View v, float from, float to) {
        super(v, from, to);
    }

    @Override
    public void doAnim(float val) {
        // Translation moves only the drawn position; the layout bounds of the view stay unchanged.
        view.setTranslationY(val);
        if (mListener != null) {
            mListener.onTranslationYChanged(val);
        }
    }

    public interface onTranslationYChangeChangedListener {
        void onTranslationYChanged(float val);
    }


    public void setOnTranslationYChangedListener(onTranslationYChangeChangedListener listener) {
        this.mListener = listener;
    }
}
