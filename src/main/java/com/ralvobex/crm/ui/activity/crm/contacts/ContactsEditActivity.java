/*
 * Lets the user create a new CRM contact or edit an existing one, then sends it to the server as
 * JSON. If a contact bean arrives in the intent, the screen runs in edit mode: initContactsInfo
 * fills the inputs and keeps that bean, and commitContactsInfo later updates it in place. Without
 * that bean, saving builds a fresh one. Sex and project role are chosen in option pickers backed
 * by lists: sex comes from CommonUtils, and project roles are loaded through the presenter with
 * request code 45. The customer arrives as a CustomerSelectEvent on the default EventBus, and
 * after a successful save refresh events are posted on the same bus and the screen closes.
 */
package com.ralvobex.crm.ui.activity.crm.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.ralvobex.crm.R;
import com.ralvobex.crm.bean.crm.CustomerSelectEvent;
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.crm.ContactsEditPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.activity.crm.customer.CRMCustomerActivity;
import com.ralvobex.crm.ui.viewinterface.crm.ContactsEditView;
import com.ralvobex.crm.utils.CommonUtils;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人编辑界面
 */
public class ContactsEditActivity extends BaseActivity2<ContactsEditPresenter> implements ContactsEditView {
    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tv_contacts_name)
    EditText tvContactsName;
    @BindView(R.id.tv_mobile)
    EditText tvMobile;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_post)
    EditText tvPost;
    @BindView(R.id.tv_telephone)
    EditText tvTelephone;
    @BindView(R.id.tv_email)
    EditText tvEmail;
    @BindView(R.id.tv_qq)
    EditText tvQq;
    @BindView(R.id.tv_fax)
    EditText tvFax;
    @BindView(R.id.tv_project_role)
    TextView tvProjectRole;
    @BindView(R.id.ll_project_role)
    LinearLayout llProjectRole;
    @BindView(R.id.tv_contacts_remark)
    EditText tvContactsRemark;
    @BindView(R.id.tv_relation_customer)
    TextView tvRelationCustomer;
    @BindView(R.id.ll_relation_customer)
    LinearLayout llRelationCustomer;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Rebuilt each time a picker opens; the button listeners inside its custom layout read this
     * field, so they act on whichever picker is currently shown.
     */
    private OptionsPickerView pvCustomOptions;
    private List<DictConfigBean> projectRoles;
    private List<DictConfigBean> sexList;
    /**
     * Type codes passed from onViewClicked through initCustomOptionPicker to getDictConfigByType
     * and setCustomerProperty, choosing which list backs the picker and which field a selection
     * sets.
     */
    public final int TYPE_SEX_LIST = 1;
    public final int TYPE_PROJECT_ROLE = 2;

    // 需要编辑的对象
    private CrmContactsBean mContactsInfo = null;
    // 性别
    private int sex = -1;
    // 客户ID
    private Integer customerId = null;
    // 项目角色
    private String projectRole = null;


    /**
     * Opens in create mode: with no contactsInfo extra, initContactsInfo returns early and saving
     * builds a new bean.
     */
    public static void openEdit(Context context) {
        Intent intent = new Intent(context, ContactsEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens in edit mode; the bean travels as a Serializable extra under the key contactsInfo,
     * which initContactsInfo reads back with getSerializableExtra.
     */
    public static void openEdit(Context context, CrmContactsBean contactsInfo) {
        Intent intent = new Intent(context, ContactsEditActivity.class);
        intent.putExtra("contactsInfo", contactsInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration lets onCustomerSelect receive customer selections; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // Sex options are available locally at once, while project roles stay null until the
        // dictionary request answers, so the role picker does nothing before then.
        sexList = CommonUtils.getSexList();
        initContactsInfo();
        // 项目角色
        requestCustomerConfig("project_role", 45);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_edit;
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Guarded because requestCustomerConfig and commitContactsInfo call this method again;
        // repeated calls reuse one presenter and attach the view only once.
        if (basePresenter == null) {
            basePresenter = new ContactsEditPresenter();
        }

        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initView before the base class tears the screen down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_sex, R.id.ll_project_role, R.id.ll_relation_customer, R.id.tv_cancel, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                initCustomOptionPicker(TYPE_SEX_LIST);
                break;
            case R.id.ll_project_role:
                initCustomOptionPicker(TYPE_PROJECT_ROLE);
                break;
            case R.id.ll_relation_customer:
                // This screen learns which customer was chosen only through onCustomerSelect; no
                // activity result is handled here.
                CRMCustomerActivity.openRelateCustomer(mContext, true);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                commitContactsInfo();
                break;
        }
    }

    /**
     * 客户选择结果事件
     */
    @Subscribe
    public void onCustomerSelect(CustomerSelectEvent event) {
        // A null customer is ignored and leaves any earlier customerId and name in place; a null
        // or empty name shows as blank text while the id is still taken.
        CrmCustomerBean customer = event.getCustomer();
        if (customer != null) {
            customerId = customer.getCustomerId();
            String customerName = customer.getCustomerName();
            tvRelationCustomer.setText(TextUtils.isEmpty(customerName) ? "" : customerName);
        }
    }

    @Override
    public void onDictConfig(List<DictConfigBean> dictConfig, int requestCode) {
        // Prepends a placeholder entry with only the name 请选择 set, so row 0 of the picker is that
        // placeholder and the real entries shift down by one. The list passed in is changed in
        // place, and only request code 45 is kept, as project roles.
        DictConfigBean configBean = new DictConfigBean();
        configBean.setName("请选择");
        dictConfig.add(0, configBean);
        if (requestCode == 45) {
            projectRoles = dictConfig;
        }
    }

    @Override
    public void onContactsInfoSaveOk() {
        ToastUtils.showToast(mContext, "联系人信息保存成功！");
        // 发送刷新列表事件
        FinishRefreshEvent event = new FinishRefreshEvent();
        // The event carries the id of the customer the contact was saved under.
        event.setId(customerId);
        EventBus.getDefault().post(event);
        // 编辑时，修改后直接刷新详情
        if (mContactsInfo != null) {
            // Edit mode only: the posted bean is the same object commitContactsInfo just updated,
            // so subscribers receive the saved values.
            EventBus.getDefault().post(mContactsInfo);
        }
        finish();
    }

    /**
     * 请求配置
     *
     * @param code 字典组标识
     * @param type 结果处理标识
     */
    private void requestCustomerConfig(String code, int type) {
        createPresenter();
        // The dictionary group is wrapped in a JSON string under the body parameter; type is
        // passed on as the request code, and onDictConfig keeps only results for 45.
        final JSONObject jsOBJ = new JSONObject();
        try {
            jsOBJ.put("groupFlag", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("body", jsOBJ.toString());
        basePresenter.execute2("p/adminConfig/list", type, params);
    }

    /**
     * 如果是编辑界面，则初始化联系人数据
     */
    private void initContactsInfo() {
        // A missing extra means create mode, which leaves mContactsInfo null and every input
        // empty.
        CrmContactsBean crmContactsBean = (CrmContactsBean) getIntent().getSerializableExtra("contactsInfo");
        if (crmContactsBean == null) {
            return;
        }

        mContactsInfo = crmContactsBean;
        // The project role is only displayed here; the projectRole field stays null, so unless a
        // new role is picked the bean keeps its existing role on save.
        myToolbar.setTitle("编辑联系人");
        // 联系人名称
        CommonUtils.updateTextForTextView(tvContactsName, crmContactsBean.getName());
        // 手机号
        CommonUtils.updateTextForTextView(tvMobile, crmContactsBean.getMobile());
        // 性别
        Integer sex = crmContactsBean.getSex();
        // sex stays -1 when the bean has none, and commitContactsInfo then leaves the bean's sex
        // untouched.
        if (sex != null) {
            this.sex = sex;
            tvSex.setText(crmContactsBean.sexDesc());
        }
        // 岗位
        CommonUtils.updateTextForTextView(tvPost, crmContactsBean.getPost());
        // 办公电话
        CommonUtils.updateTextForTextView(tvTelephone, crmContactsBean.getTelephone());
        // 邮箱
        CommonUtils.updateTextForTextView(tvEmail, crmContactsBean.getEmail());
        // QQ
        CommonUtils.updateTextForTextView(tvQq, crmContactsBean.getQq());
        // 传真
        CommonUtils.updateTextForTextView(tvFax, crmContactsBean.getFax());
        // 备注
        CommonUtils.updateTextForTextView(tvContactsRemark, crmContactsBean.getRemark());
        // 客户ID
        Integer tempCustomerId = crmContactsBean.getCustomerId();
        // A null customer id leaves customerId null, so saving is refused until a customer is
        // chosen.
        if (tempCustomerId != null) {
            this.customerId = tempCustomerId;
        }
        // 客户名称
        CommonUtils.updateTextForTextView(tvRelationCustomer, crmContactsBean.getCustomerName());
        // 项目角色
        CommonUtils.updateTextForTextView(tvProjectRole, crmContactsBean.getProjectRole());
    }

    /**
     * 提交联系人信息
     */
    private void commitContactsInfo() {
        // 联系人姓名
        String contactsName = tvContactsName.getText().toString();
        // Name, mobile and customer are required and checked in that order; the first one missing
        // shows a toast and stops the save. TextUtils.isEmpty does not trim, so whitespace-only
        // input passes.
        if (TextUtils.isEmpty(contactsName)) {
            ToastUtils.showToast(mContext, "请输入联系人姓名");
            return;
        }

        // 手机号
        String mobile = tvMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
            return;
        }

        // 客户
        if(customerId==null) {
            ToastUtils.showToast(mContext, "请选择客户");
            return;
        }

        // In edit mode the original bean is changed directly, so optional fields left empty keep
        // their earlier values; in create mode they stay unset.
        CrmContactsBean contactsInfo = mContactsInfo == null ? new CrmContactsBean() : mContactsInfo;
        contactsInfo.setName(contactsName);
        contactsInfo.setMobile(mobile);
        // 性别
        if (sex != -1) {
            contactsInfo.setSex(sex);
        }

        // 岗位
        String post = tvPost.getText().toString();
        if(!TextUtils.isEmpty(post)) {
            contactsInfo.setPost(post);
        }

        // 办公电话
        String telephone = tvTelephone.getText().toString();
        if(!TextUtils.isEmpty(telephone)) {
            contactsInfo.setTelephone(telephone);
        }

        // 邮箱
        String email = tvEmail.getText().toString();
        if(!TextUtils.isEmpty(email)) {
            contactsInfo.setEmail(email);
        }

        // QQ
        String qq = tvQq.getText().toString();
        if(!TextUtils.isEmpty(qq)) {
            contactsInfo.setQq(qq);
        }

        // 传真
        String fax = tvFax.getText().toString();
        if(!TextUtils.isEmpty(fax)) {
            contactsInfo.setFax(fax);
        }

        // 备注
        String remark = tvContactsRemark.getText().toString();
        if(!TextUtils.isEmpty(remark)) {
            contactsInfo.setRemark(remark);
        }

        // 客户ID
        contactsInfo.setCustomerId(customerId);
        // 客户名称
        String customerName = tvRelationCustomer.getText().toString();
        // The name is read back from the label that onCustomerSelect or initContactsInfo filled.
        if(!TextUtils.isEmpty(customerName)) {
            contactsInfo.setCustomerName(customerName);
        }
        // 项目角色
        if (!TextUtils.isEmpty(projectRole)) {
            contactsInfo.setProjectRole(projectRole);
        }
        // 提交数据
        String jsonBody = new Gson().toJson(contactsInfo);
        // The whole bean, serialized with Gson, goes under body with request code 46, which is
        // kept apart from the dictionary code 45.
        createPresenter();
        HashMap<String, Object> params = new HashMap<>();
        params.put("body", jsonBody);
        basePresenter.execute2("p/crmContacts/save", 46, params);
    }

    /**
     * 获取对应的数据
     */
    private List<DictConfigBean> getDictConfigByType(int type) {
        // Returns null for an unknown type, and also for project roles that have not loaded yet.
        if (type == TYPE_SEX_LIST) {
            return sexList;
        } else if (type == TYPE_PROJECT_ROLE) {
            return projectRoles;
        }
        return null;
    }

    /**
     * 设置弹框选择的字段值
     */
    private void setCustomerProperty(int type, int options1) {
        List<DictConfigBean> dictConfigBeans = getDictConfigByType(type);
        // options1 is the chosen wheel row, and the wheel lists names in this list's order, so the
        // row maps straight to an entry. Example: roles loaded as [X, Y] become [请选择, X, Y];
        // picking the third row gives options1 2 and stores Y.
        if (dictConfigBeans == null || options1 >= dictConfigBeans.size()) {
            return;
        }
        DictConfigBean dictConfigBean = dictConfigBeans.get(options1);
        String name = dictConfigBean.getName();
        String value = dictConfigBean.getValue();
        if (type == TYPE_SEX_LIST) {
            // The sex value must parse as an integer: the number is kept for saving while the name
            // is shown.
            sex = Integer.valueOf(value);
            tvSex.setText(name);
        } else if (type == TYPE_PROJECT_ROLE) {
            // The dictionary value is kept for saving and its name is shown.
            projectRole = value;
            tvProjectRole.setText(name);
        }
    }

    /**
     * 弹框
     */
    private void initCustomOptionPicker(int type) {
        List<DictConfigBean> dictConfigBeans = getDictConfigByType(type);
        // No picker opens while its list is missing.
        if (dictConfigBeans == null) {
            return;
        }
        pvCustomOptions = null;

        // The select callback runs when returnData is called from the custom finish button and
        // passes only the first-level index on to setCustomerProperty.
        pvCustomOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) ->
                setCustomerProperty(type, options1))
                .setLayoutRes(R.layout.pickerview_custom_options, view -> {
                    //自定义布局中的控件初始化及事件
                    TextView tvSubmit = (TextView) view.findViewById(R.id.tv_finish);
                    TextView ivCancel = (TextView) view.findViewById(R.id.iv_cancel);
                    tvSubmit.setOnClickListener(v -> {
                        // returnData delivers the current selection before the dialog closes; the
                        // cancel button only dismisses it.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                    ivCancel.setOnClickListener(v -> {
                        pvCustomOptions.dismiss();
                    });
                })
                .build();

        // Only names are shown, in list order and on one level, so the first-level index maps back
        // to the same list.
        List<String> options1Items = new ArrayList<>();
        for (DictConfigBean dictConfigBean : dictConfigBeans) {
            options1Items.add(dictConfigBean.getName());
        }
        //一级选择
        pvCustomOptions.setPicker(options1Items);
        pvCustomOptions.show();
    }
}
