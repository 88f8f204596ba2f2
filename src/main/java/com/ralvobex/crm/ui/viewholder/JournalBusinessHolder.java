/*
 * Shows a JournalBusiness item by copying its client, contact, opportunity and contract text into
 * four TextViews looked up with getView.
 */
package com.ralvobex.crm.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JournalBusiness;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class JournalBusinessHolder extends TypeAbstractViewHolder<JournalBusiness> {
    public JournalBusinessHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(JournalBusiness dataModel) {
        super.bindHolder(dataModel);
        TextView tv_client = getView(R.id.tv_client);
        TextView tv_contact = getView(R.id.tv_contact);
        TextView tv_opportunity = getView(R.id.tv_opportunity);
        TextView tv_contract = getView(R.id.tv_contract);
        // Every field is set on each bind, so a reused holder never keeps text from the item it
        // showed before.
        tv_client.setText(dataModel.getClient());
        tv_contact.setText(dataModel.getContact());
        tv_opportunity.setText(dataModel.getOpportunity());
        tv_contract.setText(dataModel.getContract());
    }
}
