package com.torvetec.common.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical linear list: every row is inset by leftRight on both sides and rows are
 * space apart. With a header the first row also gets space above it, with a footer the last row
 * also gets space below it.
 */
public class LinerlayoutSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;

    private final int space;

    private boolean hasHeader;

    private boolean hasFooter;

    public LinerlayoutSpaceItemDecoration(int leftRight, int space) {
        this.leftRight = leftRight;
        this.space = space;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.top = position == 0 && hasHeader ? space : 0;
        if (position == itemCount - 1) {
            outRect.bottom = hasFooter ? space : 0;
        } else {
            outRect.bottom = space;
        }
    }
}
