/*
 * Binds the connector line drawn between approval steps, painting it green when the bound step has
 * passed and light grey otherwise.
 */
package com.ralvobex.crm.ui.viewholder.work;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.ExamineConnectingLine;
import com.torvetec.common.ui.viewholder.TypeAbstractViewHolder;
import com.torvetec.common.utlil.CommonUtils;

/**
 * 审批连接线，通过时为绿色，否则为灰色
 */
public class ExamineConnectingLineHolder extends TypeAbstractViewHolder<ExamineConnectingLine> {
    public ExamineConnectingLineHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindHolder(ExamineConnectingLine dataModel) {
        super.bindHolder(dataModel);
        View vLine = (View) getView(R.id.v_seperator_line);
        int colorResId = R.color.gray_ddd;
        if (dataModel.isPass())
            colorResId = R.color.green_1AB394;

        // A new GradientDrawable is built on every bind, so each line gets its own fill colour and
        // 2dp rounded corners instead of changing a shared background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(mContext, colorResId));
        gradientDrawable.setCornerRadius(CommonUtils.dp2px(mContext, 2));

        vLine.setBackground(gradientDrawable);
    }
}
