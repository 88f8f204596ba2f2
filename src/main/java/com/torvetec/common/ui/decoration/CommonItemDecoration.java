/*
 * Reserves a gap after every row of a linear list and, for a vertical list, paints the divider
 * drawable into that gap. Both getItemOffsets and drawVertical read the divider's intrinsic size
 * on each call, so the gap and the painted strip always match the current drawable.
 */
package com.torvetec.common.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvetec.common.utlil.CommonUtils;

/**
 * Divider for a linear list, drawn below each row of a vertical list and inset by leftRight on
 * both sides. The divider is a 1dp light gray GradientDrawable until setDrawable replaces it; its
 * intrinsic height (width for a horizontal list) is the gap left between rows.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    protected Drawable mDivider;

    protected int mOrientation;

    protected int leftRight;

    public CommonItemDecoration(Context context, int orientation, int leftRight) {
        this.mOrientation = orientation;
        this.leftRight = leftRight;
        // GradientDrawable.setSize gives the drawable this intrinsic width and height, and both
        // the gap and the divider bounds are read from them.
        int size = CommonUtils.dp2px(context, 1);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.parseColor("#EEEEEE"));
        divider.setSize(size, size);
        mDivider = divider;
    }

    /**
     * The replacement should report an intrinsic height for a vertical list, or an intrinsic width
     * for a horizontal one, since the offsets and bounds are taken from it.
     */
    public void setDrawable(Drawable drawable) {
        this.mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the vertical case is painted; getItemOffsets still reserves the gap for the other
        // orientation.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        }
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + leftRight;
        final int right = parent.getWidth() - parent.getPaddingRight() - leftRight;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the row's bottom margin. For example, a bottom of 200 with a
            // margin of 8 and a 3px divider gives top 208 and bottom 211.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
