/*
 * Lists one customer's business opportunities in a RecyclerView inside a MultipleStatusView, which
 * switches between loading, empty, no-network, error and content screens. newInstance supplies the
 * customer id and request URL. loadBusinessList sends these through the presenter, whose view
 * callbacks then pick the status screen or fill the adapter. A request starts from initData, from
 * the retry button, and from any LoginStatusEvent on the default EventBus received between
 * initView and onDestroy.
 */
package com.ralvobex.crm.ui.fragment.crm;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.loginregist.LoginStatusEvent;
import com.ralvobex.crm.presenter.crm.CustomerBusinessPresenter;
import com.ralvobex.crm.ui.adapter.crm.CustomerBusinessAdapter;
import com.ralvobex.crm.ui.fragment.BaseLazyFragment;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerBusinessView;
import com.torvetec.common.ui.decoration.LinerlayoutSpaceItemDecoration;
import com.torvetec.common.ui.widget.MultipleStatusView;
import com.torvetec.common.utlil.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * note : 客户详情的商机界面
 **/
public class CustomerBusinessFragment extends BaseLazyFragment<CustomerBusinessPresenter> implements CustomerBusinessView {
    @BindView(R.id.rcv_items)
    RecyclerView rcvItems;
    private CustomerBusinessAdapter customerBusinessAdapter;
    @BindView(R.id.msv)
    MultipleStatusView msv;

    public CustomerBusinessFragment() {
    }

    /**
     * The list is fetched from crmApi, whatever URL the caller passes; the keys "crmId" and
     * "crmUrl" must match what loadBusinessList reads.
     */
    public static CustomerBusinessFragment newInstance(int customerId, String crmApi) {
        Bundle bundle = new Bundle();
        bundle.putInt("crmId", customerId);
        bundle.putString("crmUrl", crmApi);
        CustomerBusinessFragment customerBusinessFragment = new CustomerBusinessFragment();
        customerBusinessFragment.setArguments(bundle);
        return customerBusinessFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_business;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rcvItems.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list and is only filled by onGetCustomerBusiness.
        customerBusinessAdapter = new CustomerBusinessAdapter(getContext(), new ArrayList<>(), R.layout.item_customer_business);
        rcvItems.setAdapter(customerBusinessAdapter);
        // 5 dp converted to pixels for the current screen density is the spacing value given to
        // the item decoration.
        int rpx = CommonUtils.dp2px(mContext, 5);
        LinerlayoutSpaceItemDecoration spaceItemDecoration = new LinerlayoutSpaceItemDecoration(0, rpx);
        spaceItemDecoration.setHasFooter(true);
        rcvItems.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void initData() {
        loadBusinessList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        msv.setOnRetryClickListener(v -> {
            // 重新获取数据
            loadBusinessList();
        });
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // loadBusinessList calls this before every request, so it can run many times. The two
        // checks stop it from building a second presenter or attaching this view twice.
        if (basePresenter == null) {
            basePresenter = new CustomerBusinessPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onNetWorkError(String msg, int requestCode) {
        super.onNetWorkError(msg, requestCode);
        msv.showNoNetwork();
    }

    @Override
    public void showLoading(int requestCode) {
        super.showLoading(requestCode);
        msv.showLoading();
    }

    @Override
    public void onDataEmpty(int requestCode) {
        super.onDataEmpty(requestCode);
        msv.showEmpty(false);
    }

    @Override
    public void toLogin(String msg, int requestCode) {
        super.toLogin(msg, requestCode);
        // A login-required response shows the error screen; a later LoginStatusEvent triggers a
        // new request that can replace it.
        msv.showError();
    }

    @Override
    public void showErrMsg(String msg, int requestCode) {
        super.showErrMsg(msg, requestCode);
        // A server error message ends on the same empty screen as onDataEmpty.
        msv.showEmpty(false);
    }

    @Override
    public void onGetCustomerBusiness(List<CrmBusinessBean> businessList) {
        msv.showContent();
        // The whole list comes in one request, so it is always passed with true, the flag
        // CustomerVisitFragment uses for its first page.
        customerBusinessAdapter.reloadData(businessList, true);
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusEvent loginStatusChange){
        loadBusinessList();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sends the customer id as "body" with request code 0 to the URL from the arguments.
     * createPresenter runs first so that basePresenter is non-null and attached even when this is
     * the first request.
     */
    private void loadBusinessList() {
        Bundle arguments = getArguments();
        int crmId = arguments.getInt("crmId");
        String crmUrl = arguments.getString("crmUrl");
        Map<String, Object> urmMap = new HashMap<>();
        urmMap.put("body", crmId);
        createPresenter();
        basePresenter.execute2(crmUrl, 0, urmMap);
    }
}
