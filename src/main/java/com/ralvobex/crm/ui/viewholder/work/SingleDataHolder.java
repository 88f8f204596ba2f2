/*
 * Binds a plain label-and-value row, setting the title from the bean's name and the content from
 * its value, with no formatting or null handling of its own.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.SingleDataBean;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;

public class SingleDataHolder extends TypeAbstractViewHolder<SingleDataBean> {
    public SingleDataHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(SingleDataBean dataModel) {
        super.bindHolder(dataModel);

        TextView tvTitle = (TextView) getView(R.id.tv_title);
        TextView tvContent = (TextView) getView(R.id.tv_content);

        tvTitle.setText(dataModel.getName());
        tvContent.setText(dataModel.getValue());
    }
}
