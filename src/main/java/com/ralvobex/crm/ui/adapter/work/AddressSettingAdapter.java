/*
 * Lists CrmAddressSetting rows that show the type, the optional name and, once set, the address.
 * Each row's setting button calls OnCallback.selectAddress with the row position, and the caller
 * picks or changes that address.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.CrmAddressSetting;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class AddressSettingAdapter extends CommonRcyAdapter<CrmAddressSetting> {

    public AddressSettingAdapter(Context context, List<CrmAddressSetting> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CrmAddressSetting bean, final int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvTitle = holder.getView(R.id.tv_title);
        LinearLayout llAddressDetail = holder.getView(R.id.ll_address_detail);
        TextView tvAddress = holder.getView(R.id.tv_address);
        TextView tvSetting = holder.getView(R.id.tv_setting);

        tvType.setText(bean.getTypeDesc());

        // The title is cleared first, so a recycled row never shows the previous entry's name when
        // this bean has none.
        tvTitle.setText("");
        if (!TextUtils.isEmpty(bean.getName())) {
            tvTitle.setText(bean.getName());
        }

        // The detail block starts hidden with the "set address" label; a non-empty address shows
        // it and switches the label to "change address".
        llAddressDetail.setVisibility(View.GONE);
        tvSetting.setText("设置地址");
        if (!TextUtils.isEmpty(bean.getAddress())) {
            tvAddress.setText(bean.getAddress());
            tvSetting.setText("修改地址");
            llAddressDetail.setVisibility(View.VISIBLE);
        }

        // The listener captures the position passed to this bind and is replaced on each bind; a
        // null callback makes the tap do nothing.
        tvSetting.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.selectAddress(position);
            }
        });
    }

    /**
     * Set through setOnCallback; may remain null.
     */
    private OnCallback mCallback;

    public void setOnCallback(OnCallback callback) {
        this.mCallback = callback;
    }

    public interface OnCallback {
        void selectAddress(int position);
    }
}
