/*
 * Binds the related-business block of a visit: a title carrying the item count, and a vertical
 * list of the bean's address beans shown through a new RelatedInfoAdapter on each bind.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitRelatedBusiness;
import com.ralvobex.crm.ui.adapter.work.RelatedInfoAdapter;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

public class RelatedBusinessHolder extends TypeAbstractViewHolder<VisitRelatedBusiness> {
    public RelatedBusinessHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(VisitRelatedBusiness dataModel) {
        super.bindHolder(dataModel);
        RecyclerView rcvData = (RecyclerView) getView(R.id.rcv_items);
        TextView tvRelationTitle = (TextView) getView(R.id.tv_relation_title);

        int infoSize = dataModel.getAddressBeans().size();

        StringBuilder titleText = new StringBuilder();
        titleText.append("关联业务");
        // The count is appended only for a non-empty list. For example, three entries give the
        // title followed by (3), while an empty list shows the bare title.
        if (infoSize > 0) {
            titleText.append("(");
            titleText.append(infoSize);
            titleText.append(")");
        }

        tvRelationTitle.setText(titleText.toString());

        rcvData.setLayoutManager(new LinearLayoutManager(mContext));

        int itemSpace = CommonUtils.dp2px(mContext, 2.5f);
        // The spacing decoration is added only on the first bind. Adding it again each time a
        // recycled holder is rebound would stack the 2.5dp gaps.
        if (rcvData.getItemDecorationCount() == 0) {
            rcvData.addItemDecoration(new LinerlayoutSpaceItemDecoration(0, itemSpace));
        }

        RelatedInfoAdapter relatedInfoAdapter = new RelatedInfoAdapter(
                mContext,
                dataModel.getAddressBeans(),
                R.layout.item_related_info
        );
        rcvData.setAdapter(relatedInfoAdapter);
    }
}
