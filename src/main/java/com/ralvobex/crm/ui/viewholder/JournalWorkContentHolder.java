/*
 * Binds a VisitItemContent by writing its type into tv_type and its content into tv_content.
 */
package com.ralvobex.crm.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.VisitItemContent;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class JournalWorkContentHolder extends TypeAbstractViewHolder<VisitItemContent> {
    public JournalWorkContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(VisitItemContent dataModel) {
        super.bindHolder(dataModel);
        TextView tv_type = getView(R.id.tv_type);
        TextView tv_content = getView(R.id.tv_content);
        // Both fields are set on every bind, so a reused holder never shows the previous item's
        // text.
        tv_type.setText(dataModel.getType());
        tv_content.setText(dataModel.getContent());
    }
}
