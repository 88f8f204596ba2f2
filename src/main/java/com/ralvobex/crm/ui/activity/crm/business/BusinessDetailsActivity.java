/*
 * Shows one business opportunity's summary fields above five tabbed sub-pages and lets the user
 * transfer it to a colleague. initData takes the CrmBusinessBean from the intent, starts loading
 * all users (request 34), builds the tab fragments in the same order as their titles, and fills
 * the header through bindClientInfo. The transfer runs as a confirm dialog, then a member picker
 * built from mAllUsers, then a move request (code 53); when onContactsMoveOtherOk is called it
 * posts FinishRefreshEvent and closes. A CrmBusinessBean posted on EventBus refreshes the header
 * and the additional-info tab's arguments, and registration lasts from initView to onDestroy.
 */
package com.ralvobex.crm.ui.activity.crm.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.UserInfoEntity;
import com.ralvobex.crm.bean.crm.CrmBusinessBean;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.presenter.crm.BusinessDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.dialog.AlertTipDialog;
import com.ralvobex.crm.ui.fragment.crm.AssociatedCustomerFragment;
import com.ralvobex.crm.ui.fragment.crm.BusinessAdditionalFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerContactFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerVisitFragment;
import com.ralvobex.crm.ui.fragment.crm.TeamFragment;
import com.ralvobex.crm.ui.viewinterface.crm.BusinessDetailView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailsActivity extends BaseActivity2<BusinessDetailPresenter> implements BusinessDetailView {
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_estimate_price)
    TextView tvEstimatePrice;
    @BindView(R.id.tv_stage)
    TextView tvStage;
    @BindView(R.id.tv_amountofmoney)
    TextView tvAmountOfMoney;
    @BindView(R.id.tv_estimate_finishtime)
    TextView tvEstimateFinishtime;
    @BindView(R.id.client_sliding)
    PagerSlidingTabStrip clientSliding;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CrmBusinessBean mBusinessInfo = null;
    /**
     * Stays -1 until bindClientInfo runs; the move request sends this value as businessId.
     */
    private int mBusinessId = -1;//商机id
    private AlertTipDialog mAlertTipDialog;
    private OptionsPickerView pvCustomOptions;
    /**
     * Null until onGetAllUsers arrives. After that, index 0 is a placeholder with user id -1, and
     * the current user's entry has been removed.
     */
    private List<MemberEntity> mAllUsers;//所有的用户
    /**
     * This same list object is handed to the pager adapter and later scanned by onUpdateDataEvent
     * to find the additional-info fragment.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * The bean travels as a Serializable extra under "businessDigest"; initData casts it and uses
     * it without a null check, so callers must always supply it.
     */
    public static void openBusinessDetail(Context context, CrmBusinessBean businessBean) {
        Intent intent = new Intent(context, BusinessDetailsActivity.class);
        intent.putExtra("businessDigest", businessBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_details;
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        mMyToolbar.setTitle("商机");
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The edit screen receives whatever bean is current, which is the intent's bean at first
        // and the latest event bean after onUpdateDataEvent.
        mMyToolbar.getRightIv().setOnClickListener(v -> BusinessEditActivity.openEdit(mContext, mBusinessInfo));
    }

    /**
     * Every header field falls back to "-" when empty or null. Money fields get a 元 suffix, so a
     * predictMoney of 5000 shows as "5000元".
     */
    private void bindClientInfo(CrmBusinessBean businessBean) {
        mBusinessId = businessBean.getBusinessId();
        String businessName = businessBean.getBusinessName();
        boolean isEmpty = TextUtils.isEmpty(businessName);
        if (isEmpty) {
            businessName = "-";
        }
        tvBusinessName.setText(businessName);

        String typeName = businessBean.getTypeName();
        isEmpty = TextUtils.isEmpty(typeName);
        if (isEmpty) {
            typeName = "-";
        }
        tvGroupName.setText(typeName);

        Integer predictMoney = businessBean.getPredictMoney();
        tvEstimatePrice.setText(predictMoney == null ? "-" : predictMoney + "元");

        String statusName = businessBean.getStatusName();
        isEmpty = TextUtils.isEmpty(statusName);
        if (isEmpty) {
            statusName = "-";
        }
        tvStage.setText(statusName);

        Integer proportionMoney = businessBean.getProportionMoney();
        tvAmountOfMoney.setText(proportionMoney == null ? "-" : proportionMoney + "元");

        String dealDate = businessBean.getDealDate();
        String estimateFinishDate = "-";
        // SimpleDateFormat.parse reads a yyyy-MM-dd prefix and ignores any trailing time text, so
        // formatting it again trims the value to its date part. Text that fails to parse is left
        // as "-".
        if (!TextUtils.isEmpty(dealDate)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                estimateFinishDate = simpleDateFormat.format(simpleDateFormat.parse(dealDate));
            } catch (ParseException e) {
            }
        }
        tvEstimateFinishtime.setText(estimateFinishDate);
    }

    @Override
    protected void initData() {
        super.initData();
        // The user list is requested first so the transfer picker has its data as early as
        // possible.
        getAllUsers();
        Intent intent = getIntent();
        CrmBusinessBean businessBean = (CrmBusinessBean) intent.getSerializableExtra("businessDigest");
        this.mBusinessInfo = businessBean;
        int customerId = businessBean.getCustomerId();
        int businessId = businessBean.getBusinessId();
        CustomerVisitFragment customerVisitFragment = CustomerVisitFragment.newInstance(businessId, "p/adminJournal/listByBusinessId");

        AssociatedCustomerFragment associatedCustomerFragment = AssociatedCustomerFragment.newInstance(customerId);
        TeamFragment teamFragment = TeamFragment.newInstance(businessId, "p/crmBusiness/teamlistByBusinessId");
        CustomerContactFragment customerContactFragment = CustomerContactFragment.newInstance(businessId, "p/crmContacts/listByBusinessId");
        BusinessAdditionalFragment businessAdditionalFragment = BusinessAdditionalFragment.newInstance(businessBean);

        // The order added here must match the TITLES order, because the pager adapter pairs
        // fragments and titles by index.
        fragments.add(customerVisitFragment);
        fragments.add(associatedCustomerFragment);
        fragments.add(teamFragment);
        fragments.add(customerContactFragment);
        fragments.add(businessAdditionalFragment);
        // Five titles for five fragments; a different count would make getPageTitle index past one
        // of the arrays.
        String[] TITLES = "跟进记录,关联客户,团队,联系人,附加信息".split(",");
        CustomerPagerAdaprter customerPagerAdaprter = new CustomerPagerAdaprter(getSupportFragmentManager(), TITLES, fragments);
        viewPager.setAdapter(customerPagerAdaprter);
        clientSliding.setViewPager(viewPager);
        bindClientInfo(businessBean);
    }

    @OnClick({R.id.tv_move_other})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_move_other:
                showAlertTipDialog();
                break;
        }
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        if (basePresenter == null) {
            basePresenter = new BusinessDetailPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onContactsMoveOtherOk() {
        EventBus.getDefault().post(new FinishRefreshEvent());
        finish();
    }

    @Override
    public void onGetAllUsers(List<MemberEntity> allUsers) {
        // The placeholder is inserted at position 0 with id -1; the picker callback ignores ids
        // that are not above -1, so choosing it sends no move request.
        MemberEntity memberEntity = new MemberEntity();
        memberEntity.setRealname("请选择");
        memberEntity.setUserId(-1);
        allUsers.add(0, memberEntity);
        UserInfoEntity userInfo = UserInfoEntity.readUserData();
        if (userInfo != null) {
            //移除自己
            int userId = userInfo.getUserId();
            // Removing an element inside the for-each is followed immediately by break, so the
            // iterator is never advanced after the change and no ConcurrentModificationException
            // occurs.
            for (MemberEntity memberItem : allUsers) {
                if (memberItem.getUserId() == userId) {
                    allUsers.remove(memberItem);
                    break;
                }
            }
        }
        mAllUsers = allUsers;
    }

    /**
     * Receives any CrmBusinessBean posted on EventBus, rebinds the header and switches the pager
     * to index 1, the associated-customer tab. Only the additional-info fragment's arguments
     * bundle is replaced, under the key "businessInfo"; if that fragment has no arguments, nothing
     * is stored.
     */
    @Subscribe
    public void onUpdateDataEvent(CrmBusinessBean businessBean) {
        mBusinessInfo = businessBean;
        bindClientInfo(businessBean);
        viewPager.setCurrentItem(1);
        //更新附加信息Fragment
        for (Fragment fragment : fragments) {
            if (fragment instanceof BusinessAdditionalFragment) {
                Bundle args = fragment.getArguments();
                if (args != null) {
                    args.clear();
                    args.putSerializable("businessInfo", businessBean);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Serves fragments and titles by position from the arrays passed in; both must have the same
     * length.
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

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

    //获取所有的用户
    private void getAllUsers() {
        createPresenter();
        // Request code 34 carries no body.
        basePresenter.execute2("p/adminUser/allUserList", 34, new HashMap<>());
    }

    //请求转移商机给他人
    private void requestMoveOther(Integer userId) {
        createPresenter();
        JSONObject jsonObject = new JSONObject();
        try {
            // mBusinessId comes from the last bindClientInfo call, so this must run after initData
            // has bound the bean.
            jsonObject.put("businessId", mBusinessId);
            jsonObject.put("moveToUid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", jsonObject.toString());
        basePresenter.execute2("p/crmBusiness/move", 53, map);
    }

    //选择选项
    private void initMemberOptionPicker() {
        // mAllUsers is still null while request 34 is pending or if it never reported users; the
        // user is told and no picker is shown.
        if (mAllUsers == null) {
            ToastUtils.showToast(mContext, "尚未获取成员");
            return;
        }
        pvCustomOptions = null;
        // options1 indexes mAllUsers directly because dataList below is built from it in the same
        // order.
        pvCustomOptions = new OptionsPickerView.Builder(BusinessDetailsActivity.this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            MemberEntity memberEntity = mAllUsers.get(options1);
            int userId = memberEntity.getUserId();
            if (userId > -1) {
                requestMoveOther(userId);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    // The custom finish button must call returnData to fire the selection listener
                    // above before the picker is dismissed.
                    tvFinish.setOnClickListener(view -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                    ivCancel.setOnClickListener(view -> pvCustomOptions.dismiss());
                }).build();
        List<String> dataList = new ArrayList<>();
        for (MemberEntity memberEntity : mAllUsers) {
            dataList.add(memberEntity.getRealname());
        }
        pvCustomOptions.setPicker(dataList);
        pvCustomOptions.show();
    }

    private void showAlertTipDialog() {
        // The dialog is built once and reused on later taps. Its window width is the screen width
        // minus 100dp, for example 1080px minus 300px at density 3 gives 780px. Its confirm
        // callback opens the member picker. The window attributes are adjusted after show().
        if (mAlertTipDialog == null) {
            mAlertTipDialog = new AlertTipDialog(mContext, 0, "确定转移该商机给其他同事？", "取消", "确定");
            mAlertTipDialog.show();
            Window dialogWindow = mAlertTipDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
            lp.width = (int) (display.getWidth() - CommonUtils.dp2px(mContext, 100)); //宽度为屏幕宽度减去100dp
            dialogWindow.setAttributes(lp);
            mAlertTipDialog.setOnAlertTipCallback(msg -> initMemberOptionPicker());
        } else {
            mAlertTipDialog.show();
        }
    }
}
