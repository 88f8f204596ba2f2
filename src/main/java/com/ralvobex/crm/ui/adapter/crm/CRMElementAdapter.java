/*
 * Shows a list of icon-and-name entries, each row taking an image resource id and a label from
 * CrmElementData.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmElementData;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class CRMElementAdapter extends CommonRcyAdapter<CrmElementData> {

    public CRMElementAdapter(Context context, List<CrmElementData> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CrmElementData crmElementData, int position) {
        ImageView mIvIcon = holder.getView(R.id.iv_icon);
        TextView mTvCustomer = holder.getView(R.id.tv_customer);

        // getResId is passed straight to setImageResource, so it has to be a drawable resource id.
        mIvIcon.setImageResource(crmElementData.getResId());
        mTvCustomer.setText(crmElementData.getName());
    }
}
