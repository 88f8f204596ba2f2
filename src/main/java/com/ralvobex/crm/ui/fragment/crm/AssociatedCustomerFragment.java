/*
 * Shows one customer record in nine text views, fetched by id through a presenter. newInstance
 * puts the id in the argument bundle, initData reads it, and requestCustomerById sends a
 * "p/crmCustomer/get" request. The presenter hands the result back through onGetCustomerDetail,
 * which fills the views. A FinishRefreshEvent with a non-null id, posted on the default EventBus,
 * repeats the same request so the screen can be reloaded from elsewhere. The fragment registers
 * with the bus in initView and unregisters in onDestroy.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.crm.AssociatedCustomerPresenter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.AssociatedCustomerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关联客户
 */
public class AssociatedCustomerFragment extends BaseLazyFragment<AssociatedCustomerPresenter> implements AssociatedCustomerView {
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;
    @BindView(R.id.tv_arrangement)
    TextView tvArrangement;
    @BindView(R.id.tv_nature)
    TextView tvNature;
    @BindView(R.id.tv_leve)
    TextView tvLevel;
    @BindView(R.id.tv_customer_source)
    TextView tvCustomerSource;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * The id is stored as a primitive int under "customerId", the key initData reads back.
     */
    public static AssociatedCustomerFragment newInstance(int customerId) {
        Bundle args = new Bundle();
        args.putInt("customerId", customerId);
        AssociatedCustomerFragment fragment = new AssociatedCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets posted FinishRefreshEvent objects reach onUpdateDataEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Binding a fresh bean first fills each view the bean leaves empty with its placeholder
        // ("-", or "无" for the remark) before the fetched data arrives.
        bindCustomerInfo(new CrmCustomerBean());
    }

    @Override
    protected void initData() {
        // If the argument is absent, -1 is used and is still sent as the primary key.
        int customerId = getArguments().getInt("customerId", -1);
        requestCustomerById(customerId);
    }

    /**
     * Creates the presenter only when none exists and attaches this view only once, so
     * requestCustomerById can call this before every request and reuse the same presenter.
     */
    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (null == basePresenter) {
            basePresenter = new AssociatedCustomerPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_associated_customer;
    }

    /**
     * Called by the presenter with the fetched customer; a null result leaves the views as they
     * are because bindCustomerInfo returns early.
     */
    @Override
    public void onGetCustomerDetail(CrmCustomerBean data) {
        bindCustomerInfo(data);
    }

    @Subscribe
    public void onUpdateDataEvent(FinishRefreshEvent event) {
        Integer customerId = event.getId();
        // Unboxing a null Integer into the int parameter would throw, so events without an id are
        // skipped.
        if (customerId != null) {
            requestCustomerById(customerId);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when the registration from initView actually took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void requestCustomerById(int customerId) {
        Map<String, Object> params = new HashMap<>();
        // For customer 42 this sends {primaryKey=42} to "p/crmCustomer/get", with 0 as the second
        // argument.
        params.put("primaryKey", customerId);
        // Ensures a presenter exists and this view is attached before execute2 is called,
        // including when the request comes from an event.
        createPresenter();
        basePresenter.execute2("p/crmCustomer/get", 0, params);
    }

    /**
     * Each field shows "-" when null or empty, except the remark, which shows "无". The customer's
     * address goes into the region view and the detail address into the address view.
     */
    private void bindCustomerInfo(CrmCustomerBean customerInfo) {
        if (null == customerInfo) {
            return;
        }
        String customerName = customerInfo.getCustomerName();
        customerName = TextUtils.isEmpty(customerName) ? "-" : customerName;
        tvCustomerName.setText(customerName);

        String department = customerInfo.getDepartment();
        department = TextUtils.isEmpty(department) ? "-" : department;
        tvDepartmentName.setText(department);

        String arrangement = customerInfo.getArrangement();
        arrangement = TextUtils.isEmpty(arrangement) ? "-" : arrangement;
        tvArrangement.setText(arrangement);

        String nature = customerInfo.getNature();
        nature = TextUtils.isEmpty(nature) ? "-" : nature;
        tvNature.setText(nature);

        String level = customerInfo.getLevel();
        level = TextUtils.isEmpty(level) ? "-" : level;
        tvLevel.setText(level);

        String source = customerInfo.getSource();
        source = TextUtils.isEmpty(source) ? "-" : source;
        tvCustomerSource.setText(source);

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
}
