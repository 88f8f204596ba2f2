/*
 * Shows each list-type entry as a text label, colored yellow when its checked flag is set and gray
 * otherwise. The color is read from each entity on every bind, so changing the flags and rebinding
 * updates the labels.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmListTypeEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class CrmListTypeAdapter extends CommonRcyAdapter<CrmListTypeEntity> {

    public CrmListTypeAdapter(Context context, List<CrmListTypeEntity> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, CrmListTypeEntity crmTypeEntity, int position) {
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        tvType.setText(crmTypeEntity.getName());
        // The color resource is picked first and then resolved through ContextCompat against the
        // adapter's context.
        int color = crmTypeEntity.isChecked() ? R.color.yellow_FFB000 : R.color.gray_666666;
        tvType.setTextColor(ContextCompat.getColor(mContext, color));
    }
}
