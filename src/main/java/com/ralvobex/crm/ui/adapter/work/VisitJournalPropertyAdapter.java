/*
 * Draws each VisitJournalType as a rounded pill showing its name, styled by its checked flag.
 * convertItemViewHolder forwards to convert, so both bind paths of CommonRcyAdapter redraw the
 * whole pill.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitJournalType;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

/**
 * @desc 拜访记录属性过滤条件
 */
public class VisitJournalPropertyAdapter extends CommonRcyAdapter<VisitJournalType> {
    public VisitJournalPropertyAdapter(Context context, List<VisitJournalType> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convertItemViewHolder(ViewHolder holder, VisitJournalType memberEntity, int position) {
        convert(holder, memberEntity, position);
    }

    @Override
    public void convert(ViewHolder holder, VisitJournalType type, int position) {
        TextView tvPropertyName = holder.getView(R.id.tv_property_name);
        tvPropertyName.setText(type.getName());
        // A new drawable is built on every bind, so pills never share background state. The 28 dp
        // radius is converted to pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 28));
        // Checked options get one fixed fill, a 1 dp theme-coloured border and theme-coloured
        // text. Unchecked options get another fill, a zero-width stroke and gray text.
        if (type.isChecked()) {
            drawable.setColor(Color.parseColor("#FFF5EE"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.theme_color));
            tvPropertyName.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
        } else {
            drawable.setColor(Color.parseColor("#F4F5F9"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 0), ContextCompat.getColor(mContext, R.color.theme_color));
            tvPropertyName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
        }
        tvPropertyName.setBackground(drawable);
    }
}
