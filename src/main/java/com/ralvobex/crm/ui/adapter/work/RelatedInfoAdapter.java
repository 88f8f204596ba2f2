/*
 * Displays VisitSubjectAddressBean entries as rows of type description, related name and address.
 * Empty values blank or hide their views, so recycled rows show nothing stale.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class RelatedInfoAdapter extends CommonRcyAdapter<VisitSubjectAddressBean> {

    public RelatedInfoAdapter(Context context, List<VisitSubjectAddressBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, VisitSubjectAddressBean addressBean, int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAddress = holder.getView(R.id.tv_address);

        tvType.setText(addressBean.getTypeDesc());
        // A null or empty relName becomes an empty string, clearing any earlier text.
        tvTitle.setText(TextUtils.isEmpty(addressBean.getRelName()) ? "" : addressBean.getRelName());
        // The address view is hidden by default and shown only when the bean has a non-empty
        // address.
        tvAddress.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(addressBean.getAddress())){
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(addressBean.getAddress());
        }
    }
}
