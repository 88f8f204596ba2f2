/*
 * Binds a JounalEmptyReply item as an empty-state row by shrinking the empty view to its content
 * and hiding the retry view.
 */
package com.ralvobex.crm.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JounalEmptyReply;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class JournalEmptyReplyHolder extends TypeAbstractViewHolder<JounalEmptyReply> {
    public JournalEmptyReplyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(JounalEmptyReply dataModel) {
        super.bindHolder(dataModel);
        View emptyView = getView(R.id.empty_view);
        View emptyRetryView = getView(R.id.empty_retry_view);
        // WRAP_CONTENT lets the empty view take only the height its content needs. GONE makes the
        // retry view take no space at all.
        emptyView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        emptyRetryView.setVisibility(View.GONE);
    }
}
