/*
 * Binds a titled group of selectable journal types in a grid whose column count is fixed once in
 * the constructor from the screen width. The two-argument bindHolder does the work: it stores the
 * list, builds a new adapter, adds a spacing decoration once, and installs a click listener. That
 * listener makes the tapped type the only checked one and then notifies the registered
 * OnPropertyCheckedCallback. The single-argument override only calls the base class.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitJournalType;
import com.ralvobex.crm.ui.adapter.work.VisitJournalPropertyAdapter;
import com.ralvobex.crm.ui.viewinterface.journal.OnPropertyCheckedCallback;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

public class VisitJournalTypeViewHolder extends TypeAbstractViewHolder<VisitJournalType> {
    /**
     * This optional listener is told after the checked type changes. It may be null, in which case
     * clicks still update the selection.
     */
    private OnPropertyCheckedCallback mCallback;
    private int mSpanCount;

    private List<VisitJournalType> dataModels;

    public VisitJournalTypeViewHolder(View itemView) {
        super(itemView);

        // The TextView is never shown. It only supplies a 12dp Paint to measure a fixed
        // four-character sample; that width plus 9dp padding per side is taken as the width of one
        // grid item.
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setLineSpacing(0, 1.2f);
        Paint paint = textView.getPaint();
        float textLength = paint.measureText("弼弼浙弼");
        float itemWidth = textLength + CommonUtils.dp2px(mContext, 9) * 2;

        int spacingPix = CommonUtils.dp2px(mContext, 10);
        int screenWith = CommonUtils.getScreenSize(mContext).x;
        screenWith -= CommonUtils.dp2px(mContext, 72);
        screenWith -= spacingPix;
        // Columns = (screen width − 72dp − 10dp) / (item width + 10dp), truncated. For example, at
        // 3x density on a 1080px screen with a 144px sample: (1080 − 216 − 30) / (198 + 30) = 834
        // / 228 ≈ 3.66, giving 3 columns. GridLayoutManager rejects a result below 1.
        int count = (int) (screenWith / (itemWidth + spacingPix));
        mSpanCount = count;
    }

    public void setOnPropertyCheckedCallback(OnPropertyCheckedCallback mCallback) {
        this.mCallback = mCallback;
    }

    public List<VisitJournalType> getDataModels() {
        return dataModels;
    }

    @Override
    public void bindHolder(VisitJournalType dataModel) {
        super.bindHolder(dataModel);
    }

    public void bindHolder(String typeName, List<VisitJournalType> dataModels) {
        this.dataModels = dataModels;
        TextView tvGroupName = (TextView) getView(R.id.tv_group_name);
        RecyclerView rcvItems = (RecyclerView) getView(R.id.rcv_items);
        ImageButton ibEc = (ImageButton) getView(R.id.ib_ec);
        ibEc.setVisibility(View.GONE);

        tvGroupName.setText(typeName);
        rcvItems.setLayoutManager(new GridLayoutManager(mContext, mSpanCount));
        VisitJournalPropertyAdapter propertyAdapter = new VisitJournalPropertyAdapter(
                mContext,
                dataModels,
                R.layout.item_journal_property
        );
        rcvItems.setAdapter(propertyAdapter);

        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rcvItems.getItemAnimator();
        // Change animations are turned off on the current item animator, and the cast assumes it
        // is a SimpleItemAnimator.
        simpleItemAnimator.setSupportsChangeAnimations(false);

        if (rcvItems.getItemDecorationCount() <= 0) {
            //添加分割线
            rcvItems.addItemDecoration(new RecyclerView.ItemDecoration() {
                int spanCount = mSpanCount;
                boolean includeEdge = false;
                int spacing = CommonUtils.dp2px(mContext, 10);
                int marginTop = CommonUtils.dp2px(mContext, 15);
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    int column = position % spanCount;
                    if (includeEdge) {
                        outRect.left = spacing - column * spacing / spanCount;
                        outRect.right = (column + 1) * spacing / spanCount;

                        if (position < spanCount) {
                            outRect.top = spacing;
                        }
                        outRect.bottom = spacing;
                    } else {
                        // includeEdge is false, so only this branch runs, and it splits the 10dp
                        // between columns. For example, with spacing 30px and 3 columns, the
                        // left|right insets are 0|20, 10|10 and 20|0, leaving 30px between
                        // neighbours and none at the outer edges. The first row gets a 15dp top
                        // margin and later rows get 10dp.
                        outRect.left = column * spacing / spanCount;
                        outRect.right = spacing - (column + 1) * spacing / spanCount;
                        if (position >= spanCount) {
                            outRect.top = spacing;
                        } else {
                            outRect.top = marginTop;
                        }
                    }
                }
            });
        }


        propertyAdapter.setOnListItemClickListener(new CommonRcyAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(View view, int position) {
                List<VisitJournalType> data = propertyAdapter.getData();
                VisitJournalType journalType = data.get(position);
                // Tapping the already-checked type does nothing: there is no refresh and no
                // callback.
                if (journalType.isChecked()) {
                    return;
                }

                // Every flag is cleared and then the tapped one is checked, so only one type ends
                // up checked. The whole list is refreshed because the previously checked row is
                // not tracked.
                for (int i = 0; i < data.size(); i++) {
                    VisitJournalType model = data.get(i);
                    model.setChecked(false);
                }

                journalType.setChecked(true);
                propertyAdapter.notifyDataSetChanged();

                if (mCallback != null)
                    mCallback.onPropertyChecked();
            }
        });
    }
}
