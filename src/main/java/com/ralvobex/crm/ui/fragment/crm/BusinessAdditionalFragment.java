/*
 * Shows supplementary information for a business opportunity in six text views filled from a
 * CrmBusinessBean. The first bean arrives serialized in the arguments and is bound in initView.
 * After that, any CrmBusinessBean posted on the default EventBus replaces the shown values through
 * onUpdateDataEvent. The registration made in initView is removed in onDestroy, and initData does
 * nothing.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商机附属信息
 */
public class BusinessAdditionalFragment extends BaseLazyFragment {
    @BindView(R.id.tv_project_type)
    TextView tvProjectType;
    @BindView(R.id.tv_resourse)
    TextView tvResource;
    @BindView(R.id.tv_difficult)
    TextView tvDifficalt;
    @BindView(R.id.tv_need_resource)
    TextView tvNeedResource;
    @BindView(R.id.tv_plan_time)
    TextView tvPlanTime;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    /**
     * putSerializable accepts only Serializable values, so CrmBusinessBean must implement
     * Serializable. "businessInfo" is the key initView reads.
     */
    public static BusinessAdditionalFragment newInstance(CrmBusinessBean businessInfo) {
        Bundle args = new Bundle();
        args.putSerializable("businessInfo", businessInfo);
        BusinessAdditionalFragment fragment = new BusinessAdditionalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // A missing argument gives null here, which bindBusinessInfo ignores, leaving the layout's
        // default text.
        CrmBusinessBean businessInfo = (CrmBusinessBean) getArguments().getSerializable("businessInfo");
        bindBusinessInfo(businessInfo);
    }

    /**
     * EventBus delivers by event class, so every posted CrmBusinessBean reaches every registered
     * instance of this fragment.
     */
    @Subscribe
    public void onUpdateDataEvent(CrmBusinessBean businessDetail) {
        bindBusinessInfo(businessDetail);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_additional;
    }

    @Override
    protected void initData() {

    }

    /**
     * Each value falls back to "-" when null or empty. The cooperation type feeds the project type
     * view, and resremark, difremark, needremark and planremark feed the resource, difficulty,
     * needed-resource and plan-time views.
     */
    private void bindBusinessInfo(CrmBusinessBean businessInfo) {
        if (null == businessInfo) {
            return;
        }
        String cooperationType = businessInfo.getCooperationType();
        cooperationType = TextUtils.isEmpty(cooperationType) ? "-" : cooperationType;
        tvProjectType.setText(cooperationType);

        String resourceRemark = businessInfo.getResremark();
        resourceRemark = TextUtils.isEmpty(resourceRemark) ? "-" : resourceRemark;
        tvResource.setText(resourceRemark);

        String difficultRemark = businessInfo.getDifremark();
        difficultRemark = TextUtils.isEmpty(difficultRemark) ? "-" : difficultRemark;
        tvDifficalt.setText(difficultRemark);

        String needResourceRemark = businessInfo.getNeedremark();
        needResourceRemark = TextUtils.isEmpty(needResourceRemark) ? "-" : needResourceRemark;
        tvNeedResource.setText(needResourceRemark);

        String planTime = businessInfo.getPlanremark();
        planTime = TextUtils.isEmpty(planTime) ? "-" : planTime;
        tvPlanTime.setText(planTime);

        String remarks = businessInfo.getRemark();
        remarks = TextUtils.isEmpty(remarks) ? "-" : remarks;
        tvRemarks.setText(remarks);
    }
}
