/*
 * Renders one filter value as a rounded chip showing the condition's value text, styled by its
 * checked flag. CRMFilterConditionAdapter supplies the list and handles the clicks that change
 * those flags.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.FilterCondition;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

public class CRMFilterValueAdapter extends CommonRcyAdapter<FilterCondition> {

    public CRMFilterValueAdapter(Context context, List<FilterCondition> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, FilterCondition filterCondition, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_property_name);
        textView.setText(filterCondition.getValue());
        // A new drawable on each bind, so restyling one chip never changes another chip's
        // background.
        GradientDrawable drawable = new GradientDrawable();
        // The 28dp radius equals the 28dp row height the condition adapter reserves, giving the
        // chip fully round ends.
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 28));
        // A checked chip gets its own fill, a 1dp theme-color border and theme-color text; an
        // unchecked chip gets a different fill, a 0dp stroke and gray text.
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
    protected void convertItemViewHolder(ViewHolder viewHolder, FilterCondition item, int position) {
        convert(viewHolder, item, position);
    }
}
