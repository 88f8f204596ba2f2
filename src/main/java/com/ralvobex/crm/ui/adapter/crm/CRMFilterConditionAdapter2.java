/*
 * Lays out server-supplied filter groups as titled grids of single-choice option chips, and puts
 * grids longer than three rows behind an arrow toggle that expands or collapses them. The
 * constructors fix the column count and the collapsed height once, sizing columns to fit either
 * maxLength copies of one character or a fixed sample string. convert sizes each grid, attaches a
 * CRMFilterValueAdapter2, and reports the group and option of each new selection. Expanded and
 * animating flags live on each FilterDataEntity so recycled holders restore their state.
 * reloadServerGroups swaps in new groups but keeps entries whose field name is ownerUserId.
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
import com.ralvobex.crm.bean.crm.FilterDataEntity;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.anim.HeightAnim;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.LogUtil;

import java.util.List;

public class CRMFilterConditionAdapter2 extends CommonRcyAdapter<FilterDataEntity> {

    /**
     * Columns per grid, shared by all groups; it is final, so it reflects the screen width at
     * construction only.
     */
    private final int mSpanCount;
    /**
     * Collapsed grid height: three 28dp rows, two 10dp gaps and a 15dp top margin, matching the
     * offsets the item decoration adds.
     */
    private final int minHeight;

    public CRMFilterConditionAdapter2(Context context, List<FilterDataEntity> data,
                                      int itemLayoutId, int maxLength) {
        super(context, data, itemLayoutId);

        // The sample label is maxLength copies of one character, so a larger maxLength gives wider
        // chips and fewer columns; maxLength 4 measures a four-character sample.
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < maxLength; ++i) {
            builder.append("字");
        }

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setLineSpacing(0, 1.2f);
        float textLength = textView.getPaint().measureText(builder.toString());
        // A chip is the measured text plus 9dp padding per side; the usable width is the screen
        // less 72dp and one 10dp interval.
        float textWidth = textLength + CommonUtils.dp2px(mContext, 9) * 2;
        int interval = CommonUtils.dp2px(mContext, 10);
        int width = CommonUtils.getScreenSize(mContext).x
                - CommonUtils.dp2px(mContext, 72) - interval;
        // Each column needs a chip plus a 10dp interval; at density 3 on a 1080px screen the width
        // is 834px, so a 150px text gives 834 / 234, truncated to 3 columns.
        mSpanCount = (int) (width / (textWidth + interval));
        LogUtil.e("spanCount:" + mSpanCount);
        minHeight = CommonUtils.dp2px(mContext, 28) * 3 + CommonUtils.dp2px(mContext, 10) * 2 + CommonUtils.dp2px(mContext, 15);
    }

    /**
     * Sizes columns from a fixed sample string rather than from a caller-given length; otherwise
     * it matches the other constructor.
     */
    public CRMFilterConditionAdapter2(Context context, List<FilterDataEntity> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setLineSpacing(0, 1.2f);
        float textLength = textView.getPaint().measureText("弼弼浙弼");
        float textWidth = textLength + CommonUtils.dp2px(mContext, 9) * 2;
        int interval = CommonUtils.dp2px(mContext, 10);
        int width = CommonUtils.getScreenSize(mContext).x
                - CommonUtils.dp2px(mContext, 72) - interval;
        mSpanCount = (int) (width / (textWidth + interval));
        LogUtil.e("spanCount:" + mSpanCount);
        minHeight = CommonUtils.dp2px(mContext, 28) * 3 + CommonUtils.dp2px(mContext, 10) * 2 + CommonUtils.dp2px(mContext, 15);
    }

    @Override
    public void convert(ViewHolder holder, FilterDataEntity crmFilterEntity, final int section) {
        TextView tvGroupName = (TextView) holder.getView(R.id.tv_group_name);
        RecyclerView rcvItems = (RecyclerView) holder.getView(R.id.rcv_items);
        ImageButton ibEc = (ImageButton) holder.getView(R.id.ib_ec);

        tvGroupName.setText(crmFilterEntity.getName());
        rcvItems.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
        List<FilterOptionEntity> list = crmFilterEntity.getOptions();
        // Ceiling division: 10 options in 3 columns give 4 rows.
        int rowCount = list.size() / mSpanCount + (list.size() % mSpanCount == 0 ? 0 : 1);
        // 4 rows give 4 x 28 + 3 x 10 + 15 = 157dp, and 3 rows give 119dp, the same as minHeight.
        int maxHeight = rowCount * CommonUtils.dp2px(mContext, 28) + (rowCount - 1) * CommonUtils.dp2px(mContext, 10) + CommonUtils.dp2px(mContext, 15);
        // Grids of three rows or fewer are shown in full. Longer ones start at minHeight with the
        // toggle visible, and keep their group's expanded state on a rebind.
        if (list.size() <= mSpanCount * 3) {
            ibEc.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) rcvItems.getLayoutParams()).height = maxHeight;
        } else {
            ibEc.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rcvItems.getLayoutParams()).height = crmFilterEntity.isExPandFlag() ? maxHeight : minHeight;
            ibEc.setRotation(crmFilterEntity.isExPandFlag() ? 180 : 0);
        }
        // Checked flags are stored on the FilterOptionEntity objects themselves, so a new adapter
        // on each bind still shows the current selection.
        final CRMFilterValueAdapter2 filterValueAdapter = new CRMFilterValueAdapter2(mContext, list, R.layout.item_journal_property);
        rcvItems.setAdapter(filterValueAdapter);
        ((SimpleItemAnimator) rcvItems.getItemAnimator()).setSupportsChangeAnimations(false);
        // Guarded so a recycled RecyclerView keeps a single decoration instead of stacking offsets
        // on each bind.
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
                    // Column within the row; with 3 columns and 30px spacing the left/right
                    // offsets are 0/20, 10/10 and 20/0, so inner gaps are 30px and the outer edges
                    // get none.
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
        // Only one option per group can be checked: a repeat click is ignored, otherwise all
        // options are cleared before the clicked one is set, and the whole grid redraws because
        // two chips change.
        filterValueAdapter.setOnListItemClickListener(new OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                List<FilterOptionEntity> list = filterValueAdapter.getData();
                FilterOptionEntity filterCondition = list.get(position);
                if (filterCondition.isChecked())
                    return;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(false);
                }
                filterCondition.setChecked(true);
                filterValueAdapter.notifyDataSetChanged();
                if (mCallback != null) {
                    // Reports which group (section) and which option changed, so the receiver can
                    // read the new choice without scanning every group.
                    mCallback.onConditionChecked(section, position);
                }
            }
        });
        // The lambda captures this bind's maxHeight and section for the toggle.
        ibEc.setOnClickListener(view -> animPerfom(rcvItems, ibEc, maxHeight, section));
    }

    /**
     * Null until set; each call to setOnConditionCheckedCallback replaces the previous receiver.
     */
    private OnConditionCheckedCallback mCallback;

    /**
     * Runs the group's height and arrow animations together over 400ms, and returns at once while
     * an earlier toggle of the same group is still running.
     */
    private void animPerfom(View v, final View vArrow, float maxHeight, int position) {
        final FilterDataEntity filterDataEntity = getData().get(position);
        if (filterDataEntity.isAnimatingFlag()) {
            return;
        }
        float min = minHeight, max = maxHeight;
        float rotationStart = 0, rotationEnd = 180;
        // Direction follows the stored flag: collapsed goes from minHeight to maxHeight with the
        // arrow at 0 to 180 degrees, and expanded goes the other way.
        if (filterDataEntity.isExPandFlag()) {
            min = maxHeight;
            max = minHeight;
            rotationStart = 180;
            rotationEnd = 0;
        }
        final HeightAnim animator = new HeightAnim(v, min, max);
        animator.start(400);
        // Flipped when the animation starts, so a rebind mid-animation binds the target state.
        filterDataEntity.setExPandFlag(!filterDataEntity.isExPandFlag());
        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(vArrow, View.ROTATION, rotationStart, rotationEnd);
        arrowAnimator.setDuration(400);
        arrowAnimator.start();
        filterDataEntity.setAnimatingFlag(true);
        animator.setOnHeightChangedListener(new HeightAnim.onHeightChangedListener() {
            @Override
            public void onHeightChanged(float endValues) {
                // startValues holds the animator's end value; the busy flag clears once a growing
                // height reaches or passes it, or a shrinking height reaches or falls below it.
                float startValues = animator.getEndValue();
                if (animator.getStartValue() < startValues) {
                    if (endValues >= startValues) {
                        filterDataEntity.setAnimatingFlag(false);
                        if (position == getItemCount() - 1) {
                        }
                    }
                } else {
                    if (endValues <= startValues) {
                        filterDataEntity.setAnimatingFlag(false);
                    }
                }
            }
        });
    }

    @Override
    protected void convertItemViewHolder(ViewHolder viewHolder, FilterDataEntity item, int position) {
        convert(viewHolder, item, position);
    }

    public void setOnConditionCheckedCallback(OnConditionCheckedCallback callback) {
        this.mCallback = callback;
    }
    public interface OnConditionCheckedCallback {
        /**
         * category is the group's position in this adapter and position is the option's index
         * within that group.
         */
        void onConditionChecked(int category, int position);
    }

    /**
     * Shows the server's filter groups in place of the ones shown before. The owner group, which
     * the screen adds from its member list, stays first.
     */
    public void reloadServerGroups(List<FilterDataEntity> groups) {
        // Walks backwards so each removal leaves the indices still to be visited unchanged; every
        // entry whose field name is ownerUserId is kept, and all others are removed.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (!"ownerUserId".equals(mData.get(i).getFieldName())) {
                mData.remove(i);
            }
        }
        // Only the old entries are filtered; the groups passed in are handed to reloadData
        // unchanged.
        reloadData(groups, false);
    }
}
