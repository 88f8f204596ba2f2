/*
 * Lists business opportunities, each row with a name, an estimated amount, a stage, a cooperation
 * type and a check icon for selection. crmDetailFlag switches between two modes: when set, the
 * icon is hidden; when clear, its image follows the item's checked state. convert does the full
 * bind, while convertItemViewHolder runs the base behavior and then refreshes only that icon.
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
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.torvetec.common.ui.adapter.CommonRcyAdapter;
import com.torvetec.common.ui.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CRMBusinessAdapter extends CommonRcyAdapter<CrmBusinessBean> {

    /**
     * False by default, so a new adapter shows the check icon until setCrmDetailFlag(true) is
     * called.
     */
    private boolean crmDetailFlag;

    /**
     * Passes an empty ArrayList and layout id 0 to the full constructor.
     */
    public CRMBusinessAdapter(Context context) {
        this(context, new ArrayList<>(), 0);
    }

    public CRMBusinessAdapter(Context context, List<CrmBusinessBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public boolean isCrmDetailFlag() {
        return crmDetailFlag;
    }

    /**
     * Both bind methods read the flag at bind time, so rows already on screen keep their old mode
     * until they are bound again.
     */
    public void setCrmDetailFlag(boolean crmDetailFlag) {
        this.crmDetailFlag = crmDetailFlag;
    }


    @Override
    protected void initListener(ViewHolder holder) {
        super.initListener(holder);
    }

    @Override
    public void convert(ViewHolder holder, CrmBusinessBean crmBusinessBean, int position) {
        TextView mTvBusinessName = holder.getView(R.id.tv_business_name);
        TextView mTvPredictMoney = holder.getView(R.id.tv_predict_money);
        TextView mTvStage = holder.getView(R.id.tv_stage);
        TextView mTvProjectType = holder.getView(R.id.tv_project_type);
        ImageView mIvSelectTag = holder.getView(R.id.iv_select_tag);

        mTvBusinessName.setText(crmBusinessBean.getBusinessName());


        // A null amount shows as "-"; otherwise the number gets the 元 suffix, so 1500 becomes
        // 1500元.
        String predictPrice = "-";
        Integer nPredictMoney = crmBusinessBean.getPredictMoney();
        if (nPredictMoney != null) {
            predictPrice = nPredictMoney + "元";
        }
        // Each detail line is one span, with the label in gray_bbb and the value in gray_666666.
        // Full-width spaces pad every label in this adapter to eight characters, so the values
        // line up.
        mTvPredictMoney.setText(
                new SpanUtils()
                        .append("预估商机金额　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(predictPrice)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        String stage = crmBusinessBean.getStatusName();
        // Null and empty stage names both fall back to "-", matching the other detail lines.
        stage = TextUtils.isEmpty(stage) ? "-" : stage;
        mTvStage.setText(
                new SpanUtils().append("商机阶段　　　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(stage)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        String projectType = crmBusinessBean.getCooperationType();
        projectType = !TextUtils.isEmpty(projectType) ? projectType : "-";
        mTvProjectType.setText(
                new SpanUtils()
                        .append("项目合作类型　　")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_bbb))
                        .append(projectType)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_666666))
                        .create());

        // In detail mode the icon is GONE and its image is not set.
        mIvSelectTag.setVisibility(crmDetailFlag ? View.GONE : View.VISIBLE);
        if (!crmDetailFlag) {
            mIvSelectTag.setImageResource(crmBusinessBean.isChecked() ?
                    R.drawable.receiver_checked : R.drawable.receiver_unchecked);
        }
    }

    @Override
    protected void convertItemViewHolder(ViewHolder holder, CrmBusinessBean crmBusinessBean, int position) {
        super.convertItemViewHolder(holder, crmBusinessBean, position);
        // Only the image is updated here, not the visibility, so whether the icon shows comes from
        // the last convert.
        if (!crmDetailFlag) {
            ImageView mIvSelectTag = holder.getView(R.id.iv_select_tag);
            mIvSelectTag.setImageResource(crmBusinessBean.isChecked() ?
                    R.drawable.receiver_checked :
                    R.drawable.receiver_unchecked);
        }
    }

}
