/*
 * Binds one contact card per CrmContactsBean, filling ten text views. The contact-type label comes
 * from the first-link flag. Every other field shows the bean's text, or "-" when it is null or
 * empty, so recycled rows never keep stale values.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.List;

public class CustomerContactAdapter extends CommonRcyAdapter<CrmContactsBean> {

    public CustomerContactAdapter(Context context, List<CrmContactsBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, CrmContactsBean contactsBean, int position) {
        TextView tvContactType = viewHolder.getView(R.id.tv_contac_type);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvMobile = viewHolder.getView(R.id.tv_mobile);
        TextView tvSex = viewHolder.getView(R.id.tv_sex);
        TextView tvTelephone = viewHolder.getView(R.id.tv_telephone);
        TextView tvPost = viewHolder.getView(R.id.tv_post);
        TextView tvFax = viewHolder.getView(R.id.tv_fax);
        TextView tvQq = viewHolder.getView(R.id.tv_qq);
        TextView tvEmail = viewHolder.getView(R.id.tv_email);
        TextView tvRemarks = viewHolder.getView(R.id.tv_remarks);

        Integer firstLink = contactsBean.getFirstLink();
        // Only a value of exactly 1 marks the primary contact and yields "首要联系人"; 0 or any other
        // number gives the plain "联系人" label.
        tvContactType.setText(firstLink == 1 ? "首要联系人" : "联系人");

        String name = contactsBean.getName();
        tvName.setText(TextUtils.isEmpty(name) ? "-" : name);

        // The mobile, telephone, fax, QQ and e-mail values are shown exactly as stored, with no
        // formatting or checking beyond the empty test.
        String mobile = contactsBean.getMobile();
        tvMobile.setText(TextUtils.isEmpty(mobile) ? "-" : mobile);

        // Sex comes from the bean's sexDesc() text rather than a raw field, and the same "-"
        // fallback applies when that text is empty.
        String sex = contactsBean.sexDesc();
        tvSex.setText(TextUtils.isEmpty(sex) ? "-" : sex);

        String telephone = contactsBean.getTelephone();
        tvTelephone.setText(TextUtils.isEmpty(telephone) ? "-" : telephone);

        String post = contactsBean.getPost();
        tvPost.setText(TextUtils.isEmpty(post) ? "-" : post);

        String fax = contactsBean.getFax();
        tvFax.setText(TextUtils.isEmpty(fax) ? "-" : fax);

        String qq = contactsBean.getQq();
        tvQq.setText(TextUtils.isEmpty(qq) ? "-" : qq);

        String email = contactsBean.getEmail();
        tvEmail.setText(TextUtils.isEmpty(email) ? "-" : email);

        String remark = contactsBean.getRemark();
        tvRemarks.setText(TextUtils.isEmpty(remark) ? "-" : remark);
    }
}
