/*
 * Animates a view's height: each value passed to doAnim is truncated to whole pixels, written into
 * the view's current layout params, reapplied, and then reported to an optional listener.
 */
package com.torvetec.common.ui.anim;

import android.view.View;
import android.view.ViewGroup;

public class HeightAnim extends BaseAnim{

    private onHeightChangedListener mListener;

    public HeightAnim(View v, float from, float to) {
        super(v, from, to);
    }

    @Override
    public void doAnim(float val){
        // The view must already have layout params, as when it is attached to a parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast truncates toward zero, so 120.9 becomes 120, while the listener still receives
        // the unrounded value.
        layoutParams.height = (int) val;
        // Setting the params again, not just changing the field, requests a layout pass so the new
        // height takes effect.
        view.setLayoutParams(layoutParams);
        if (mListener != null) {
            mListener.onHeightChanged(val);
        }
    }

    public interface onHeightChangedListener {
        void onHeightChanged(float val);
    }


    public void setOnHeightChangedListener(onHeightChangedListener listener) {
        this.mListener = listener;
    }
}
