/*
 * Fills one business card per CrmBusinessBean, writing twelve text views from the bean and its
 * nested type and status objects. Every field falls back to "-" when its source is null or empty,
 * so a recycled row never shows the previous item's text. Money values get a 元 suffix, and the
 * deal date is reprinted as year-month-day before display.
 */
package com.ralvobex.crm.ui.adapter.crm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomerBusinessAdapter extends CommonRcyAdapter<CrmBusinessBean> {

    public CustomerBusinessAdapter(Context context, List<CrmBusinessBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, CrmBusinessBean businessBean, int position) {
        TextView tvBusinessName = viewHolder.getView(R.id.tv_business_name);
        TextView tvGroupName = viewHolder.getView(R.id.tv_group_name);
        TextView tvEstimatePrice = viewHolder.getView(R.id.tv_estimate_price);
        TextView tvStage = viewHolder.getView(R.id.tv_stage);
        TextView tvAmountofmoney = viewHolder.getView(R.id.tv_amountofmoney);
        TextView tvEstimateFinishTime = viewHolder.getView(R.id.tv_estimate_finishtime);

        TextView tvProjectType = viewHolder.getView(R.id.tv_project_type);
        TextView tvResourse = viewHolder.getView(R.id.tv_resourse);
        TextView tvDifficult = viewHolder.getView(R.id.tv_difficult);
        TextView tvNeedResource = viewHolder.getView(R.id.tv_need_resource);
        TextView tvPlanTime = viewHolder.getView(R.id.tv_plan_time);
        TextView tvRemarks = viewHolder.getView(R.id.tv_remarks);

        String businessName = businessBean.getBusinessName();
        tvBusinessName.setText(TextUtils.isEmpty(businessName) ? "-" : businessName);

        CrmBusinessBean.BusinessTypeBean businessType = businessBean.getBusinessType();
        // A missing type object becomes an empty string, so the isEmpty check below covers both a
        // null object and a blank name.
        String businessTypeName = businessType != null ? businessType.getName() : "";
        tvGroupName.setText(TextUtils.isEmpty(businessTypeName) ? "-" : businessTypeName);

        // A null Integer shows "-". Otherwise the whole number is printed as is, so 1500 becomes
        // "1500元", with no separators or decimals added.
        Integer predictMoney = businessBean.getPredictMoney();
        if (predictMoney == null) {
            tvEstimatePrice.setText("-");
        } else {
            tvEstimatePrice.setText(predictMoney + "元");
        }

        CrmBusinessBean.BusinessStatusBean businessStatus = businessBean.getBusinessStatus();
        String businessStatusName = businessStatus != null ? businessStatus.getName() : "";
        tvStage.setText(TextUtils.isEmpty(businessStatusName) ? "-" : businessStatusName);

        // Same rule as the estimated price: null gives "-", and any other value, including 0, is
        // shown with the 元 suffix.
        Integer proportionMoney = businessBean.getProportionMoney();
        if (proportionMoney == null) {
            tvAmountofmoney.setText("-");
        } else {
            tvAmountofmoney.setText(proportionMoney + "元");
        }

        String dealDate = businessBean.getDealDate();
        String formatDealDate = "-";
        // SimpleDateFormat.parse reads from the start of the string and ignores trailing text, so
        // a value with a time after the date is cut down to its date part. Default lenient parsing
        // also rolls out-of-range fields over instead of failing.
        if (!TextUtils.isEmpty(dealDate)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(dealDate);
                formatDealDate = simpleDateFormat.format(date);
            } catch (ParseException e) {
                formatDealDate = "-";
            }
        }

        tvEstimateFinishTime.setText(formatDealDate);

        String cooperationType = businessBean.getCooperationType();

        tvProjectType.setText(TextUtils.isEmpty(cooperationType) ? "-" : cooperationType);

        String resremark = businessBean.getResremark();
        tvResourse.setText(TextUtils.isEmpty(resremark) ? "-" : resremark);

        String difremark = businessBean.getDifremark();
        tvDifficult.setText(TextUtils.isEmpty(difremark) ? "-" : difremark);

        String needremark = businessBean.getNeedremark();
        tvNeedResource.setText(TextUtils.isEmpty(needremark) ? "-" : needremark);

        String planremark = businessBean.getPlanremark();
        tvPlanTime.setText(TextUtils.isEmpty(planremark) ? "-" : planremark);

        String remark = businessBean.getRemark();
        tvRemarks.setText(TextUtils.isEmpty(remark) ? "-" : remark);
    }
}
