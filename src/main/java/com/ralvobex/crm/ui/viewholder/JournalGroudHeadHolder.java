/*
 * Binds a plain String as a heading row by writing it straight into the tv_head TextView.
 */
package com.ralvobex.crm.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class JournalGroudHeadHolder extends TypeAbstractViewHolder<String> {
    public JournalGroudHeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(String dataModel) {
        super.bindHolder(dataModel);
        TextView tv_head = getView(R.id.tv_head);
        // A null string is passed on as is, and TextView shows it as empty text.
        tv_head.setText(dataModel);
    }
}
