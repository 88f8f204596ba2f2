/*
 * Renders each JournalType as a rounded chip labelled with its name, with its look set by
 * isChecked. The adapter keeps no selection state; the item's checked flag decides the fill,
 * stroke and text colour on every bind.
 */
package com.ralvobex.crm.ui.adapter.journal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.JournalType;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

/**
 * 类描述：日志类型Adapter
 */
public class JournalPropertyAdapter3 extends CommonRcyAdapter<JournalType> {

    public JournalPropertyAdapter3(Context context, List<JournalType> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, JournalType memberEntity, int position) {
        TextView tvPropertyName = holder.getView(R.id.tv_property_name);

        tvPropertyName.setText(memberEntity.getName());

        // The background drawable is rebuilt on each bind with a corner radius from dp2px(28), so
        // a recycled view never keeps the previous type's colours.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 28));
        // A checked type gets a stroke of dp2px(1) and the theme colour on both the stroke and the
        // label.
        if (memberEntity.isChecked()) {
            drawable.setColor(Color.parseColor("#FFF5EE"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.theme_color));
            tvPropertyName.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
        } else {
            // Unchecked types get dp2px(0) as stroke width and grey text, which overwrites every
            // property the checked branch may have set on a reused view.
            drawable.setColor(Color.parseColor("#F4F5F9"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 0), ContextCompat.getColor(mContext, R.color.theme_color));
            tvPropertyName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
        }

        tvPropertyName.setBackground(drawable);
    }

    /**
     * Delegates to convert so that both bind paths of the base adapter style the chip the same
     * way.
     */
    @Override
    protected void convertItemViewHolder(ViewHolder holder, JournalType memberEntity, int position) {
        convert(holder, memberEntity, position);
    }
}
