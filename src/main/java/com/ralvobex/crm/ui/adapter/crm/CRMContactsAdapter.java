/*
 * Lists contacts with name, customer name, project role and mobile number, plus a check icon for
 * picking contacts. When crmDetailFlag is set, the icon is hidden; when it is clear, the icon
 * shows the checked or unchecked image. convertItemViewHolder runs the base behavior, then
 * re-applies only the icon image and sets none of the text views.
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
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CRMContactsAdapter extends CommonRcyAdapter<CrmContactsBean> {

    /**
     * Defaults to false, which shows the selection icon.
     */
    private boolean crmDetailFlag;


    /**
     * Passes an empty ArrayList and layout id 0 to the full constructor.
     */
    public CRMContactsAdapter(Context context) {
        this(context, new ArrayList<>(), 0);
    }

    public CRMContactsAdapter(Context context, List<CrmContactsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public boolean isCrmDetailFlag() {
        return crmDetailFlag;
    }

    /**
     * The flag is read on every bind, so set it before binding, or rebind, for the new mode to
     * show.
     */
    public void setCrmDetailFlag(boolean crmDetailFlag) {
        this.crmDetailFlag = crmDetailFlag;
    }

    @Override
    protected void initListener(ViewHolder holder) {
        super.initListener(holder);
    }

    @Override
    public void convert(ViewHolder holder, CrmContactsBean crmContactsBean, int position) {
        TextView mTvContactsName = holder.getView(R.id.tv_contacts_name);
        TextView mTvCustomerName = holder.getView(R.id.tv_customer_name);
        TextView mTvProjectRole = holder.getView(R.id.tv_project_role);
        TextView mTvMobile = holder.getView(R.id.tv_mobile);
        ImageView mIvSelectTag = holder.getView(R.id.iv_select_tag);

        // The name is set as returned, with no "-" fallback, unlike the detail lines below.
        mTvContactsName.setText(crmContactsBean.getName());


        String customerName = crmContactsBean.getCustomerName();
        customerName = TextUtils.isEmpty(customerName) ? "-" : customerName;
        // The label is drawn in gray_bbb and the value in gray_666666. Each label here is six
        // full-width characters long, four letters plus two full-width spaces, so the values
        // align.
        mTvCustomerName.setText(
                new SpanUtils().append("客户名称　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(customerName)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        String projectRole = crmContactsBean.getProjectRole();
        projectRole = TextUtils.isEmpty(projectRole) ? "-" : projectRole;
        mTvProjectRole.setText(
                new SpanUtils()
                        .append("项目角色　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(projectRole)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        String mobile = crmContactsBean.getMobile();
        // A null or empty mobile shows "-" instead of a blank value.
        mobile = !TextUtils.isEmpty(mobile) ? mobile : "-";
        mTvMobile.setText(
                new SpanUtils()
                        .append("手机号码　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(mobile)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        // In detail mode the icon is GONE, and its image is then left unchanged.
        mIvSelectTag.setVisibility(crmDetailFlag ? View.GONE : View.VISIBLE);
        if (!crmDetailFlag) {
            mIvSelectTag.setImageResource(crmContactsBean.isChecked() ?
                    R.drawable.receiver_checked :
                    R.drawable.receiver_unchecked);
        }

    }

    @Override
    protected void convertItemViewHolder(ViewHolder holder, CrmContactsBean crmContactsBean, int position) {
        super.convertItemViewHolder(holder, crmContactsBean, position);
        // Visibility is not touched here; it stays as the last convert left it.
        if (!crmDetailFlag) {
            ImageView mIvSelectTag = holder.getView(R.id.iv_select_tag);
            mIvSelectTag.setImageResource(crmContactsBean.isChecked() ?
                    R.drawable.receiver_checked : R.drawable.receiver_unchecked);
        }
    }

}
