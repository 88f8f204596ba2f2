/*
 * Binds a group header in the visit details list: the group name, plus a separator line shown only
 * when the bean's hasLine flag is set.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitGroupBean;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class VisitGroudHeadHolder extends TypeAbstractViewHolder<VisitGroupBean> {
    public VisitGroudHeadHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(VisitGroupBean dataModel) {
        super.bindHolder(dataModel);
        View vLine = (View) getView(R.id.v_seperator_line);
        TextView tvHead = (TextView) getView(R.id.tv_head);

        // GONE is used rather than INVISIBLE, so a header without a line reserves no space for it.
        vLine.setVisibility(dataModel.isHasLine() ? View.VISIBLE : View.GONE);
        tvHead.setText(dataModel.getGroupName());
    }
}
