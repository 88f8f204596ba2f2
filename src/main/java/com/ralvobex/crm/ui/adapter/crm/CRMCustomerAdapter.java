/*
 * Lists customers with name, department, first contact's name and mobile, and region address, plus
 * a check icon for selection. The first contact is a nested CrmContactsBean and may be null; both
 * of its lines then show "-". crmDetailFlag chooses between detail mode, where the icon is GONE,
 * and selection mode, where its image follows isChecked. convertItemViewHolder repeats only that
 * image update after the base behavior.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class CRMCustomerAdapter extends CommonRcyAdapter<CrmCustomerBean> {

    /**
     * False unless set, so the selection icon shows by default.
     */
    private boolean crmDetailFlag;

    /**
     * Unlike the business and contacts adapters, this one has no constructor that supplies an
     * empty list.
     */
    public CRMCustomerAdapter(Context context, List<CrmCustomerBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public boolean isCrmDetailFlag() {
        return crmDetailFlag;
    }

    /**
     * Takes effect the next time each row is bound.
     */
    public void setCrmDetailFlag(boolean crmDetailFlag) {
        this.crmDetailFlag = crmDetailFlag;
    }

    @Override
    protected void initListener(ViewHolder holder) {
        super.initListener(holder);
    }

    @Override
    public void convert(ViewHolder holder, CrmCustomerBean crmCustomerBean, int position) {
        TextView mTvCustomerName = holder.getView(R.id.tv_customer_name);
        TextView mTvCustomerDepartment = holder.getView(R.id.tv_customer_department);
        TextView mTvFirstContacts = holder.getView(R.id.tv_first_contacts);
        TextView mTvMobile = holder.getView(R.id.tv_mobile);
        TextView mTvAddress = holder.getView(R.id.tv_address);
        ImageView mIvSelectTag = holder.getView(R.id.iv_select_tag);

        String customerName = crmCustomerBean.getCustomerName();
        // A null name becomes an empty string rather than "-", so the title line is blank.
        mTvCustomerName.setText(customerName == null ? "" : customerName);

        String customerDepartment = crmCustomerBean.getDepartment();
        customerDepartment = TextUtils.isEmpty(customerDepartment) ? "-" : customerDepartment;
        // The label is gray and the value darker. Labels are padded with full-width spaces to six
        // characters: 首要联系人 gets one space and the others get two.
        mTvCustomerDepartment.setText(
                new SpanUtils()
                        .append("客户部门　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(customerDepartment)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        // With a contact present, each field is still checked on its own, so a contact with a name
        // but an empty mobile shows the name and "-".
        CrmContactsBean firstContacts = crmCustomerBean.getFirstContacts();
        String firstContactsName = "-";
        String firstContactsMobile = "-";
        if (firstContacts != null) {
            firstContactsName = firstContacts.getName();
            firstContactsName = TextUtils.isEmpty(firstContactsName) ? "-" : firstContactsName;

            firstContactsMobile = firstContacts.getMobile();
            firstContactsMobile = TextUtils.isEmpty(firstContactsMobile) ? "-" : firstContactsMobile;
        }
        mTvFirstContacts.setText(
                new SpanUtils()
                        .append("首要联系人　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(firstContactsName)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());
        // This line shows the first contact's mobile, not a number held on the customer itself.
        mTvMobile.setText(
                new SpanUtils()
                        .append("手机号码　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(firstContactsMobile)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        String address = crmCustomerBean.getAddress();
        // A null or empty address shows "-".
        address = !TextUtils.isEmpty(address) ? address : "-";
        mTvAddress.setText(
                new SpanUtils()
                        .append("所在地区　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(address)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        // Detail mode hides the icon and skips setting its image.
        mIvSelectTag.setVisibility(crmDetailFlag ? View.GONE : View.VISIBLE);
        if (!crmDetailFlag) {
            mIvSelectTag.setImageResource(crmCustomerBean.isChecked() ?
                    R.drawable.receiver_checked : R.drawable.receiver_unchecked);

        }
    }

    @Override
    protected void convertItemViewHolder(ViewHolder holder, CrmCustomerBean crmCustomerBean, int position) {
        super.convertItemViewHolder(holder, crmCustomerBean, position);
        // Only the image is refreshed; visibility is left as convert set it.
        if (!crmDetailFlag) {
            ImageView mIvSelectTag = holder.getView(R.id.iv_select_tag);
            mIvSelectTag.setImageResource(crmCustomerBean.isChecked() ?
                    R.drawable.receiver_checked : R.drawable.receiver_unchecked);
        }
    }

}
