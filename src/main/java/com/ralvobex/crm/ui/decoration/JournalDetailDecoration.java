/*
 * Draws divider lines in a vertical RecyclerView and reserves matching gaps. getItemOffsets gives
 * the first adapter item a gap above and below, middle items a gap below, and the last item none
 * unless hasFooter is set. drawVertical paints the inherited divider, recoloured white, into those
 * gaps, inset by leftRight on each side. Both passes read hasFooter, so lines and gaps match only
 * when they see the same value.
 */
package com.ralvobex.crm.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.decoration.CommonItemDecoration;

public class JournalDetailDecoration extends CommonItemDecoration {
    /**
     * When true, the last adapter item keeps a bottom gap and a line below it; defaults to false.
     */
    private boolean hasFooter;

    public JournalDetailDecoration(Context context, int orientation, int leftRight) {
        super(context, orientation, leftRight);
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + leftRight;
        final int right = parent.getWidth() - parent.getPaddingRight() - leftRight;

        int childCount = parent.getChildCount();
        // Without a footer, the last adapter item gets no divider below it, so the loop stops
        // one child early when that item is the last attached child.
        if(!hasFooter && childCount > 0
                && parent.getChildAdapterPosition(parent.getChildAt(childCount - 1))
                == parent.getLayoutManager().getItemCount() - 1) {
            childCount--;
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            ((GradientDrawable) mDivider).setColor(ContextCompat.getColor(parent.getContext(), R.color.white));

            // The line fills the bottom offset, starting just past the bottom margin: a 2px
            // divider under a child ending at y=100 covers 100 to 102.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);

            mDivider.draw(c);
            // This tests the first attached child, not adapter position 0, so after scrolling a
            // line is also drawn above whichever item is topmost.
            if(i == 0) {
                // 第一项上方也绘制分割线
                int child_top = child.getTop() - params.topMargin - mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, child_top, right, child_top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            // A one-item list takes this branch, so its only item gets no top gap. With 5 items
            // and a 2px divider, position 0 gets top 2 and bottom 2, positions 1 to 3 bottom 2,
            // and position 4 bottom 0, or 2 with a footer.
            if (itemPosition == manager.getItemCount() - 1) {
                outRect.bottom = 0; // 最后一个不留空白
                if(hasFooter) {
                    outRect.bottom = mDivider.getIntrinsicHeight(); // 如果存在footer
                }
            } else {
                if (itemPosition == 0) {
                    outRect.top = mDivider.getIntrinsicHeight();
                }
                outRect.bottom = mDivider.getIntrinsicHeight();
            }
        } else {
            // Horizontal lists reserve the divider width to the right of every item, the last one
            // included.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
