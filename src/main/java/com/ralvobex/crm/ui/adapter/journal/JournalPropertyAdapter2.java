/*
 * Renders each MemberEntity as a rounded chip that shows the member's real name, with its look set
 * by isChecked. The adapter keeps no selection state of its own; the entity's checked flag decides
 * the style on every bind.
 */
package com.ralvobex.crm.ui.adapter.journal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;
import com.torvetec.common.utlil.CommonUtils;

import java.util.List;

public class JournalPropertyAdapter2 extends CommonRcyAdapter<MemberEntity> {

    public JournalPropertyAdapter2(Context context, List<MemberEntity> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MemberEntity memberEntity, int position) {
        TextView tvPropertyName = holder.getView(R.id.tv_property_name);

        tvPropertyName.setText(memberEntity.getRealname());

        // A new drawable is built on each bind, so no fill or stroke from a recycled row carries
        // over to the next member.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CommonUtils.dp2px(mContext, 28));
        // A checked chip gets a width-one stroke through dp2px and the theme colour on both the
        // stroke and the text.
        if (memberEntity.isChecked()) {
            drawable.setColor(Color.parseColor("#FFF5EE"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.theme_color));
            tvPropertyName.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
        } else {
            // An unchecked chip gets a width-zero stroke through dp2px and grey text, so the
            // checked state is set or undone fully on each bind.
            drawable.setColor(Color.parseColor("#F4F5F9"));
            drawable.setStroke(CommonUtils.dp2px(mContext, 0), ContextCompat.getColor(mContext, R.color.theme_color));
            tvPropertyName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_666666));
        }

        tvPropertyName.setBackground(drawable);
    }

    /**
     * Both bind paths of the base adapter go through convert, so the chip style is the same
     * whichever path the base adapter takes.
     */
    @Override
    protected void convertItemViewHolder(ViewHolder holder, MemberEntity memberEntity, int position) {
        convert(holder, memberEntity, position);
    }
}
