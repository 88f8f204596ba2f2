/*
 * Renders one filter option as a rounded chip showing the option's name, with its fill, border and
 * text color chosen by the checked flag. CRMFilterConditionAdapter2 supplies each group's options
 * and handles the clicks that change those flags.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.FilterOptionEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

public class CRMFilterValueAdapter2 extends CommonRcyAdapter<FilterOptionEntity> {

    public CRMFilterValueAdapter2(Context context, List<FilterOptionEntity> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, FilterOptionEntity filterCondition, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_property_name);
        textView.setText(filterCondition.getName());
        // A fresh drawable per bind keeps each chip's background separate from every other chip's.
        GradientDrawable drawable = new GradientDrawable();
        // The radius matches the 28dp row height used in the parent adapter's height math, so the
        // ends are fully round.
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 28));
        // The checked state adds a 1dp theme-color stroke and theme-color text over its own fill;
        // the unchecked state uses another fill, a 0dp stroke and gray text.
        if (filterCondition.isChecked()) {
            drawable.setColor(Color.parseColor("#FFF5EE"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext,
                    R.color.theme_color));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
        } else {
            drawable.setColor(Color.parseColor("#F4F5F9"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 0), ContextCompat.getColor(mContext,
                    R.color.theme_color));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
        }
        textView.setBackground(drawable);
    }

    @Override
    protected void convertItemViewHolder(ViewHolder viewHolder, FilterOptionEntity item, int position) {
        convert(viewHolder, item, position);
    }
}
