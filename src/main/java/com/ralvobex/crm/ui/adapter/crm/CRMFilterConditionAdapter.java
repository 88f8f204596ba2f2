/*
 * Lays out filter groups as titled grids of value chips, where each group allows one checked value
 * and a grid longer than three rows can expand or collapse. The constructor fixes the column count
 * and the collapsed height once, from the screen width and a measured sample label. convert sizes
 * each group's grid from its value count, attaches a nested CRMFilterValueAdapter, and wires the
 * chip and toggle clicks. Expanded and animating flags live on each CRMFilterEntity, so a recycled
 * holder restores the right height and arrow angle; animPerfom reads and flips those flags.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.FilterCondition;
import com.ralvobex.crm.bean.crm.CRMFilterEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.anim.HeightAnim;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.LogUtil;

import java.util.List;

public class CRMFilterConditionAdapter extends CommonRcyAdapter<CRMFilterEntity> {

    /**
     * Columns per grid, shared by every group so chips line up across groups; it is final and
     * computed once in the constructor, so later size changes are not reflected.
     */
    private final int mSpanCount;
    /**
     * Collapsed grid height in pixels: three 28dp rows, two 10dp gaps and the 15dp first-row top
     * margin the item decoration adds, 119dp in all.
     */
    private final int minHeight;

    public CRMFilterConditionAdapter(Context context, List<CRMFilterEntity> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        // An unattached TextView styled like a chip label, used only to measure the sample
        // string's width in pixels.
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setLineSpacing(0, 1.2f);
        float textLength = textView.getPaint().measureText("弼弼浙弼");
        // A chip is the text width plus 9dp padding on each side; the usable width is the screen
        // less 72dp and one 10dp interval.
        float textWidth = textLength + CommonUtils.dp2px(mContext, 9) * 2;
        int interval = CommonUtils.dp2px(mContext, 10);
        int width = CommonUtils.getScreenSize(mContext).x
                - CommonUtils.dp2px(mContext, 72) - interval;
        // Example at density 3 on a 1080px screen: width is 1080 - 216 - 30 = 834; if the text
        // measures 150px a chip is 204px, each column needs 234px, and 834 / 234 truncates to 3
        // columns.
        mSpanCount = (int) (width / (textWidth + interval));
        LogUtil.e("spanCount:" + mSpanCount);
        minHeight = CommonUtils.dp2px(mContext, 28) * 3 + CommonUtils.dp2px(mContext, 10) * 2 + CommonUtils.dp2px(mContext, 15);
    }

    @Override
    public void convert(ViewHolder holder, CRMFilterEntity crmFilterEntity, int position) {
        TextView tvGroupName = (TextView) holder.getView(R.id.tv_group_name);
        RecyclerView rcvItems = (RecyclerView) holder.getView(R.id.rcv_items);
        ImageButton ibEc = (ImageButton) holder.getView(R.id.ib_ec);

        tvGroupName.setText(crmFilterEntity.getName());
        rcvItems.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
        List<FilterCondition> list = crmFilterEntity.getValue();
        // Rows are the ceiling of values over columns: 10 values in 3 columns give 3 + 1 = 4 rows.
        int rowCount = list.size() / mSpanCount + (list.size() % mSpanCount == 0 ? 0 : 1);
        // Full height uses the same row, gap and top-margin sizes as minHeight: 4 rows give 112 +
        // 30 + 15 = 157dp, and exactly 3 rows give 119dp, equal to minHeight.
        int maxHeight = rowCount * CommonUtils.dp2px(mContext, 28) + (rowCount - 1) * CommonUtils.dp2px(mContext, 10) + CommonUtils.dp2px(mContext, 15);
        // Up to three rows fit without clipping, so the toggle is hidden. Beyond that the grid
        // starts collapsed and keeps its group's expanded state on a rebind.
        if (list.size() <= mSpanCount * 3) {
            ibEc.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) rcvItems.getLayoutParams()).height = maxHeight;
        } else {
            ibEc.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rcvItems.getLayoutParams()).height = crmFilterEntity.isExPandFlag() ? maxHeight : minHeight;
            ibEc.setRotation(crmFilterEntity.isExPandFlag() ? 180 : 0);
        }
        // A fresh value adapter over the group's own list on each bind; checked flags set by
        // clicks live on the FilterCondition objects, so they survive rebinds.
        final CRMFilterValueAdapter filterValueAdapter = new CRMFilterValueAdapter(mContext, list, R.layout.item_journal_property);
        rcvItems.setAdapter(filterValueAdapter);
        ((SimpleItemAnimator) rcvItems.getItemAnimator()).setSupportsChangeAnimations(false);
        // The decoration is added once per RecyclerView; a recycled holder already has it, and
        // adding another on each bind would stack the offsets.
        if (rcvItems.getItemDecorationCount() <= 0) {
            rcvItems.addItemDecoration(new RecyclerView.ItemDecoration() {
                int spanCount = mSpanCount;//列数
                boolean includeEdge = false; //是否包含边缘
                int spacing = CommonUtils.dp2px(mContext, 10); //间距
                int marginTop = CommonUtils.dp2px(mContext, 15); //上间距

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    //获取每个item在列表中的位置
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    // Column within the row, counting items left to right. With 3 columns and 30px
                    // spacing, the left/right offsets are 0/20, 10/10 and 20/0, so each inner gap
                    // is 30px and the outer edges get none.
                    int column = childAdapterPosition % spanCount;
                    if (includeEdge) {
                        //左间距再减去该item应减少的  (该item在第几列位置)*间距/总列数
                        outRect.left = spacing - column * spacing / spanCount;
                        //右间距 等于该item在第几列位置+1  *  间距/总列数
                        outRect.right = (column + 1) * spacing / spanCount;
                        //第一行顶部应与边缘间距
                        if (childAdapterPosition < spanCount) {
                            outRect.top = spacing;
                        }
                        //底部间距是正常的行间距
                        outRect.bottom = spacing;
                    } else {
                        //左间距是当前列号*间距/总列数
                        outRect.left = column * spacing / spanCount;
                        //右间距再减去  (当前列号+1)* 间距/总列数
                        outRect.right = spacing - (column + 1) * spacing / spanCount;
                        //非第一行，顶部间距为正常间距,第一行顶部应与边缘间距
                        if (childAdapterPosition >= spanCount) {
                            outRect.top = spacing;
                        } else {
                            outRect.top = marginTop;
                        }
                    }
                }
            });
        }
        // Single-choice selection: a click on the already checked chip does nothing; otherwise
        // every value is unchecked, the clicked one is checked, and the whole grid is redrawn
        // because the previously checked chip changes too.
        filterValueAdapter.setOnListItemClickListener(new OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                List<FilterCondition> list = filterValueAdapter.getData();
                FilterCondition filterCondition = list.get(position);
                if (filterCondition.isChecked())
                    return;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                filterCondition.setChecked(true);
                filterValueAdapter.notifyDataSetChanged();
                // The callback is optional and only learns that some value changed, not which
                // group or value.
                if (mCallback != null) {
                    mCallback.onConditionChecked();
                }
            }
        });
        // Captures this bind's maxHeight and position, which animPerfom uses as the expanded
        // height and to look up the entity.
        ibEc.setOnClickListener(view -> animPerfom(rcvItems, ibEc, maxHeight, position));
    }

    /**
     * Receiver of selection changes; null until setOnConditionCheckedCallback is called, and
     * replaced by each later call.
     */
    private OnConditionCheckedCallback mCallback;

    /**
     * Toggles one group between minHeight and maxHeight over 400ms, rotating the arrow over the
     * same time, and ignores clicks while that group is still animating.
     */
    private void animPerfom(View v, final View vArrow, float maxHeight, int position) {
        final CRMFilterEntity filterEntity = getData().get(position);
        if (filterEntity.isAnimatingFlag()) {
            return;
        }
        float min = minHeight, max = maxHeight;
        float rotationStart = 0, rotationEnd = 180;
        // A collapsed group grows from minHeight to maxHeight as the arrow turns from 0 to 180
        // degrees; an expanded group runs the reverse.
        if (filterEntity.isExPandFlag()) {
            min = maxHeight;
            max = minHeight;
            rotationStart = 180;
            rotationEnd = 0;
        }
        final HeightAnim animator = new HeightAnim(v, min, max);
        animator.start(400);
        // The flag flips when the animation starts, so a rebind during the animation already uses
        // the target height and angle.
        filterEntity.setExPandFlag(!filterEntity.isExPandFlag());
        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(vArrow, View.ROTATION, rotationStart, rotationEnd);
        arrowAnimator.setDuration(400);
        arrowAnimator.start();
        // Stays true until the listener sees the height reach the end value, which blocks
        // overlapping toggles.
        filterEntity.setAnimatingFlag(true);
        animator.setOnHeightChangedListener(new HeightAnim.onHeightChangedListener() {
            @Override
            public void onHeightChanged(float endValues) {
                // startValues holds the animator's end value; a growing run finishes once the
                // reported height is at or above it, and a shrinking run once it is at or below
                // it.
                float startValues = animator.getEndValue();
                if (animator.getStartValue() < startValues) {
                    if (endValues >= startValues) {
                        filterEntity.setAnimatingFlag(false);
                        if (position == getItemCount() - 1) {
                        }
                    }
                } else {
                    if (endValues <= startValues) {
                        filterEntity.setAnimatingFlag(false);
                    }
                }
            }
        });
    }

    @Override
    protected void convertItemViewHolder(ViewHolder viewHolder, CRMFilterEntity item, int position) {
        convert(viewHolder, item, position);
    }

    public void setOnConditionCheckedCallback(OnConditionCheckedCallback callback) {
        this.mCallback = callback;
    }
    public interface OnConditionCheckedCallback {
        /**
         * Called after a click changes the checked value in any group.
         */
        void onConditionChecked();
    }
}
