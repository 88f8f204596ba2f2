/*
 * Shows one CRM contact: the serialized contact from the launching intent fills the header text
 * views and the pages of a tabbed ViewPager, and the three bottom buttons start move or receive
 * actions on it. Every action goes through one shared confirm dialog, whose callback either sends
 * a JSON body holding mContactsId through the presenter or, for a move to a colleague, opens a
 * member picker first. The member list is requested in initData and stored by onGetAllUsers for
 * that picker. Each presenter success callback posts FinishRefreshEvent and closes the screen. The
 * EventBus registration made in initView lets a posted CrmContactsBean refresh the header and the
 * additional-info page, and onDestroy removes it.
 */
package com.ralvobex.crm.ui.activity.crm.contacts;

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
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.presenter.crm.ContactsDetailPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.dialog.AlertTipDialog;
import com.ralvobex.crm.ui.fragment.crm.AssociatedCustomerFragment;
import com.ralvobex.crm.ui.fragment.crm.ContactsAdditionalFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerBusinessFragment;
import com.ralvobex.crm.ui.fragment.crm.CustomerVisitFragment;
import com.ralvobex.crm.ui.fragment.crm.TeamFragment;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsDetailView;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.ui.widget.PagerSlidingTabStrip;
import com.torvetec.common.utlil.CommonUtils;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsDetailsActivity extends BaseActivity2<ContactsDetailPresenter> implements ContactsDetailView {
    @BindView(R.id.my_toolbar)
    MyToolbar mMyToolbar;
    @BindView(R.id.tv_contacts_name)
    TextView tvContactsName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.client_sliding)
    PagerSlidingTabStrip clientSliding;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_move_public)
    TextView tvMovePublic;
    @BindView(R.id.tv_move_other)
    TextView tvMoveOther;
    @BindView(R.id.tv_receive_contacts)
    TextView tvReceiveContacts;


    /**
     * Action types passed into the dialog and handed back by its callback to choose which request
     * or picker runs.
     */
    public final int TYPE_MOVE_PUBLIC = 1;
    public final int TYPE_MOVE_OTHER = 2;
    public final int TYPE_RECEIVE_CONTACTS = 3;

    private CrmContactsBean mContactsInfo = null;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays -1 until bindClientInfo copies the contact's id; every request body is built from this
     * field.
     */
    private int mContactsId = -1;
    /**
     * Null until the member-list response arrives; initMemberOptionPicker shows a toast instead of
     * a picker while it is null.
     */
    private List<MemberEntity> mAllUsers;
    private OptionsPickerView pvCustomOptions;


    /**
     * Created on the first click and reused afterwards, so its callback is attached only once.
     */
    private AlertTipDialog mAlertTipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_details;
    }

    @Override
    protected void initSwipeBackFinish() {
        super.initSwipeBackFinish();
        mSwipeBackHelper.setSwipeBackEnable(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must be paired with the unregister in onDestroy; while registered, onUpdateDataEvent
        // receives posted CrmContactsBean objects.
        EventBus.getDefault().register(this);
        mMyToolbar.setTitle("联系人");

    }

    @Override
    protected void initListener() {
        super.initListener();
        mMyToolbar.getRightIv().setOnClickListener(view -> {
            // Passes mContactsInfo at click time, so the editor gets the latest version after
            // onUpdateDataEvent has replaced it.
            ContactsEditActivity.openEdit(mContext, mContactsInfo);
        });


    }

    public static void openContactsDetail(Context context, CrmContactsBean crmDigest) {
        Intent intent = new Intent(context, ContactsDetailsActivity.class);
        // The key must match the one initData reads back with getSerializableExtra.
        intent.putExtra("contactsDigest", crmDigest);
        context.startActivity(intent);
    }

    /**
     * Also sets mContactsId, which the move and receive requests use. TextUtils.isEmpty is true
     * for both null and "", so a missing field shows "-".
     */
    private void bindClientInfo(CrmContactsBean contactsDigest) {
        mContactsId = contactsDigest.getContactsId();
        String name = contactsDigest.getName();
        tvContactsName.setText(TextUtils.isEmpty(name) ? "-" : name);

        String sex = contactsDigest.sexDesc();
        tvSex.setText(TextUtils.isEmpty(sex) ? "-" : sex);

        String mobile = contactsDigest.getMobile();
        tvMobile.setText(TextUtils.isEmpty(mobile) ? "-" : mobile);

        String post = contactsDigest.getPost();
        tvPost.setText(TextUtils.isEmpty(post) ? "-" : post);

        String projectRole = contactsDigest.getProjectRole();
        tvRole.setText(TextUtils.isEmpty(projectRole) ? "-" : projectRole);
    }

    @Override
    protected void initData() {
        super.initData();

        // Fired before the intent is read; the result arrives asynchronously through
        // onGetAllUsers.
        getAllUsers();

        CrmContactsBean contactsDigest = (CrmContactsBean) getIntent().getSerializableExtra("contactsDigest");
        boolean opensea = false;
        String tabTitles = "";
        // Open-sea contacts lose the edit icon here, and later get only the receive button and
        // fewer tabs.
        if (contactsDigest.isOpensea()) {
            opensea = true;
            mMyToolbar.setRightIvIsVisible(false);
        }

        mContactsInfo = contactsDigest;

        int customerId = contactsDigest.getCustomerId();

        int contactsId = contactsDigest.getContactsId();
        // Fragment order must match the comma-separated titles below, because the adapter pairs
        // them by index: 3 pages (follow-up, customer, additional) for open sea, otherwise 5 with
        // team and business inserted before additional.
        CustomerVisitFragment customerVisitFragment = CustomerVisitFragment.newInstance(contactsId, "p/adminJournal/listByContactsId");
        fragments.add(customerVisitFragment);
        AssociatedCustomerFragment associatedCustomerFragment = AssociatedCustomerFragment.newInstance(customerId);
        fragments.add(associatedCustomerFragment);
        if (opensea) {
            tvMovePublic.setVisibility(View.GONE);
            tvMoveOther.setVisibility(View.GONE);
            tvReceiveContacts.setVisibility(View.VISIBLE);
            tabTitles = "跟进记录,关联客户,附加信息";
        } else {
            TeamFragment teamFragment =
                    TeamFragment.newInstance(contactsId, "p/crmContacts/teamlistByContactsId");
            fragments.add(teamFragment);
            CustomerBusinessFragment customerBusinessFragment = CustomerBusinessFragment.newInstance(contactsId, "p/crmBusiness/listByContactsId");
            fragments.add(customerBusinessFragment);
            tabTitles = "跟进记录,关联客户,团队,商机,附加信息";
        }

        ContactsAdditionalFragment contactsAdditionalFragment = ContactsAdditionalFragment.newInstance(contactsDigest);
        fragments.add(contactsAdditionalFragment);

        // Gives 3 titles for the open-sea branch and 5 otherwise, equal to the number of fragments
        // added above.
        String[] split = tabTitles.split(",");
        CustomerPagerAdaprter customerPagerAdaprter = new CustomerPagerAdaprter(getSupportFragmentManager(), split, fragments);
        viewPager.setAdapter(customerPagerAdaprter);
        clientSliding.setViewPager(viewPager);
        bindClientInfo(contactsDigest);
    }

    /**
     * Holds the same list object as the activity's fragments field, not a copy, and indexes TITLES
     * with the same position, so both arrays must be the same length.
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

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Every request helper calls this before execute2, so the null and attach checks keep a
        // single presenter and attach the view only once.
        if (basePresenter == null) {
            basePresenter = new ContactsDetailPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    public void onContactsMovePublicOk() {
        // The refresh event is posted before finish so listeners can reload lists while this
        // screen closes.
        EventBus.getDefault().post(new FinishRefreshEvent());
        finish();
    }


    @Override
    public void onContactsMoveOtherOk() {
        EventBus.getDefault().post(new FinishRefreshEvent());
        finish();
    }

    @Override
    public void onContactsReceiveContactsOk() {
        EventBus.getDefault().post(new FinishRefreshEvent());
        finish();
    }

    @Override
    public void onGetAllUsers(List<MemberEntity> allUsers) {
        // A placeholder with id -1 goes to index 0, so the picker's first row maps to no user and
        // the picker callback skips it.
        MemberEntity memberEntity = new MemberEntity();
        memberEntity.setRealname("请选择");
        memberEntity.setUserId(-1);
        allUsers.add(0, memberEntity);
        UserInfoEntity userInfoEntity = UserInfoEntity.readUserData();
        if (userInfoEntity != null) {
            // Removes the logged-in user so a contact cannot be moved to them. Example: [A(5),
            // B(7)] with current user 7 becomes [placeholder, A(5)].
            int userId = userInfoEntity.getUserId();
            for (MemberEntity m : allUsers) {
                if (m.getUserId() == userId) {
                    allUsers.remove(m);
                    // The break ends the for-each right after the removal; going on would make its
                    // iterator throw ConcurrentModificationException.
                    break;
                }
            }
        }

        mAllUsers = allUsers;
    }

    @OnClick({R.id.tv_move_public, R.id.tv_move_other, R.id.tv_receive_contacts})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_move_public:
                showAlertTipDialog(TYPE_MOVE_PUBLIC, "确定转移该联系人至公海？", "取消", "确定");
                break;
            case R.id.tv_move_other:
                showAlertTipDialog(TYPE_MOVE_OTHER, "确定转移该联系人给其他同事？", "取消", "确定");
                break;
            case R.id.tv_receive_contacts:
                showAlertTipDialog(TYPE_RECEIVE_CONTACTS, "确定领取该联系人？", "取消", "确定");
                break;
        }
    }

    @Subscribe
    public void onUpdateDataEvent(CrmContactsBean contactsDetail) {
        mContactsInfo = contactsDetail;
        bindClientInfo(contactsDetail);
        // Switches to tab index 1, the associated-customer page in both tab layouts.
        viewPager.setCurrentItem(1);

        for (Fragment fragment : fragments) {
            if (fragment instanceof ContactsAdditionalFragment) {
                // Updates the existing arguments Bundle of the additional-info page under
                // "contactsInfo"; if that fragment has no arguments nothing is stored. The break
                // stops at the first such fragment.
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    arguments.clear();
                    arguments.putSerializable("contactsInfo", contactsDetail);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Checked first so a second call, or one without registration, does not reach unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }

    // 转移到公海
    private void requestMovePublic() {
        // The JSON is sent as a string under the "body" key, together with the endpoint path and
        // the numeric code 51.
        createPresenter();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactsId", mContactsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("body", jsonObject.toString());
        basePresenter.execute2("p/crmContacts/movePublic", 51, map);
    }

    // 转移给它人
    private void requestMoveOther(Integer moveToUid) {
        // Reached only from the picker, with a user id above -1, so the placeholder row never
        // sends a request.
        createPresenter();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactsId", mContactsId);
            jsonObject.put("moveToUid", moveToUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("body", jsonObject.toString());
        basePresenter.execute2("p/crmContacts/moveContacts", 52, map);
    }

    private void requestReceiveContacts() {
        createPresenter();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contactsId", mContactsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("body", jsonObject.toString());
        basePresenter.execute2("p/crmContacts/receiveContacts", 54, map);
    }

    private void getAllUsers() {
        createPresenter();
        // The request sends an empty parameter map; its response is handled by onGetAllUsers.
        basePresenter.execute2("p/adminUser/allUserList", 34, new HashMap<>());
    }

    private void initMemberOptionPicker() {
        if (mAllUsers == null) {
            ToastUtils.showToast(mContext, "尚未获取成员");
            return;
        }
        // The picker is rebuilt on every call, so it always lists the current mAllUsers.
        pvCustomOptions = null;
        //条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            // options1 indexes mAllUsers directly, which works because realNames below is built
            // from mAllUsers in the same order.
            MemberEntity memberEntity = mAllUsers.get(options1);
            int userId = memberEntity.getUserId();
            if (userId > -1) {
                requestMoveOther(userId);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, view -> {

            final TextView tvSubmit = (TextView) view.findViewById(R.id.tv_finish);
            final TextView ivCancel = (TextView) view.findViewById(R.id.iv_cancel);

            tvSubmit.setOnClickListener(v -> {
                // returnData reports the current selection to the select listener above, which may
                // send the move request, and then the picker closes.
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();
            });

            ivCancel.setOnClickListener(v -> pvCustomOptions.dismiss());

        }).build();

        List<String> realNames = new ArrayList<>();
        for (MemberEntity m : mAllUsers) {
            realNames.add(m.getRealname());
        }
        pvCustomOptions.setPicker(realNames);
        pvCustomOptions.show();
    }

    private void showAlertTipDialog(int alertType, String alertTitle, String cancelText, String okText) {
        // The first call builds, sizes and wires the dialog; later calls only swap its type and
        // texts through update, so the single callback sees the new type.
        if (mAlertTipDialog == null) {
            mAlertTipDialog = new AlertTipDialog(mContext, alertType, alertTitle, cancelText, okText);
            mAlertTipDialog.show();
            // The window is taken and resized after show().
            Window window = mAlertTipDialog.getWindow();
            window.setGravity(Gravity.CENTER);

            //计算dialog的大小
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
            // Width is the display width minus the value CommonUtils.dp2px gives for 100 dp; if
            // that were 300 px on a 1080 px display, the dialog would be 780 px wide.
            p.width = d.getWidth() - CommonUtils.dp2px(mContext, 100.0F);


            window.setAttributes(p);

            mAlertTipDialog.setOnAlertTipCallback(selected -> {
                switch (selected) {
                    case TYPE_MOVE_PUBLIC:
                        requestMovePublic();
                        break;
                    case TYPE_MOVE_OTHER:
                        // A move to a colleague needs a target user, so confirming opens the
                        // member picker instead of sending a request.
                        initMemberOptionPicker();
                        break;
                    case TYPE_RECEIVE_CONTACTS:
                        requestReceiveContacts();
                        break;
                }
            });
        } else {
            mAlertTipDialog.update(alertType, alertTitle, cancelText, okText);
            mAlertTipDialog.show();
        }
    }
}
