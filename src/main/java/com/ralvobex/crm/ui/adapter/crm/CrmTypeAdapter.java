/*
 * Binds each CrmTypeEntity into a one-text row, showing its name and colouring the text by the
 * entity's checked flag.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmTypeEntity;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class CrmTypeAdapter extends CommonRcyAdapter<CrmTypeEntity> {

    public CrmTypeAdapter(Context context, List<CrmTypeEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, CrmTypeEntity dataBean, int position) {
        TextView textView = viewHolder.getView(R.id.tv_type);
        textView.setText(dataBean.getName());
        // The colour is set on every bind, for checked and unchecked items alike, so a recycled
        // row never keeps the highlight of an item it showed before.
        textView.setTextColor(ContextCompat.getColor(mContext, dataBean.isChecked() ? R.color.yellow_FFB000 : R.color.gray_666666));
    }
}
