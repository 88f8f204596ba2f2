/*
 * Shows one CRM customer as a header of labelled fields above a five-tab pager of visit, contact,
 * team, business and additional-info pages. initData reads the customer sent by
 * openCustomerDetail, builds the pages and fills the header. The nature, arrangement and level
 * fields show "-" until a dictionary request sent through the presenter comes back in
 * onDictConfig, which maps the stored code to a display name by request code 41, 42 or 43. A
 * FinishRefreshEvent on the EventBus reloads the customer. onGetCustomerDetail then redraws the
 * header, refreshes the additional-info page's arguments and posts the new bean on the EventBus.
 */
package com.ralvobex.crm.ui.activity.crm.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.crm.CustomerDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.fragment.crm.CustomerAdditionalFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerBusinessFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerContactFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerVisitFragment;
import com.ralvobex.crm.ui.fragment.crm.TeamFragment;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerDetailView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetailsActivity extends BaseActivity2<CustomerDetailPresenter> implements CustomerDetailView {

    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_department)
    TextView tvCustomerDepartment;
    @BindView(R.id.tv_customer_arrangement)
    TextView tvCustomerArrangement;
    @BindView(R.id.tv_customer_nature)
    TextView tvCustomerNature;
    @BindView(R.id.tv_customer_level)
    TextView tvCustomerLevel;
    @BindView(R.id.tv_customer_source)
    TextView tvCustomerSource;
    @BindView(R.id.client_sliding)
    PagerSlidingTabStrip clientSliding;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pages in tab order. The pager adapter holds this same list, and onGetCustomerDetail searches
     * it for the additional-info page.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The customer now on screen. initData sets it from the intent and each detail reload replaces
     * it. The edit button, onDictConfig and requestCustomerDetail all read it.
     */
    private CrmCustomerBean mCustomerInfo = null;

    /**
     * Puts the customer under "customerDigest", the key initData reads back with
     * getSerializableExtra.
     */
    public static void openCustomerDetail(Context mContext, CrmCustomerBean clientDetail) {
        Intent intent = new Intent(mContext, CustomerDetailsActivity.class);
        intent.putExtra("customerDigest", clientDetail);
        mContext.startActivity(intent);
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        // Runs after the base setup, so this screen cannot be closed by the swipe-back gesture.
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Needed for onFinishRefreshEvent to receive events. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        mMyToolbar.setTitle("客户");
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The lambda reads mCustomerInfo when the icon is clicked, so after a reload the edit
        // screen gets the newest customer.
        mMyToolbar.getRightIv().setOnClickListener(v -> CustomerEditActivity.openEdit(mContext, mCustomerInfo));
    }

    /**
     * Name and department use the required-field style, and source is shown as is. The three coded
     * fields first show "-". When the customer has a code for one of them, a dictionary request is
     * sent, and its reply replaces that dash. A null customer leaves the header unchanged.
     */
    private void bindClientInfo(CrmCustomerBean customerDigest) {
        if (customerDigest == null) {
            return;
        }

        updateKeyText(tvCustomerName, "客户名称", customerDigest.getCustomerName());
        updateKeyText(tvCustomerDepartment, "客户部门", customerDigest.getDepartment());

        updateText(tvCustomerArrangement, "客户层次", null);
        if (!TextUtils.isEmpty(customerDigest.getArrangement())) {
            // These request codes must match the branches in onDictConfig, which use them to tell
            // which field a reply is for.
            requestCustomerConfig("customer_floor", 42);
        }
        updateText(tvCustomerNature, "客户性质", null);
        if (!TextUtils.isEmpty(customerDigest.getNature())) {
            requestCustomerConfig("customer_classify", 41);
        }
        updateText(tvCustomerLevel, "客户级别", null);
        if (!TextUtils.isEmpty(customerDigest.getLevel())) {
            requestCustomerConfig("customer_level", 43);
        }
        updateText(tvCustomerSource, "客户来源", customerDigest.getSource());
    }

    /**
     * @param title 必填项
     */
    private void updateKeyText(TextView textTv, String title, String value) {
        // Renders a red asterisk, a grey title and an orange value, and an empty value becomes
        // "-". For example, a null name shows as "*  客户名称      -".
        if (textTv == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            value = "-";
        }
        textTv.setText(new SpanUtils()
                .append("*")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.red_F11126))
                .append("  "+title + "      ")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_999999))
                .append(value)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.orange_ff6700))
                .create());
    }

    /**
     * Same as updateKeyText but with no asterisk: four spaces lead the title, and the value is
     * dark grey.
     */
    private void updateText(TextView textTv, String title, String value) {
        if (textTv == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            value = "-";
        }
        textTv.setText(new SpanUtils()
                .append("    "+title + "      ")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_999999))
                .append(value)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.black_333333))
                .create());
    }


    @Override
    protected void initData() {
        super.initData();
        // Precondition: the activity was started through openCustomerDetail with a customer that
        // has an id. Otherwise clientDetail is null, or the id unboxing to int fails.
        CrmCustomerBean clientDetail = (CrmCustomerBean) getIntent().getSerializableExtra("customerDigest");
        mCustomerInfo = clientDetail;
        int customerId = clientDetail.getCustomerId();

        // Each list page gets the customer id and the server path it loads from. The
        // additional-info page instead gets the whole bean.
        CustomerVisitFragment visitFragment = CustomerVisitFragment.newInstance(customerId, "p/adminJournal/listByCustomerId");
        CustomerContactFragment contactFragment = CustomerContactFragment.newInstance(customerId, "p/crmContacts/listByCustomerId");
        TeamFragment teamFragment = TeamFragment.newInstance(customerId, "p/crmCustomer/teamlistByCustomerId");
        CustomerBusinessFragment businessFragment = CustomerBusinessFragment.newInstance(customerId, "p/crmBusiness/listByCustomerId");
        CustomerAdditionalFragment additionalFragment = CustomerAdditionalFragment.newInstance(clientDetail);
        fragments.add(visitFragment);
        fragments.add(contactFragment);
        fragments.add(teamFragment);
        fragments.add(businessFragment);
        fragments.add(additionalFragment);

        // Titles match the fragment list by index, five each.
        String[] titles = new String[]{"拜访日志", "联系人", "团队", "商机", "附加信息"};
        CustomerPagerAdaprter pagerAdapter = new CustomerPagerAdaprter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is attached after the adapter is set, so it reads the page titles from it.
        clientSliding.setViewPager(viewPager);

        // The header is filled last, and this may send up to three dictionary requests.
        bindClientInfo(clientDetail);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();

        // Creates the presenter only once and attaches this view only if it is not attached yet.
        // This lets the request helpers call createPresenter before every request.
        if (basePresenter == null) {
            basePresenter = new CustomerDetailPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onGetCustomerDetail(CrmCustomerBean customerDetail) {
        // The current customer is replaced first, so dictionary replies from the requests fired in
        // bindClientInfo look up the new codes.
        mCustomerInfo = customerDetail;
        bindClientInfo(customerDetail);

        // Only the first additional-info page is updated. Its existing arguments bundle is cleared
        // and refilled under "customerInfo", and nothing changes if it has no arguments.
        for(Fragment fragment : fragments) {
            if (fragment instanceof CustomerAdditionalFragment) {
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    arguments.clear();
                    arguments.putSerializable("customerInfo", customerDetail);
                }
                break;
            }
        }

        // Posts the bean itself, so subscribers to the CrmCustomerBean type receive the reloaded
        // customer.
        EventBus.getDefault().post(customerDetail);
    }

    /**
     * Shows the name of the first entry whose value equals the stored code. For example, code "2"
     * with entries (A,"1") and (B,"2") shows "B". If any input is empty or nothing matches, the
     * text is left as set before, usually "-".
     */
    private void updateTextByValueFromList(TextView textTv, String title, String value, List<DictConfigBean> valueList) {
        if (textTv == null || TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (valueList == null) {
            return;
        }
        if (valueList.isEmpty()) {
            return;
        }
        for(DictConfigBean configBean : valueList) {
            if (TextUtils.equals(value, configBean.getValue())) {
                updateText(textTv, title, configBean.getName());
                break;
            }
        }
    }

    @Override
    public void onDictConfig(List<DictConfigBean> response, int reqCode) {
        if (mCustomerInfo == null) {
            return;
        }

        // A name-only entry is inserted at index 0 of the response list itself, so the list passed
        // in must be mutable.
        DictConfigBean configBean = new DictConfigBean();
        configBean.setName("请选择");
        response.add(0, configBean);

        // Only codes 41 to 43 are handled here; any other request code falls through with no
        // change.
        if (reqCode == 41) {
            updateTextByValueFromList(tvCustomerNature, "客户性质", mCustomerInfo.getNature(), response);
        } else if (reqCode == 42) {
            updateTextByValueFromList(tvCustomerArrangement, "客户层次", mCustomerInfo.getArrangement(), response);
        } else if (reqCode == 43) {
            updateTextByValueFromList(tvCustomerLevel, "客户级别", mCustomerInfo.getLevel(), response);
        }
    }

    @Subscribe
    public void onFinishRefreshEvent(FinishRefreshEvent event) {
        // Reloads the customer, then switches the pager to index 1, the contacts page.
        requestCustomerDetail();
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Serves pages and titles by position. The count comes from the fragment list, so TITLES needs
     * at least as many entries.
     */
    public class CustomerPagerAdaprter extends FragmentPagerAdapter {

        private String[] TITLES;
        private List<Fragment> fragments;

        public CustomerPagerAdaprter(FragmentManager fm, String[] TITLES, List<Fragment> fragments) {
            super(fm);
            this.TITLES = TITLES;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    /**
     * Sends {"primaryKey": id} to "p/crmCustomer/get" with request code 55. It does nothing if
     * there is no current customer or id.
     */
    private void requestCustomerDetail() {
        CrmCustomerBean customerInfo = mCustomerInfo;
        if (customerInfo == null) {
            return;
        }

        Integer customerId = customerInfo.getCustomerId();
        if (customerId == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("primaryKey", customerId);

        createPresenter();
        basePresenter.execute2("p/crmCustomer/get", 55, params);
    }

    /**
     * Sends {"groupFlag": flag} as a JSON string under "body" to "p/adminConfig/list". For
     * example, flag "customer_level" with code 43 gives the body {"groupFlag":"customer_level"},
     * and its reply reaches onDictConfig with 43.
     */
    private void requestCustomerConfig(String flag, int reqCode) {
        createPresenter();

        JSONObject object=new JSONObject();
        try{
            object.put("groupFlag",flag);
        }catch(JSONException e){
            e.printStackTrace();
        }
        HashMap<String, Object> params=new HashMap<>();
        params.put("body",object.toString());
        basePresenter.execute2("p/adminConfig/list", reqCode, params);
    }

}
