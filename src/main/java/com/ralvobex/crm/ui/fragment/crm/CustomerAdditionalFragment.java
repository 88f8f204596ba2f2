/*
 * Shows a customer's region, detailed address and remark in three text views. They are filled once
 * from the serialized customer passed in the arguments, and again whenever a CrmCustomerBean is
 * posted on the default EventBus. Updates only reach the fragment between registration in initView
 * and unregistration in onDestroy.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * note : 客户详情附加信息界面
 **/
public class CustomerAdditionalFragment extends BaseLazyFragment {
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    public CustomerAdditionalFragment() {
    }


    /**
     * Stores the customer under "customerInfo"; initView reads it back with the same key, so both
     * strings must stay identical.
     */
    public static CustomerAdditionalFragment newInstance(CrmCustomerBean customerInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerInfo", customerInfo);
        CustomerAdditionalFragment customerAdditionalFragment = new CustomerAdditionalFragment();
        customerAdditionalFragment.setArguments(bundle);
        return customerAdditionalFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here, after the views exist, means an incoming event always has text views
        // to write into.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // A missing key gives null here, which bindCustomerData ignores, leaving the layout's
        // default text.
        CrmCustomerBean customerInfo = (CrmCustomerBean) arguments.getSerializable("customerInfo");
        bindCustomerData(customerInfo);
    }

    @Override
    protected void initData() {

    }

    @Subscribe
    public void onUpdateCustomerInfoEvent(CrmCustomerBean customerInfo) {
        bindCustomerData(customerInfo);
    }

    @Override
    public void onDestroy() {
        // The check skips unregistering an instance that never reached initView and so never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Each field falls back when null or empty: "-" for the two address fields and "无" for the
     * remark, so a customer without an address shows "-" rather than a blank line.
     */
    private void bindCustomerData(CrmCustomerBean customerInfo) {
        if (customerInfo == null) {
            return;
        }
        String address = customerInfo.getAddress();
        address = TextUtils.isEmpty(address) ? "-" : address;
        tvRegion.setText(address);

        String detailAddress = customerInfo.getDetailAddress();
        detailAddress = TextUtils.isEmpty(detailAddress) ? "-" : detailAddress;
        tvAddress.setText(detailAddress);

        String remark = customerInfo.getRemark();
        remark = TextUtils.isEmpty(remark) ? "无" : remark;
        tvRemark.setText(remark);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_additional;
    }
}
