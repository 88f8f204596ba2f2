/*
 * Binds a titled horizontal row of visit members, giving the RecyclerView a new horizontal
 * LinearLayoutManager and a new VisitMemberAdapter over the bean's member entities on every bind.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitRelationMember;
import com.ralvobex.crm.ui.adapter.work.VisitMemberAdapter;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class VisitRelationMemberHolder extends TypeAbstractViewHolder<VisitRelationMember> {
    public VisitRelationMemberHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(VisitRelationMember dataModel) {
        super.bindHolder(dataModel);
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        RecyclerView rcvItem = (RecyclerView) getView(R.id.rcv_items);

        tvTitle.setText(dataModel.getTitle());
        // Both the layout manager and the adapter are replaced on each bind, so a recycled holder
        // never shows the previous bean's members. No item decoration is added here.
        rcvItem.setLayoutManager(new LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        rcvItem.setAdapter(new VisitMemberAdapter(
                mContext,
                dataModel.getMemberEntities(),
                R.layout.item_visit_member
        ));
        rcvItem.getItemDecorationCount();
    }
}
