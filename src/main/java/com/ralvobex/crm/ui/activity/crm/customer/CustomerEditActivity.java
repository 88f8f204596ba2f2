/*
 * Creates a new CRM customer or edits an existing one, together with its first contact, and saves
 * it through CustomerEditPresenter. On start it fills the form from the customer passed in the
 * intent, loads the province and sex lists locally, and requests three dictionary lists (nature,
 * arrangement, level) from the server. Picker rows open an OptionsPickerView over one of these
 * lists, and each choice stores a code in a field and shows a name in a view. Save checks the
 * required inputs, copies the form into a customer bean, sends it as JSON, and closes the screen
 * when the presenter reports success.
 */
package com.ralvobex.crm.ui.activity.crm.customer;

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
import com.ralvobex.crm.bean.crm.DictConfigBean;
import com.ralvobex.crm.bean.crm.FinishRefreshEvent;
import com.ralvobex.crm.bean.work.CrmContactsBean;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.presenter.crm.CustomerEditPresenter;
import com.ralvobex.crm.ui.activity.BaseActivity2;
import com.ralvobex.crm.ui.viewinterface.crm.CustomerEditView;
import com.ralvobex.crm.utils.CommonUtils;
import com.torvetec.common.ui.widget.MyToolbar;
import com.torvetec.common.utlil.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CustomerEditView for its presenter, which calls back onDictConfig with each
 * dictionary list and onCustomerInfoSaveOk after a save.
 */
public class CustomerEditActivity extends BaseActivity2<CustomerEditPresenter> implements CustomerEditView {

    @BindView(R.id.my_toolbar)
    MyToolbar myToolbar;
    @BindView(R.id.tv_customer_name)
    EditText tvCustomerName;
    @BindView(R.id.tv_department_name)
    EditText tvDepartmentName;
    @BindView(R.id.rl_customer_nature)
    RelativeLayout rlCustomerNature;
    @BindView(R.id.tv_customer_nature)
    TextView tvCustomerNature;
    @BindView(R.id.rl_customer_arrangement)
    RelativeLayout rlCustomerArrangement;
    @BindView(R.id.tv_customer_arrangement)
    TextView tvCustomerArrangement;
    @BindView(R.id.rl_customer_level)
    RelativeLayout rlCustomerLevel;
    @BindView(R.id.tv_customer_level)
    TextView tvCustomerLevel;
    @BindView(R.id.tv_source)
    EditText tvSource;
    @BindView(R.id.tv_contacts_name)
    EditText tvContactsName;
    @BindView(R.id.tv_mobile)
    EditText tvMobile;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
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
    @BindView(R.id.tv_contacts_remark)
    EditText tvContactsRemark;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.tv_address_detail)
    EditText tvAddressDetail;
    @BindView(R.id.tv_customer_remark)
    EditText tvCustomerRemark;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Picker type ids used by the click handler, getDictConfigByType and setCustomerProperty; they
     * are separate from the request codes 41 to 44 sent to the presenter.
     */
    public final int TYPE_CUSTOMER_CLASSIFY = 1;
    public final int TYPE_CUSTOMER_FLOOR = 2;
    public final int TYPE_CUSTOMER_LEVEL = 3;
    public final int TYPE_REGION_PROVINCES = 4;
    public final int TYPE_SEX_LIST = 5;

    /**
     * Holds the customer from the intent in edit mode, and stays null when creating; save writes
     * the form back into this same object.
     */
    private CrmCustomerBean mCustomerInfo = null;
    /**
     * Each list stays null until it is loaded, and a null list makes its picker row do nothing
     * when tapped.
     */
    private List<DictConfigBean> customerClassifyList;
    private List<DictConfigBean> customerFloorList;
    private List<DictConfigBean> customerLevelList;
    private List<DictConfigBean> provinces;
    private List<DictConfigBean> sexList;

    /**
     * Selected codes, not display names: they are written from the intent data or from a picker
     * choice, and copied to the bean on save.
     */
    private String customerClassify;
    private String customerFloor;
    private String customerLevel;
    private String province;
    /**
     * -1 means no sex has been chosen, so save leaves the contact's sex untouched.
     */
    private int sex = -1;

    /**
     * Rebuilt each time a picker opens; the picker's button handlers read this field, so it always
     * refers to the picker currently shown.
     */
    private OptionsPickerView pvCustomOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_edit;
    }

    /**
     * Opens the screen in create mode, with no customer extra, so the form starts empty.
     */
    public static void openEdit(Context context) {
        Intent intent = new Intent(context, CustomerEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode; the bean is passed under the "customerInfo" key that
     * initCustomerInfo reads back, so it must be Serializable.
     */
    public static void openEdit(Context context, CrmCustomerBean customerInfo) {
        Intent intent = new Intent(context, CustomerEditActivity.class);
        intent.putExtra("customerInfo", customerInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs before the dictionary requests so that the stored nature, arrangement and level
        // codes already exist when onDictConfig turns them into display names.
        initCustomerInfo();
        provinces = CommonUtils.getProvinces(mContext);
        sexList = CommonUtils.getSexList();

        // The request codes 41, 42 and 43 come back in onDictConfig and decide which list each
        // response fills.
        requestCustomerConfig("customer_classify", 41);
        requestCustomerConfig("customer_floor", 42);
        requestCustomerConfig("customer_level", 43);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Creates the presenter only once and attaches this view if it is not yet attached, so
        // each request method can call this safely before using basePresenter.
        if (basePresenter == null) {
            basePresenter = new CustomerEditPresenter();
        }
        if (!basePresenter.isViewAttached()) {
            basePresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 从列表中根据值更新文本显示
     */
    private void updateTextByValueFromList(TextView view, String value, List<DictConfigBean> list) {
        // Finds the first entry whose value equals the given code and shows its name; if nothing
        // matches, or any input is missing or empty, the current text stays as it is.
        if (view == null || TextUtils.isEmpty(value) || list == null || list.isEmpty()) {
            return;
        }
        for (DictConfigBean bean : list) {
            if (TextUtils.equals(value, bean.getValue())) {
                CommonUtils.updateTextForTextView(view, bean.getName());
                return;
            }
        }
    }

    @Override
    public void onDictConfig(List<DictConfigBean> configBeanList, int requestCode) {
        // 添加一个“请选择”
        DictConfigBean bean = new DictConfigBean();
        bean.setName("请选择");
        // Putting the placeholder at index 0 moves every real entry down one place, so picker
        // position 0 is the placeholder and position n is entry n-1 of the server list. This
        // changes the list the presenter passed in, so that list must be mutable.
        configBeanList.add(0, bean);

        if (requestCode == 41) {
            customerClassifyList = configBeanList;
            // 更新文本显示
            updateTextByValueFromList(tvCustomerNature, customerClassify, configBeanList);
        } else if (requestCode == 42) {
            customerFloorList = configBeanList;
            // 更新文本显示
            updateTextByValueFromList(tvCustomerArrangement, customerFloor, configBeanList);
        } else if (requestCode == 43) {
            customerLevelList = configBeanList;
            // 更新文本显示
            updateTextByValueFromList(tvCustomerLevel, customerLevel, configBeanList);
        }
    }

    @Override
    public void onCustomerInfoSaveOk() {
        ToastUtils.showToast(mContext, "客户信息保存成功！");
        EventBus.getDefault().post(new FinishRefreshEvent());
        finish();
    }

    @OnClick({R.id.ll_region, R.id.rl_customer_arrangement, R.id.rl_customer_level, R.id.rl_customer_nature,
            R.id.rl_sex, R.id.tv_save, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_region:
                initCustomOptionPicker(TYPE_REGION_PROVINCES);
                break;
            case R.id.rl_customer_arrangement:
                initCustomOptionPicker(TYPE_CUSTOMER_FLOOR);
                break;
            case R.id.rl_customer_level:
                initCustomOptionPicker(TYPE_CUSTOMER_LEVEL);
                break;
            case R.id.rl_customer_nature:
                initCustomOptionPicker(TYPE_CUSTOMER_CLASSIFY);
                break;
            case R.id.rl_sex:
                initCustomOptionPicker(TYPE_SEX_LIST);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                commitCustomerInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"groupFlag": groupFlag} as a JSON string under the "body" key to the admin config
     * list endpoint; the answer returns through onDictConfig with the same requestCode.
     */
    private void requestCustomerConfig(String groupFlag, int requestCode) {
        createPresenter();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupFlag", groupFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", jsonObject.toString());
        basePresenter.execute2("p/adminConfig/list", requestCode, hashMap);
    }

    /**
     * Returns at once in create mode, which leaves the default title and an empty form.
     */
    private void initCustomerInfo() {
        CrmCustomerBean customerInfo = (CrmCustomerBean) getIntent().getSerializableExtra("customerInfo");
        if (customerInfo == null) {
            return;
        }
        mCustomerInfo = customerInfo;

        // The title changes only in edit mode.
        myToolbar.setTitle("编辑客户");
        CommonUtils.updateTextForTextView(tvCustomerName, customerInfo.getCustomerName());
        CommonUtils.updateTextForTextView(tvDepartmentName, customerInfo.getDepartment());
        // Nature, arrangement and level are stored only as codes here; their text is filled in
        // later by onDictConfig, once the matching dictionary has arrived.
        String arrangement = customerInfo.getArrangement();
        if (!TextUtils.isEmpty(arrangement)) {
            customerFloor = arrangement;
        }
        String nature = customerInfo.getNature();
        if (!TextUtils.isEmpty(nature)) {
            customerClassify = nature;
        }
        String level = customerInfo.getLevel();
        if (!TextUtils.isEmpty(level)) {
            customerLevel = level;
        }

        CommonUtils.updateTextForTextView(tvSource, customerInfo.getSource());
        CrmContactsBean firstContacts = customerInfo.getFirstContacts();
        if (firstContacts != null) {
            CommonUtils.updateTextForTextView(tvContactsName, firstContacts.getName());
            CommonUtils.updateTextForTextView(tvMobile, firstContacts.getMobile());
            // The numeric sex is stored so that save keeps it, and the contact's own sexDesc
            // supplies the label, since no list lookup is needed.
            Integer sex = firstContacts.getSex();
            if (sex != null) {
                this.sex = sex;
                tvSex.setText(firstContacts.sexDesc());
            }
            CommonUtils.updateTextForTextView(tvPost, firstContacts.getPost());
            CommonUtils.updateTextForTextView(tvTelephone, firstContacts.getTelephone());
            CommonUtils.updateTextForTextView(tvEmail, firstContacts.getEmail());
            CommonUtils.updateTextForTextView(tvQq, firstContacts.getQq());
            CommonUtils.updateTextForTextView(tvFax, firstContacts.getFax());
            CommonUtils.updateTextForTextView(tvContactsRemark, firstContacts.getRemark());
        }

        // The address string is used directly as the selected province and as its displayed text,
        // with no lookup in the provinces list.
        String address = customerInfo.getAddress();
        if (!TextUtils.isEmpty(address)) {
            province = address;
            tvRegion.setText(address);
        }
        CommonUtils.updateTextForTextView(tvAddressDetail, customerInfo.getDetailAddress());
        CommonUtils.updateTextForTextView(tvCustomerRemark, customerInfo.getRemark());

    }

    /**
     * Required fields are checked in this order: name, department, contact name, mobile, region.
     * Only the first missing one is reported, and nothing is sent.
     */
    private void commitCustomerInfo() {
        String customerName = tvCustomerName.getText().toString();
        if (TextUtils.isEmpty(customerName)) {
            ToastUtils.showToast(mContext, "请输入客户名称");
            return;
        }
        String departmentName = tvDepartmentName.getText().toString();
        if (TextUtils.isEmpty(departmentName)) {
            ToastUtils.showToast(mContext, "请输入客户部门");
            return;
        }

        String contactsName = tvContactsName.getText().toString();
        if (TextUtils.isEmpty(contactsName)) {
            ToastUtils.showToast(mContext, "请输入联系人姓名");
            return;
        }
        String mobile = tvMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(province)) {
            ToastUtils.showToast(mContext, "请选择所在地区");
            return;
        }

        // In edit mode the intent's bean is changed in place, so fields that the form does not
        // show keep their earlier values in the saved JSON.
        CrmCustomerBean customerInfo;
        if (mCustomerInfo != null) {
            customerInfo = mCustomerInfo;
        } else {
            customerInfo = new CrmCustomerBean();
        }
        customerInfo.setCustomerName(customerName);
        customerInfo.setDepartment(departmentName);
        customerInfo.setAddress(province);

        // Optional values are copied only when non-empty, so clearing an optional field while
        // editing leaves the bean's earlier value in place.
        if (!TextUtils.isEmpty(customerClassify)) {
            customerInfo.setNature(customerClassify);
        }
        if (!TextUtils.isEmpty(customerFloor)) {
            customerInfo.setArrangement(customerFloor);
        }
        if (!TextUtils.isEmpty(customerLevel)) {
            customerInfo.setLevel(customerLevel);
        }

        String source = tvSource.getText().toString();
        if (!TextUtils.isEmpty(source)) {
            customerInfo.setSource(source);
        }

        String addressDetail = tvAddressDetail.getText().toString();
        if (!TextUtils.isEmpty(addressDetail)) {
            customerInfo.setDetailAddress(addressDetail);
        }

        String customerRemark = tvCustomerRemark.getText().toString();
        if (!TextUtils.isEmpty(customerRemark)) {
            customerInfo.setRemark(customerRemark);
        }
        // Reuses the existing first contact when there is one; otherwise it creates a new contact
        // and attaches it before filling it in.
        CrmContactsBean firstContacts = customerInfo.getFirstContacts();
        if (firstContacts == null) {
            firstContacts = new CrmContactsBean();
            customerInfo.setFirstContacts(firstContacts);
        }
        // Always marks this contact with firstLink 1, for new and existing contacts alike.
        firstContacts.setFirstLink(1);
        firstContacts.setName(contactsName);

        firstContacts.setMobile(mobile);
        if (sex != -1) {
            firstContacts.setSex(sex);
        }

        String post = tvPost.getText().toString();
        if (!TextUtils.isEmpty(post)) {
            firstContacts.setPost(post);
        }
        String telephone = tvTelephone.getText().toString();
        if (!TextUtils.isEmpty(telephone)) {
            firstContacts.setTelephone(telephone);
        }
        String email = tvEmail.getText().toString();
        if (!TextUtils.isEmpty(email)) {
            firstContacts.setEmail(email);
        }
        String qq = tvQq.getText().toString();
        if (!TextUtils.isEmpty(qq)) {
            firstContacts.setQq(qq);
        }
        String fax = tvFax.getText().toString();
        if (!TextUtils.isEmpty(fax)) {
            firstContacts.setFax(fax);
        }
        String contactsRemark = tvContactsRemark.getText().toString();
        if (!TextUtils.isEmpty(contactsRemark)) {
            firstContacts.setRemark(contactsRemark);
        }

        // The whole bean, contact included, is serialized with Gson and sent under "body" with
        // request code 44; onCustomerInfoSaveOk runs when the presenter reports success.
        String json = new Gson().toJson(customerInfo);
        createPresenter();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("body", json);
        basePresenter.execute2("p/crmCustomer/save", 44, hashMap);
    }

    /**
     * Returns null for an unknown type, or for a server list that has not arrived yet, and callers
     * treat null as "nothing to show".
     */
    private List<DictConfigBean> getDictConfigByType(int type) {
        if (type == TYPE_CUSTOMER_CLASSIFY) {
            return customerClassifyList;
        } else if (type == TYPE_CUSTOMER_FLOOR) {
            return customerFloorList;
        } else if (type == TYPE_CUSTOMER_LEVEL) {
            return customerLevelList;
        } else if (type == TYPE_REGION_PROVINCES) {
            return provinces;
        } else if (type == TYPE_SEX_LIST) {
            return sexList;
        }
        return null;
    }

    /**
     * The position is the index the picker returned; for server lists index 0 is the "请选择"
     * placeholder, so choosing it stores that placeholder's value and name.
     */
    private void setCustomerProperty(int type, int position) {
        List<DictConfigBean> dictConfigList = getDictConfigByType(type);
        // Guards against a position past the end of the list, for example after the list was
        // replaced while the picker was open.
        if (dictConfigList == null || position >= dictConfigList.size()) {
            return;
        }
        DictConfigBean bean = dictConfigList.get(position);
        String name = bean.getName();
        String value = bean.getValue();
        if (type == TYPE_CUSTOMER_CLASSIFY) {
            customerClassify = value;
            tvCustomerNature.setText(name);
        } else if (type == TYPE_CUSTOMER_FLOOR) {
            customerFloor = value;
            tvCustomerArrangement.setText(name);
        } else if (type == TYPE_CUSTOMER_LEVEL) {
            customerLevel = value;
            tvCustomerLevel.setText(name);
        } else if (type == TYPE_REGION_PROVINCES) {
            province = value;
            tvRegion.setText(name);
        } else if (type == TYPE_SEX_LIST) {
            // The sex list values must be numeric strings, because they are parsed here into the
            // int sex field.
            sex = Integer.valueOf(value);
            tvSex.setText(name);
        }
    }

    /**
     * Shows a single-column picker over the names of the chosen list, in list order, so the
     * selected index maps directly back to the same entry in setCustomerProperty.
     */
    private void initCustomOptionPicker(final int type) {
        final List<DictConfigBean> dictConfigList = getDictConfigByType(type);
        if (dictConfigList == null) {
            return;
        }
        pvCustomOptions = null;
        // The select listener passes only the first-column index and ignores the second and third
        // columns.
        pvCustomOptions = new OptionsPickerView.Builder(this,
                (options1, option2, options3, v) -> setCustomerProperty(type, options1))

                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                    // The custom layout replaces the library's own buttons: returnData sends the
                    // current selection to the select listener, and dismiss then closes the
                    // picker.
                    tvFinish.setOnClickListener(view -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });

                    // Cancel closes the picker without calling returnData, so no value changes.
                    ivCancel.setOnClickListener(view -> pvCustomOptions.dismiss());
                })
                .build();

        // Names are collected in list order, so the picker's displayed index matches the list
        // position.
        List<String> nameList = new ArrayList<>();
        for (DictConfigBean bean : dictConfigList) {
            nameList.add(bean.getName());
        }

        pvCustomOptions.setPicker(nameList);
        pvCustomOptions.show();
    }

}
