/*
 * Binds single-choice rows of VisitSubjectAddressBean, each showing a type label, a name, a radio
 * mark, an address and an optional adjust-address button. Clicks on that button go to the
 * registered OnCallback together with the row's position. convertItemViewHolder sets the radio
 * mark again after the base class's handling.
 */
package com.ralvobex.crm.ui.adapter.work;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.VisitSubjectAddressBean;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

/**
 * @desc 拜访、签到主报告单选主体+地址
 */
public class VisitSubjectAddressAdapter extends CommonRcyAdapter<VisitSubjectAddressBean> {
    private OnCallback mCallback;

    public VisitSubjectAddressAdapter(Context context, List<VisitSubjectAddressBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, VisitSubjectAddressBean subject, int position) {
        TextView tvType = holder.getView(R.id.tv_type);
        ImageView ivCheckTag = holder.getView(R.id.iv_check_tag);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAddress = holder.getView(R.id.tv_address);
        TextView tvAdjustAddress = holder.getView(R.id.tv_adjust_address);
        tvType.setText(subject.getTypeDesc());
        // A missing or empty name shows as blank text.
        tvTitle.setText(TextUtils.isEmpty(subject.getRelName()) ? "" : subject.getRelName());
        ivCheckTag.setImageResource(subject.isChecked() ? R.mipmap.radio_checked_mark : R.mipmap.radio_unchecked_mark);
        // An empty address is replaced by fixed placeholder text.
        String addressStr = TextUtils.isEmpty(subject.getAddress()) ? "未设置地址" : subject.getAddress();
        tvAdjustAddress.setVisibility(View.GONE);
        int editCount = subject.getEditCount();
        int editMaxCount = subject.getEditMaxCount();
        // While edits remain, the button is shown and the address gets the remaining count
        // appended: with editCount 1 and editMaxCount 3 it reads "(注：可调整2次)". When editCount
        // reaches the maximum, the button stays hidden and no count is added.
        if (editCount < editMaxCount) {
            tvAdjustAddress.setVisibility(View.VISIBLE);
            addressStr += "(注：可调整" + (editMaxCount - editCount) + "次)";
        }
        tvAddress.setText(addressStr);
        // The listener captures the position at bind time. It is attached even when the button is
        // hidden.
        tvAdjustAddress.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.adjustAddress(position);
            }
        });
    }

    /**
     * Runs the base handling and then sets the radio mark again, so this bind path always ends
     * with the mark matching isChecked.
     */
    @Override
    protected void convertItemViewHolder(ViewHolder holder, VisitSubjectAddressBean subject, int position) {
        super.convertItemViewHolder(holder, subject, position);
        ImageView ivCheckTag = holder.getView(R.id.iv_check_tag);
        ivCheckTag.setImageResource(subject.isChecked() ? R.mipmap.radio_checked_mark : R.mipmap.radio_unchecked_mark);
    }

    /**
     * With no callback set, adjust-button clicks do nothing.
     */
    public void setOnCallback(OnCallback callback) {
        mCallback = callback;
    }

    public interface OnCallback {
        void adjustAddress(int position);
    }
}
