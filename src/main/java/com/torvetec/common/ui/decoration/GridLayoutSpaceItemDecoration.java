/*
 * Spaces the items of a RecyclerView grid evenly: every item gets padding on all four sides, and
 * items on the outer edges get double padding on that side. Two neighbours together leave a
 * 2*padding gap, so the outer margin matches the inner gaps.
 */
package com.torvetec.common.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutSpaceItemDecoration extends RecyclerView.ItemDecoration{

    private int padding;

    public GridLayoutSpaceItemDecoration(int padding){
        this.padding=padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The RecyclerView must use a GridLayoutManager and have an adapter, or the cast or
        // getItemCount call fails.
        GridLayoutManager layoutManager= (GridLayoutManager) parent.getLayoutManager();
        int itemCount = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);             //当前位置
        //直接获取spanCount，不需预先设置mGirdLayManager.setSpanCount(spanCount)
        int spanCount = layoutManager.getSpanCount();//网格数
        //计算每个checkBox所处的index
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(pos,spanCount);
        //计算所在行
        int rowIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(pos,spanCount);
        // Ceiling division, e.g. 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rowCount = (itemCount + spanCount - 1) / spanCount;//总行数
        outRect.left   = padding;//每个checkBox的四边都添加padding宽度
        outRect.top    = padding;
        outRect.right  = padding;
        outRect.bottom = padding;
        //首行增加 top相对padding
        if (rowIndex==0){
            // The row checks are exclusive, so in a single-row grid only the top is doubled.
            outRect.top = 2*padding;
        //尾行增加底部间距
        }else if (rowIndex == rowCount-1){
            outRect.bottom = 2*padding;
        }
        //针对某行第一个，增加left padding
        if (spanIndex ==0){
            // Likewise with one column only the left side is doubled, since index 0 is both first
            // and last.
            outRect.left = 2*padding;
         //某行的最后一个，增加右侧padding
        }else if(spanIndex == spanCount-1){
            outRect.right   = 2*padding;
        }
    }
}
